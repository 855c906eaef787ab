/*
 * Shows one order's details and lets the user delete that order. initView loads the stored
 * customer and token, binds every view, reads the "order_id" and "Type" extras, and then requests
 * the detail. resolveResultData takes each network reply. A successful detail is posted to
 * mHandler as message 100, and handleMessage then fills the views from it. A successful delete,
 * the back button and the back key all leave for a list screen with tab 2. The "Type" extra
 * chooses which list screen that is.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class ReDetailFailActivity extends BaseNmActivity implements View.OnClickListener {

    /**
     * Set to this activity in initView. Glide loads use it, and jump casts it to Activity, so it
     * must stay an Activity.
     */
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    TextView title,user_name,user_mobile,user_address,user_beizhu,re_type, user_address_pro,pay_goal,status,status_re,name;
    LinearLayout image_views;
    Button delete;
    ImageView capture_imageview_back, image_views_iv_1, image_views_iv_2, image_views_iv_3, image_views_iv_4;
    Intent intent;
    /**
     * Holds the "order_id" extra, or -1 when the extra is absent. The same value is sent in both
     * the detail request and the delete request.
     */
    int org_id;
    /**
     * Holds the "Type" extra. "finish" routes every exit to NewReBackActivity; any other value
     * routes to HomeReBackActivity.
     */
    String type;
    String token;
    /**
     * Read from shared preferences in initView. Its id goes into both requests, so a customer must
     * already be saved under SAVE_CUSTOMER before this screen opens.
     */
    CustomerBean customerBean;
    /**
     * Holds the detail from the most recent message 100. It is replaced each time a new detail
     * arrives.
     */
    DetailBean detailBean;
    TextView yuany;

    @Override
    protected int bindLayout() {
        // Sets the status bar to translucent and immersive before the layout id is returned.
        StatusBarCompat.translucentStatusBar(this);//透明状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_detail_re_back_fail;
    }

    /**
     * Left empty; the extras are read in initView.
     */
    @Override
    protected void initExtra() {
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The customer and token are loaded first, because getData at the end of initView needs
        // both.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        intent = getIntent();
        // An absent extra leaves -1, and -1 is then sent as the order id.
        org_id = intent.getIntExtra("order_id", -1);
        type = intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        title.setText("回收详情");
        yuany = (TextView) findViewById(R.id.yuany);
        user_address_pro = (TextView) findViewById(R.id.user_address_pro);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        re_type = (TextView) findViewById(R.id.re_type);
        pay_goal = (TextView) findViewById(R.id.pay_goal);
        status = (TextView) findViewById(R.id.status);
        status_re = (TextView) findViewById(R.id.status_re);
        name = (TextView) findViewById(R.id.name);
        image_views_iv_1 = (ImageView) findViewById(R.id.image_views_iv_1);
        image_views_iv_2 = (ImageView) findViewById(R.id.image_views_iv_2);
        image_views_iv_3 = (ImageView) findViewById(R.id.image_views_iv_3);
        image_views_iv_4 = (ImageView) findViewById(R.id.image_views_iv_4);
        // Called only after every view is bound, because the reply ends up writing into those
        // views.
        getData();
    }

    private void getData() {
        // Sends the customer id, order id and token. The DetailResult branch of resolveResultData
        // handles the reply.
        taskDataParam(new DetailParams(customerBean.id, org_id, token));

    }

    private void detel(int id) {
        // The delete request carries the order id, token, customer id and CommonData.getMac(). Its
        // reply is handled by the CancleResult branch of resolveResultData.
        taskDataParams(new DetelParams(id, token, customerBean.id, CommonData.getMac()), true);
    }

    @Override
    public void handleMessage(BaseNmActivity appBaseActivity, Message msg) {
        // Only message 100 is acted on; any other what code falls through without changes.
        switch (msg.what) {
            case 100:
                detailBean = (DetailBean) msg.obj;
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                // TextUtils.isEmpty treats null and "" alike, so a missing remark shows the
                // placeholder text instead of a blank field.
                if (!TextUtils.isEmpty(detailBean.remark)) {
                    user_beizhu.setText(detailBean.remark);
                } else {
                    user_beizhu.setText("无");
                }

                status.setText(detailBean.orderStateName);
                user_address_pro.setText(detailBean.areaName);
                name.setText(detailBean.res_name);
                pay_goal.setText("上门时间:" + detailBean.goTime);
                // The reserve remark gets the same null-or-empty fallback as the remark above.
                if (!TextUtils.isEmpty(detailBean.reserveremark)) {
                    yuany.setText(detailBean.reserveremark);
                } else {
                    yuany.setText("无");
                }
                // order_state 2, 3 and 4 each pick a different label for status_re, and all three
                // show refuseName. Any other state leaves status_re and re_type as the layout set
                // them.
                if (detailBean.order_state == 2) {
                    status_re.setText("拒绝原因:");
                    re_type.setText(detailBean.refuseName);
                } else if (detailBean.order_state == 3) {
                    status_re.setText("超时原因:");
                    re_type.setText(detailBean.refuseName);
                } else if (detailBean.order_state == 4) {
                    status_re.setText("失败原因:");
                    re_type.setText(detailBean.refuseName);
                }
                List<String> imgList = detailBean.imgList;
                // A non-empty list makes the image row visible and passes up to four URLs to
                // setImage. An empty list hides the whole row with GONE, so it takes no space.
                if (!CommUtil.isEmpty(imgList)) {
                    setImage(imgList, image_views_iv_1, image_views_iv_2, image_views_iv_3, image_views_iv_4);
                    image_views.setVisibility(View.VISIBLE);
                } else {
                    image_views.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Two targets: the back arrow leaves for a list screen, and the delete button sends the
        // delete request.
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                // "finish" opens NewReBackActivity, and anything else opens HomeReBackActivity.
                // Both pass tab 2 and finish this screen, so it does not stay on the back stack.
                if (type.equals("finish")) {
                    Intent intent = new Intent(ReDetailFailActivity.this, NewReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    ReDetailFailActivity.this.finish();
                } else {
                    Intent intent = new Intent(ReDetailFailActivity.this, HomeReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    ReDetailFailActivity.this.finish();
                }

                break;
            case R.id.delete:
                // Deletes the order whose id came from the intent, not an id taken from
                // detailBean.
                detel(org_id);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the back-arrow navigation. It returns false without
        // calling super, so only the explicit finish closes this screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (type.equals("finish")) {
                Intent intent = new Intent(ReDetailFailActivity.this, NewReBackActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                ReDetailFailActivity.this.finish();
            } else {
                Intent intent = new Intent(ReDetailFailActivity.this, HomeReBackActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                ReDetailFailActivity.this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addView(List<String> imgList) {
        image_views.removeAllViews();
        image_views.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < imgList.size(); i++) {
            View categoryView = LayoutInflater.from(mContext).inflate(R.layout.item_remark, null);
            image_views.addView(categoryView);

            ImageView image = (ImageView) categoryView.findViewById(R.id.image);

            RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 5));
            Glide.with(mContext).load(imgList.get(i)).apply(mRequestOptions).into(image);
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Each reply type uses the same errcode scheme. 0 means success, -100 calls
        // CommonData.showLogin, and any other code shows errmsg as a short toast.
        if (result instanceof DetailResult) {
            DetailResult detailBeanResult = (DetailResult) result;
            if (detailBeanResult.errcode == 0) {
                // The detail is handed on through mHandler as message 100, so all view updates
                // happen in handleMessage.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = detailBeanResult.data;
                mHandler.sendMessage(msg);
            } else if (detailBeanResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, detailBeanResult.errmsg);
            }
        } else if (result instanceof CancleResult) {
            CancleResult orderResult = (CancleResult) result;
            // On success a "finish" type goes to NewReBackActivity without a toast. Any other type
            // first toasts errmsg and then goes to HomeReBackActivity; both use tab 2.
            if (orderResult.errcode == 0) {
                if (type.equals("finish")) {
                    Intent intent = new Intent(ReDetailFailActivity.this, NewReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    ReDetailFailActivity.this.finish();
                } else {
                    ToastU.showShort(mContext, orderResult.errmsg);
                    Intent intent = new Intent(ReDetailFailActivity.this, HomeReBackActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    ReDetailFailActivity.this.finish();
                }
            } else if (orderResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, orderResult.errmsg);
            }
        }
    }

    /**
     * The list size, from 1 to 4, chooses how many of the four views are VISIBLE; the rest are set
     * INVISIBLE so they keep their place in the row. Each URL is loaded only when it is non-empty,
     * using GlideRoundTransform with radius 0. For example, 3 URLs make iv_1 to iv_three visible,
     * hide iv_four and load indexes 0 to 2. A list longer than 4 matches no branch, so visibility
     * and images stay as they were.
     */
    private void setImage(final List<String> imgListUrl, ImageView iv_1, ImageView iv_two, ImageView iv_three, ImageView iv_four) {
        if (!CommUtil.isEmpty(imgListUrl)) {
            // The single-image case checks url, which holds index 0, and then loads that same
            // index.
            if (imgListUrl.size() == 1) {
                String url = imgListUrl.get(0);
                iv_1.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.INVISIBLE);
                iv_three.setVisibility(View.INVISIBLE);
                iv_four.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(url)) {

                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(mRequestOptions).into(iv_1);
                }
            } else if (imgListUrl.size() == 2) {

                iv_1.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.INVISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(imgListUrl.get(0))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(mRequestOptions).into(iv_1);
                }

                if (!TextUtils.isEmpty(imgListUrl.get(1))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(mRequestOptions).into(iv_two);
                }
            } else if (imgListUrl.size() == 3) {

                iv_1.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(imgListUrl.get(0))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(mRequestOptions).into(iv_1);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(1))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(mRequestOptions).into(iv_two);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(2))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(mRequestOptions).into(iv_three);
                }
            } else if (imgListUrl.size() == 4) {

                iv_1.setVisibility(View.VISIBLE);
                iv_two.setVisibility(View.VISIBLE);
                iv_three.setVisibility(View.VISIBLE);
                iv_four.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imgListUrl.get(0))) {

                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(mRequestOptions).into(iv_1);

                }
                if (!TextUtils.isEmpty(imgListUrl.get(1))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(mRequestOptions).into(iv_two);

                }
                if (!TextUtils.isEmpty(imgListUrl.get(2))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(mRequestOptions).into(iv_three);

                }
                if (!TextUtils.isEmpty(imgListUrl.get(3))) {
                    RequestOptions mRequestOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 0));
                    Glide.with(mContext).load(imgListUrl.get(3)).apply(mRequestOptions).into(iv_four);

                }
            }
            // Listeners are set on all four views whatever the list size. Each one passes the
            // whole list plus its own slot index to jump.
            iv_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    jump(imgListUrl, 0);
                }
            });
            iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 1);
                }
            });
            iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 2);

                }
            });
            iv_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(imgListUrl, 3);

                }
            });

        }
    }

    /**
     * Opens BigImageViewActivity with the full URL list under "imageurl", cast to Serializable,
     * and the tapped index under "index". It then applies the push-left enter and exit animations.
     */
    private void jump(List<String> imgListUrl, int i) {
        Intent in = new Intent(mContext, BigImageViewActivity.class);
        in.putExtra("imageurl", (Serializable) imgListUrl);
        in.putExtra("index", i);
        ((Activity) mContext).startActivity(in);
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
