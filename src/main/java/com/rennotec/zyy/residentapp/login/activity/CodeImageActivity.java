/*
 * Lists the customer's delivery codes as swipeable QR-code cards. initView reads the token and
 * saved customer, sets up the banner with autoplay off, and registers this activity as its
 * HolderCreator. onResume then calls getData, so the list is fetched again each time the screen
 * returns to the foreground. resolveResultData passes the returned code list to the banner, which
 * calls createView for each entry to draw a QR image plus the code's name and text. The header
 * button opens MyCodeImageActivity.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.google.zxing.WriterException;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.HolderCreator;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.ScaleInTransformer;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.DensityUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.CodeImageEntity;
import com.rennotec.zyy.residentapp.http.entity.CodeImageJGetResult;
import com.rennotec.zyy.residentapp.http.params.CodeImageJGet;
import com.rennotec.zyy.residentapp.http.result.CodeImageBean;
import com.rennotec.zyy.residentapp.http.result.CodeImageData;
import com.rennotec.zyy.residentapp.view.CodeCreator;

public class CodeImageActivity extends BaseNmActivity implements HolderCreator {
    Banner banner;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    Context mContext;
    ImageView back, add_reback;
    TextView title;

    @Override
    protected int bindLayout() {
        return R.layout.layout_code_image;
    }

    @Override
    protected void initExtra() {

    }

    /**
     * o is one CodeImageEntity from the list set in resolveResultData. The QR bitmap is generated
     * from deliveryCode. If CodeCreator throws WriterException, the stack trace is printed and the
     * image stays empty, but the name and code text are still filled in.
     */
    @Override
    public View createView(Context context, int i, Object o) {
        View image = View.inflate(context, R.layout.code_image_item, null);
        TextView tvname = (TextView) image.findViewById(R.id.name);
        TextView tvname_tv = (TextView) image.findViewById(R.id.name_tv);
        ImageView iv = (ImageView) image.findViewById(R.id.image_iv);

        CodeImageEntity codeImageEntity = (CodeImageEntity) o;
        try {
            iv.setImageBitmap(CodeCreator.createQRCode(codeImageEntity.deliveryCode));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tvname.setText(codeImageEntity.deliveryCodeName);
        tvname_tv.setText(codeImageEntity.deliveryCode);
        return image;
    }

    @Override
    public void handleMessage(BaseNmActivity baseNmActivity, Message message) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        banner = findViewById(R.id.hlv);
        back = findViewById(R.id.capture_imageview_back);
        title = findViewById(R.id.title);
        add_reback = findViewById(R.id.add_reback);

        // The header button is made visible, given the all-codes icon, and opens
        // MyCodeImageActivity when tapped.
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_allcode));
        add_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, MyCodeImageActivity.class);
                startActivity(mIntent);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("我的投递码");
        // With autoplay off, cards change only when the user swipes.
        banner.setAutoPlay(false);
        IndicatorView indicatorView = new IndicatorView(this);
        indicatorView.setIndicatorColor(Color.GRAY);
        indicatorView.setIndicatorSelectorColor(Color.WHITE);
        indicatorView.setIndicatorStyle(1);
        banner.setIndicator(indicatorView);
        banner.setHolderCreator(this);
        banner.setPageMargin(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 10));
        banner.setPageTransformer(true, new ScaleInTransformer());
    }

    /**
     * Uses the token and customerBean.id loaded in initView. A null saved customer makes this
     * throw NullPointerException.
     */
    private void getData() {
        taskDataParam(new CodeImageJGet(token, customerBean.id));
    }

    /**
     * Fetching here refreshes the cards every time the activity resumes, including on return from
     * MyCodeImageActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof CodeImageJGetResult) {
            CodeImageData data = ((CodeImageJGetResult) result).data;
            // A null data leaves the banner as it is, and an empty isHaveList is skipped too. In
            // both cases the pages from an earlier fetch stay on screen.
            if (data != null) {
                CodeImageBean deliveryCodeListVO = data.deliveryCodeListVO;
                if (!CommUtil.isEmpty(deliveryCodeListVO.isHaveList)) {
                    banner.setPages(deliveryCodeListVO.isHaveList);
                }
            }
        }
    }
}
