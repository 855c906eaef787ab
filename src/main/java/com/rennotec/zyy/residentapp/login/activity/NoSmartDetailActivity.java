/*
 * Shows the detail of one non-smart rating record: type, time, stars and score, the user name and
 * any photos. The record id comes from the "id" intent extra and is requested in initExtra. The
 * base activity hands the response to resolveResultData, which fills the text views and builds a
 * vertical list of thumbnails. Each thumbnail opens the full-size viewer at its own index.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.NoSmartDetailBean;
import com.rennotec.zyy.residentapp.http.params.NoSmartDetailJGet;
import com.rennotec.zyy.residentapp.http.result.NoSmartDetailJResult;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 非智评星详情
 */
public class NoSmartDetailActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back;
    TextView title;
    Context mContext;
    TextView rubbllish_type, send_time, leave, person,zanwu_data_a_a;
    LinearLayout ll_noDataView;
    Intent intent;
    /**
     * Record id from the intent, or 0 when the extra is missing.
     */
    int id;
    /**
     * Image URLs collected from the response and passed whole to the big-image viewer.
     */
    List<String> image_shenhe=new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.layout_no_smart_activity;
    }

    @Override
    protected void initExtra() {
        intent=getIntent();
        id=intent.getIntExtra("id",0);
        // The reply arrives later in resolveResultData, which writes to the views looked up in
        // initView.
        getData(id);
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("非智评星详情");
        back.setOnClickListener(this);
        rubbllish_type = (TextView) findViewById(R.id.rubbllish_type);
        send_time = (TextView) findViewById(R.id.send_time);
        leave = (TextView) findViewById(R.id.leave);
        person = (TextView) findViewById(R.id.person);
        zanwu_data_a_a=(TextView)findViewById(R.id.zanwu_data_a_a);
        ll_noDataView=(LinearLayout)findViewById(R.id.ll_imag);
    }

    private void getData(int id){
        taskDataParams(new NoSmartDetailJGet(id),true);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if(iResult instanceof NoSmartDetailJResult){
            NoSmartDetailJResult result=(NoSmartDetailJResult)iResult;
            // Nothing is updated when data or nonIntelligence is missing, so the views keep their
            // layout defaults.
            if(result.data!=null){
                if (result.data.nonIntelligence!=null){
                    NoSmartDetailBean nonIntelligence=result.data.nonIntelligence;
                  rubbllish_type.setText(nonIntelligence.gtypetitle);
                    send_time.setText(nonIntelligence.createTime);
                    // Shows stars then score. For example, stars 4 and score 80 give 4星80分.
                    leave.setText(nonIntelligence.stars+"星"+nonIntelligence.score+"分");
                    person.setText(nonIntelligence.userName);
                    if(!TextUtils.isEmpty(nonIntelligence.imgUrl)){
                        zanwu_data_a_a.setVisibility(View.GONE);
                         // imgUrl is a comma-separated list, so "a.jpg,b.jpg" yields two entries.
                         // String.split drops any trailing empty pieces.
                         List<String> imgeList= Arrays.asList(nonIntelligence.imgUrl.split(","));
                        image_shenhe.addAll(imgeList);
                        addView(image_shenhe);
                    }else{
                        // With no URLs, only the no-data text shows and no thumbnails are added.
                        zanwu_data_a_a.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * 图片点击后去查看大图
     */
    private void addView(final List<String> image_shenhe) {
        // Clears the container, then adds one inflated row per URL in list order.
        ll_noDataView.removeAllViews();
        ll_noDataView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < image_shenhe.size(); i++) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
            ImageView good_icon = (ImageView) layout.findViewById(R.id.good_icon);
            RequestOptions options=new RequestOptions()
                    .centerCrop()
                    // 设置错误图片
                    .error(R.drawable.default_icon_mid)
                    // 设置占位图片
                    .placeholder(R.drawable.default_icon_mid)
                    .transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).load(image_shenhe.get(i)).apply(options).into(good_icon);
            // Copied into a final local so each click listener keeps its own row index.
            final int position = i;
            good_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    // The whole list goes to the viewer along with the tapped index, so the viewer
                    // can open at that image. The field is an ArrayList, which is Serializable.
                    intent.putExtra("imageurl", (Serializable) image_shenhe);
                    intent.putExtra("index", position);
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
            ll_noDataView.addView(layout);
        }
    }
}
