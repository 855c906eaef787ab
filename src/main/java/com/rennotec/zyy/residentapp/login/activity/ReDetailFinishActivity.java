/*
 * Shows one finished recycling order, lets the resident cancel it, and routes them back to a list
 * screen. initView reads the saved customer and token, takes the order id and a Type value from
 * the launching Intent, binds the views, and requests the order detail. resolveResultData receives
 * the detail and cancel replies. A successful detail reply is posted to the handler as message
 * 100, and handleMessage fills the views from it. The Type value picks the return screen: "finish"
 * opens NewReBackActivity on tab 2, and anything else opens HomeReBackActivity on tab 1.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.DetailBean;
import com.rennotec.zyy.residentapp.http.params.DetailParams;
import com.rennotec.zyy.residentapp.http.params.DetelParams;
import com.rennotec.zyy.residentapp.http.result.CancleResult;
import com.rennotec.zyy.residentapp.http.result.DetailResult;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 回收详情
 */
public class ReDetailFinishActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Text views bound in initView and filled by handleMessage once the detail arrives.
     */
    TextView title, yuyue_title, yuyue_status,
            user_name, user_mobile, user_address, user_address_pro,
            user_beizhu, re_time, re_type, pay_goal,
            pay_goal_type;
    /**
     * The first four image slots (image_views_iv_*) show imgList and the second four
     * (image_views_re_iv_*) show imgListUrl; setImage fills each group of four.
     */
    ImageView capture_imageview_back, image_views_iv_1, image_views_iv_2, image_views_iv_3, image_views_iv_4,
            image_views_re_iv_1, image_views_re_iv_2, image_views_re_iv_3, image_views_re_iv_4;
    /**
     * Saved customer; its id goes into both the detail request and the cancel request.
     */
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    DetailBean detailBean;
    private Context mContext;
    /**
     * Session token from shared preferences, sent with both the detail and the cancel requests.
     */
    String token;
    /**
     * Holds the "order_id" extra, or -1 when the launching Intent has none; used for both
     * requests.
     */
    int org_id;
    Intent intent;
    Button cancle;
    LinearLayout image_views, image_views_re;
    /**
     * Value of the "Type" extra; every exit path compares it with "finish" to pick the return
     * screen and tab.
     */
    String type;

    /**
     * Sets up the translucent, immersive status bar before giving the layout id.
     */
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_detail_re_back_finifsh;
    }

    @Override
    protected void initExtra() {

    }

    /**
     * Prepares the session and Intent values first, because getData and detel build their requests
     * from customerBean, token and org_id.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // customerBean is read here and used without a null check in getData, so a customer must
        // already be saved.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        intent = getIntent();
        org_id = intent.getIntExtra("order_id", -1);
        type = intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        title.setText("回收详情");
        yuyue_title = (TextView) findViewById(R.id.yuyue_title);
        yuyue_status = (TextView) findViewById(R.id.yuyue_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_address_pro = (TextView) findViewById(R.id.user_address_pro);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        re_time = (TextView) findViewById(R.id.re_time);
        re_type = (TextView) findViewById(R.id.re_type);
        pay_goal = (TextView) findViewById(R.id.pay_goal);
        pay_goal_type = (TextView) findViewById(R.id.pay_goal_type);
        image_views_re = (LinearLayout) findViewById(R.id.image_views_re);
        image_views_re_iv_1 = (ImageView) findViewById(R.id.image_views_re_iv_1);
        image_views_re_iv_2 = (ImageView) findViewById(R.id.image_views_re_iv_2);
        image_views_re_iv_3 = (ImageView) findViewById(R.id.image_views_re_iv_3);
        image_views_re_iv_4 = (ImageView) findViewById(R.id.image_views_re_iv_4);
        image_views_iv_1 = (ImageView) findViewById(R.id.image_views_iv_1);
        image_views_iv_2 = (ImageView) findViewById(R.id.image_views_iv_2);
        image_views_iv_3 = (ImageView) findViewById(R.id.image_views_iv_3);
        image_views_iv_4 = (ImageView) findViewById(R.id.image_views_iv_4);
        cancle = (Button) findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        // Runs last, so every view is bound before the detail reply can fill them.
        getData();
    }

    /**
     * Only message 100 is handled; resolveResultData posts it with the DetailBean in msg.obj.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 100:
                // Keeps the last detail so the screen's data stays on the activity.
                detailBean = (DetailBean) msg.obj;
                yuyue_title.setText(detailBean.res_name);
                re_time.setText("上门回收时间:" + detailBean.goTime);
                yuyue_status.setText(detailBean.orderStateName);
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                user_address_pro.setText(detailBean.areaName);
                // An empty or null remark shows a fixed placeholder text instead of a blank field.
                if(!TextUtils.isEmpty(detailBean.remark)){
                    user_beizhu.setText(detailBean.remark);
                }else{
                    user_beizhu.setText("无");
                }
                re_type.setText(detailBean.resTypeName);
                // restore "1" labels total_money as points and "2" labels it as money; any other
                // value leaves both views as they are in the layout.
                if (detailBean.restore.equals("1")) {
                    pay_goal.setText(String.valueOf(detailBean.total_money));
                    pay_goal_type.setText("支付积分:");
                } else if (detailBean.restore.equals("2")) {
                    pay_goal.setText(String.valueOf(detailBean.total_money));
                    pay_goal_type.setText("支付金额:");
                }

                // The first image group is shown only when imgList has entries; an empty list
                // hides the whole row with GONE, so it takes no space.
                final List<String> imgList = detailBean.imgList;
                if (!CommUtil.isEmpty(imgList)) {
                    setImage(imgList, image_views_iv_1, image_views_iv_2, image_views_iv_3, image_views_iv_4);
                    image_views.setVisibility(View.VISIBLE);
                } else {
                    image_views.setVisibility(View.GONE);
                }
                // Same rule for the second group, driven by imgListUrl.
                final List<String> imgListUrl = detailBean.imgListUrl;
                if (!CommUtil.isEmpty(imgListUrl)) {
                    setImage(imgListUrl, image_views_re_iv_1, image_views_re_iv_2, image_views_re_iv_3, image_views_re_iv_4);
                    image_views_re.setVisibility(View.VISIBLE);
                } else {
                    image_views_re.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Handles the top back icon and the cancel button; taps on the image slots are handled by the
     * listeners set in setImage.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                // Starts the list screen and then closes this one, so the user does not return
                // here afterwards.
                if (type.equals("finish")) {
                    Intent intent = new Intent(this, NewReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                    finish();
                }

                break;
            // Cancel sends the request at once; the reply is handled in resolveResultData.
            case R.id.cancle:
                detel(org_id);
                break;
        }
    }

    /**
     * The hardware back key follows the same routing as the back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("finish")) {
                Intent intent = new Intent(this, NewReBackActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, HomeReBackActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
            }

            // Returns before super.onKeyDown, so the default back handling is skipped; finish()
            // above has already closed the screen.
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the cancel request from the order id, token, customer id and CommonData.getMac(); its
     * reply comes back as a CancleResult.
     */
    private void detel(int orderId) {
        taskDataParams(new DetelParams(orderId, token, customerBean.id, CommonData.getMac()), true);
    }

    /**
     * Requests the detail for org_id; its reply comes back as a DetailResult.
     */
    private void getData() {
        taskDataParam(new DetailParams(customerBean.id, org_id, token));
    }

    /**
     * Dispatches on the result's class: DetailResult for the detail load and CancleResult for the
     * cancel. Both use the same errcode rules.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof DetailResult) {
            DetailResult result1 = (DetailResult) result;
            // On errcode 0 the data goes to the handler as message 100 instead of being used here;
            // handleMessage then fills the views.
            if (result1.errcode == 0) {
                final Message msg = new Message();
                msg.what = 100;
                msg.obj = result1.data;
                mHandler.sendMessage(msg);
            } else if (result1.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result1.errmsg);
            }
        } else if (result instanceof CancleResult) {
            CancleResult result1 = (CancleResult) result;
            if (result1.errcode == 0) {
                // After a successful cancel, a "finish" Type returns to NewReBackActivity on tab 2.
                // Other Types show the server message and open HomeReBackActivity on tab 1. Both
                // close this screen.
                if (type.equals("finish")) {
                    Intent intent = new Intent(this, NewReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    finish();
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                    Intent intent = new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                    finish();
                }
            } else if (result1.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result1.errmsg);
            }

        }
    }

    /**
     * Shows up to four URLs in the four given slots. Slots past the list size are made INVISIBLE,
     * which keeps their layout space. For example, a list of size 2 shows slots 1 and 2 and hides
     * slots 3 and 4.
     */
    private void setImage(final List<String> imgListUrl, ImageView image_views_iv_1, ImageView image_views_iv_2, ImageView image_views_iv_3, ImageView image_views_iv_4) {
        if (!CommUtil.isEmpty(imgListUrl)) {
            // Lists of size 1 to 4 each have their own branch. Each non-empty URL in the first
            // four positions is loaded with Glide; an empty entry leaves its slot visible but
            // unloaded.
            if (imgListUrl.size() == 1) {
                String s1 = imgListUrl.get(0);
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.INVISIBLE);
                image_views_iv_3.setVisibility(View.INVISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                // Loading goes through GlideRoundTransform with the context and 0.
                if (!TextUtils.isEmpty(s1)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
            } else if (imgListUrl.size() == 2) {
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.INVISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                String s1 = imgListUrl.get(0);
                if (!TextUtils.isEmpty(s1)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                String s2 = imgListUrl.get(1);
                if (!TextUtils.isEmpty(s2)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
            } else if (imgListUrl.size() == 3) {
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.VISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                String s1 = imgListUrl.get(0);
                if (!TextUtils.isEmpty(s1)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                String s2 = imgListUrl.get(1);
                if (!TextUtils.isEmpty(s2)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
                String s3 = imgListUrl.get(2);
                if (!TextUtils.isEmpty(s3)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(options).into(image_views_iv_3);
                }
            } else if (imgListUrl.size() == 4) {
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.VISIBLE);
                image_views_iv_4.setVisibility(View.VISIBLE);
                String s1 = imgListUrl.get(0);
                if (!TextUtils.isEmpty(s1)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                String s2 = imgListUrl.get(1);
                if (!TextUtils.isEmpty(s2)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
                String s3 = imgListUrl.get(2);
                if (!TextUtils.isEmpty(s3)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(options).into(image_views_iv_3);
                }
                String s4 = imgListUrl.get(3);
                if (!TextUtils.isEmpty(s4)) {
                    RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(3)).apply(options).into(image_views_iv_4);
                }
            }
            // Each slot opens the viewer at its own position, whatever the list size, and the
            // whole list goes along so the viewer can page through it.
            image_views_iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 0);
                }
            });
            image_views_iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 1);
                }
            });
            image_views_iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 2);
                }
            });
            image_views_iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 3);
                }
            });

        }
    }

    /**
     * Opens BigImageViewActivity with the URL list under "imageurl" and the tapped position under
     * "index".
     */
    private void jump(List<String> imgListUrl, int in) {
        Intent intent = new Intent(mContext, BigImageViewActivity.class);
        // The cast to Serializable only works if the list's runtime class is Serializable;
        // otherwise it throws ClassCastException.
        intent.putExtra("imageurl", (Serializable) imgListUrl);
        // overridePendingTransition comes right after startActivity because Android applies it to
        // the transition just started.
        intent.putExtra("index", in);
        ((Activity) mContext).startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
