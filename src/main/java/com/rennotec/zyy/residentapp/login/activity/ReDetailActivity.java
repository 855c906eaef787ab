/*
 * Shows the details of one order and lets the user cancel it. initView reads the stored customer
 * and token and the order id and "Type" extras, then requests the detail through getData.
 * resolveResultData receives every reply: a successful detail reply is posted to mHandler as
 * message 100, and handleMessage fills the views from it, while a successful cancel reply
 * navigates away. The back arrow, the hardware back key and a successful cancel all leave by the
 * same rule: a "Type" of "finish" opens NewReBackActivity on tab 2, and any other value opens
 * HomeReBackActivity on tab 0.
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
import com.rennotec.zyy.residentapp.http.params.CancleParams;
import com.rennotec.zyy.residentapp.http.params.DetailParams;
import com.rennotec.zyy.residentapp.http.result.CancleResult;
import com.rennotec.zyy.residentapp.http.result.DetailResult;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

public class ReDetailActivity extends BaseNmActivity implements View.OnClickListener{
    ImageView capture_imageview_back;
    TextView yuyue_title;
    TextView yuyue_status;
    TextView user_name;
    TextView user_mobile;
    TextView user_address;
    TextView user_beizhu;
    LinearLayout image_views;
    Button cancle;
    TextView time;
    TextView beiz;
    TextView title;
    TextView p_c_v;
    ImageView image_views_iv_1;
    ImageView image_views_iv_2;
    ImageView image_views_iv_3;
    ImageView image_views_iv_4;
    /**
     * Set to this activity in initView; Glide and jump use it, and jump casts it back to Activity.
     */
    private Context mContext;
    /**
     * Launching intent, kept only so initView can read its extras.
     */
    Intent intent;
    /**
     * Session token from shared preferences, sent with both the detail and the cancel request.
     */
    String token;
    /**
     * The "Type" extra; it is compared with "finish" to choose where the screen returns to.
     */
    String type;
    /**
     * Order id from the "order_id" extra, -1 when absent; getData and cancle pass it on unchanged.
     */
    int org_id;

    SharedPrefUtil sharedPrefUtil;
    /**
     * Logged-in customer loaded from preferences; its id goes into both requests.
     */
    CustomerBean customerBean;
    /**
     * Last detail received in handleMessage, replaced on each message 100.
     */
    DetailBean detailBean;
    @Override
    protected int bindLayout() {
        // The status bar is made translucent and immersive before the layout id is handed back.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_detail_re_back;
    }
    @Override
    protected void initExtra() {
    }
    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        // The preferences must be read before getData runs, because DetailParams is built from
        // customerBean.id and token.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token= sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        intent=getIntent();
        org_id=intent.getIntExtra("order_id",-1);
        type=intent.getStringExtra("Type");
        title = (TextView) findViewById(R.id.title);
        title.setText("回收详情");
        yuyue_title = (TextView) findViewById(R.id.yuyue_title);
        yuyue_status = (TextView) findViewById(R.id.yuyue_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_mobile = (TextView) findViewById(R.id.user_mobile);
        user_address = (TextView) findViewById(R.id.user_address);
        user_beizhu = (TextView) findViewById(R.id.user_beizhu);
        image_views = (LinearLayout) findViewById(R.id.image_views);
        cancle = (Button) findViewById(R.id.cancle);
        time = (TextView) findViewById(R.id.time);
        beiz = (TextView) findViewById(R.id.beiz);
        p_c_v = (TextView) findViewById(R.id.p_c_v);
        image_views_iv_1 = (ImageView) findViewById(R.id.image_views_iv_1);
        image_views_iv_2 = (ImageView) findViewById(R.id.image_views_iv_2);
        image_views_iv_3 = (ImageView) findViewById(R.id.image_views_iv_3);
        image_views_iv_4 = (ImageView) findViewById(R.id.image_views_iv_4);
        // Called after every findViewById so that all the views handleMessage writes to are
        // already bound.
        getData();
        cancle.setOnClickListener(this);
    }
    private void getData() {
        taskDataParam(new DetailParams(customerBean.id,org_id,token));
    }
    @Override
    public void handleMessage(BaseNmActivity act, Message msg) {
        // Only what == 100 is handled, and only resolveResultData posts it, with a DetailBean as
        // obj.
        switch (msg.what){
            case 100:
                detailBean= (DetailBean) msg.obj;
                yuyue_title.setText(detailBean.res_name);
                yuyue_status.setText(detailBean.orderStateName);
                user_name.setText(detailBean.nick);
                user_mobile.setText(detailBean.mobile);
                user_address.setText(detailBean.address);
                // An empty or null remark shows the placeholder "无" instead of a blank field.
                if (!TextUtils.isEmpty(detailBean.remark)){
                    user_beizhu.setText(detailBean.remark);
                }else {
                    user_beizhu.setText("无");
                }
                // Only order_state 1 shows the collector remark and expected visit time. For
                // example, state 1 with an empty reserveremark shows "回收员备注:无" plus the goTime
                // line, and any other state hides both views.
                if (detailBean.order_state==1){
                    beiz.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(detailBean.reserveremark)){
                        beiz.setText("回收员备注:"+"无");
                    }else {
                        beiz.setText("回收员备注:"+detailBean.reserveremark);
                    }
                    time.setText("预计上门时间:"+detailBean.goTime);
                }else {
                    beiz.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                }
                List<String> imgList = detailBean.imgList;
                // An empty image list hides the whole image row, so the four ImageViews keep
                // whatever they last showed.
                if (!CommUtil.isEmpty(imgList)) {
                    setImage(imgList,image_views_iv_1,image_views_iv_2,image_views_iv_3,image_views_iv_4);
                    image_views.setVisibility(View.VISIBLE);
                }else {
                    image_views.setVisibility(View.GONE);
                }
                p_c_v.setText(detailBean.areaName);
                break;
        }
    }
    /**
     * Handles lists of one to four URLs, filling the ImageViews in order and making the unused
     * ones INVISIBLE so the row keeps its width. An empty URL skips loading but leaves its view
     * visible. A list of five or more matches no branch, so nothing is loaded or made visible, yet
     * the click listeners below are still attached.
     */
    private void setImage(final List<String> imgListUrl, ImageView image_views_iv_1, ImageView image_views_iv_2, ImageView image_views_iv_3, ImageView image_views_iv_4) {
        if (!CommUtil.isEmpty(imgListUrl)) {
            if (imgListUrl.size()==1){
                String url = imgListUrl.get(0);
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.INVISIBLE);
                image_views_iv_3.setVisibility(View.INVISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(url)){
                    // The same transform with a 0 argument is rebuilt for every image in each
                    // branch.
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
            }else if (imgListUrl.size()==2){
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.INVISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(imgListUrl.get(0))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(1))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
            }
            else if (imgListUrl.size()==3){
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.VISIBLE);
                image_views_iv_4.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(imgListUrl.get(0))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(1))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(2))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(options).into(image_views_iv_3);
                }
            }
            else if (imgListUrl.size()==4){
                image_views_iv_1.setVisibility(View.VISIBLE);
                image_views_iv_2.setVisibility(View.VISIBLE);
                image_views_iv_3.setVisibility(View.VISIBLE);
                image_views_iv_4.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imgListUrl.get(0))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(0)).apply(options).into(image_views_iv_1);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(1))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(1)).apply(options).into(image_views_iv_2);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(2))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(2)).apply(options).into(image_views_iv_3);
                }
                if (!TextUtils.isEmpty(imgListUrl.get(3))){
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext,0));
                    Glide.with(mContext).load(imgListUrl.get(3)).apply(options).into(image_views_iv_4);
                }
            }
            // Each listener passes the whole list plus its own position, so tapping the third view
            // opens the viewer at index 2.
            image_views_iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump(imgListUrl,0);
                }
            });
            image_views_iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump(imgListUrl,1);
                }
            });
            image_views_iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump(imgListUrl,2);
                }
            });
            image_views_iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump(imgListUrl,3);
                }
            });
        }
    }
    /**
     * Opens BigImageViewActivity with the full URL list under "imageurl" and the start position
     * under "index".
     */
    private void jump(List<String> imgUrlList, int i) {
        Intent intent = new Intent(mContext, BigImageViewActivity.class);
        // The cast makes the list fit putExtra(String, Serializable); if the runtime list does not
        // implement Serializable, it throws ClassCastException.
        intent.putExtra("imageurl", (Serializable) imgUrlList);
        intent.putExtra("index",i);
        ((Activity)mContext).startActivity(intent);
        ((Activity)mContext).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }

    /**
     * Handles the back arrow and the cancel button, both registered in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                // Starts the destination and then finishes this screen, so it does not stay on the
                // back stack; the same branch appears in onKeyDown and in the cancel success path.
                if (type.equals("finish")){
                    Intent intent =new Intent(this, NewReBackActivity.class);
                    intent.putExtra("tab",2);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent =new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab",0);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.cancle:
                // Cancels the order whose id came in through the intent, which is -1 if the extra
                // was missing.
                cancle(org_id);
                break;
        }
    }
    /**
     * Replaces the default back behaviour with the same navigation as the back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("finish")){
                Intent intent =new Intent(this, NewReBackActivity.class);
                intent.putExtra("tab",2);
                startActivity(intent);
                finish();
            }else {
                Intent intent =new Intent(this, HomeReBackActivity.class);
                intent.putExtra("tab",0);
                startActivity(intent);
                finish();
            }
            // Returns false after finishing and never calls super for the back key, so the default
            // back handling does not run as well.
            return false;
        } else {
            // Every other key keeps the base class behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }
    private void cancle(int order_id) {
        // The cancel request carries the order id, the token, the customer id and the device value
        // from CommonData.getMac().
        CancleParams params=new CancleParams(order_id,token,customerBean.id,CommonData.getMac());
        // Unlike the detail request in getData, this one goes through taskDataParams with a true
        // flag.
        taskDataParams(params,true);
    }
    /**
     * Dispatches on the result's runtime type, with the base class handling the data first. For
     * both result types, errcode 0 means success, -100 opens the login prompt through
     * CommonData.showLogin, and any other code toasts errmsg.
     */
    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        if (data instanceof DetailResult){
            DetailResult result= (DetailResult) data;
            if (result.errcode==0){
                // The detail reaches the views through mHandler and handleMessage rather than
                // being applied here.
                Message message=new Message();
                message.what=100;
                message.obj=result.data;
                mHandler.sendMessage(message);
            }else if (result.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else {
                ToastU.showShort(mContext,result.errmsg);
            }
        }else if (data instanceof CancleResult){
            CancleResult result= (CancleResult) data;
            if (result.errcode==0){
                // A successful cancel shows no toast on the "finish" path; on the other path it
                // toasts the server's errmsg before navigating.
                if (type.equals("finish")){
                    Intent intent =new Intent(this, NewReBackActivity.class);
                    intent.putExtra("tab",2);
                    startActivity(intent);
                    finish();
                }else {
                    ToastU.showShort(mContext,result.errmsg);
                    Intent intent =new Intent(this, HomeReBackActivity.class);
                    intent.putExtra("tab",0);
                    startActivity(intent);
                    finish();
                }
            }else if (result.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else {
                ToastU.showShort(mContext,result.errmsg);
            }
        }
    }
}
