/*
 * Shows a looping carousel of classification-knowledge cards. initView configures the banner with
 * auto-turning, an indicator, page margins and a scale transformer. It then registers this
 * activity as the HolderCreator and hands the banner four ListPageBean pages from
 * Utils.getImage(4). The banner calls createView for each page to inflate a card with a rounded
 * image and its text. The page listener recolours the banner background for the selected position.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.HolderCreator;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.ScaleInTransformer;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.DensityUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.ListPageBean;
import com.rennotec.zyy.residentapp.utils.Utils;

import java.util.List;

public class CateKnowActivity extends BaseNmActivity implements HolderCreator {

    ImageView capture_imageview_back;
    TextView title;
    Banner banner;
    List<ListPageBean> image;
    Context mContext;

    /**
     * The banner calls this once for each page. o is the element from the list passed to setPages,
     * so anything other than a ListPageBean throws ClassCastException. Glide loads data.image
     * asynchronously into the view and clips it to rounded corners with a radius of 10 pixels.
     */
    @Override
    public View createView(Context context, int i, Object o) {
        View imageInflate = View.inflate(context, R.layout.item_banner_image, null);
        ImageView iv = imageInflate.findViewById(R.id.img);
        LinearLayout layout = imageInflate.findViewById(R.id.background_a);
        ListPageBean data = ((ListPageBean) o);
        Glide.with(iv).load(data.image).apply(new RequestOptions().transform(new RoundedCorners(10)))
                .into(iv);
        TextView textview = imageInflate.findViewById(R.id.title);
        textview.setText(data.content);
        return imageInflate;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_know;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        banner = findViewById(R.id.banner);
        title = findViewById(R.id.title);
        title.setText("分类知识");
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        banner.setAutoTurningTime(3500);
        IndicatorView indicatorView = new IndicatorView(this);
        indicatorView.setIndicatorColor(Color.GRAY);
        indicatorView.setIndicatorSelectorColor(Color.WHITE);
        indicatorView.setIndicatorStyle(1);
        banner.setIndicator(indicatorView);
        banner.setHolderCreator(this);
        // Margins are given in dp, 20 and 10, and converted to pixels for the current screen
        // density.
        banner.setPageMargin(DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 10));
        banner.setPageTransformer(true, new ScaleInTransformer());
        // Exactly four pages are requested, which matches the four background cases in
        // onPageSelected.
        image = Utils.getImage(4);
        banner.setPages(image);
        banner.setOuterPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Positions 0 to 3 each set a fixed background colour. Any other position leaves the
            // current background unchanged.
            @Override
            public void onPageSelected(int position) {
                if(position ==0 ){
                    banner.setBackgroundColor(Color.parseColor("#00A0E9"));
                }else if(position ==1){
                    banner.setBackgroundColor(Color.parseColor("#16994B"));
                }else if(position ==2){
                    banner.setBackgroundColor(Color.parseColor("#E50012"));
                }else if(position ==3){
                    banner.setBackgroundColor(Color.parseColor("#262727"));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The back arrow only closes this screen.
        capture_imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }
}
