/*
 * Shows one delivery record's details: initView reads the saved token and customer, takes the
 * record id from the launching intent and sends a TouDiDetailParams request through the base
 * class's taskDataParams. The reply comes back in resolveResultData, which checks errcode and, on
 * success, posts the data as message 1 on mHandler so that handleMessage fills in the views.
 * handleMessage fills three optional sections (appeal, delivery, review) and hides each one whose
 * object is null. Image fields hold comma-separated URL strings that are split into rows of
 * thumbnails, and tapping a thumbnail opens BigImageViewActivity at that image's position.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.AppLogCastCalculate;
import com.rennotec.zyy.residentapp.http.bean.CastDeliveryVO;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.ToExamineVO;
import com.rennotec.zyy.residentapp.http.bean.TouDiDetailData;
import com.rennotec.zyy.residentapp.http.params.TouDiDetailParams;
import com.rennotec.zyy.residentapp.http.result.TouDiDetailRetail;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReBackDetailActivity extends BaseNmActivity {
    /**
     * Set from getIntent() in initView and only read for the "id" extra.
     */
    Intent intent;
    private Context mContext;
    //    title
    TextView title;
    // 提交重量
    TextView send_weight;
    // 得分
    TextView score;
    TextView chuli_person;
    TextView chuli_time;
    TextView shenhe_result;
    TextView shenhe_resease;
    TextView shensu_jumin;
    //     垃圾类型
    TextView rubbllish_type;
    // 投递设备
    TextView send_device;
    //    投递时间
    TextView send_time;
    TextView send_time_shenhe;
    TextView shenhe_score;
    TextView shenhe_weight;
    TextView shenhe_res;
    //    暂无图片提示
    TextView zanwu_data;
    TextView zanwu_data_a;
    TextView zanwu_data_a_a_up;
    //    返回
    ImageView back;
    //  投递图片展示
    MyGridView gv;
    // 审批状态
    TextView sendhe_status;
    ImageView ll_up;
    LinearLayout shenhe_dd;
    ScrollView scrollView;
    LinearLayout ll_send;
    /**
     * Holds the review section's image URLs (toExamineVO.imgUrl), which are shown by addView2 in
     * ll_noDataView.
     */
    List<String> image_send = new ArrayList<>();
    /**
     * Holds the delivery section's image URLs (castDeliveryVO.imgUrl), which are shown by addView
     * in ll; the one-image list for the previous picture in handleMessage is a separate local with
     * the same name.
     */
    List<String> image_shenhe = new ArrayList<>();
    LinearLayout ll;
    LinearLayout ll_noDataView;
    LinearLayout no_data_data;
    LinearLayout sendhe_detail;
    LinearLayout shensu_detail;

    /**
     * token is read once in initView and sent with the detail request.
     */
    SharedPrefUtil sharedPrefUtil;
    String token;
    /**
     * Record id from the "id" intent extra; 0 means the extra was missing, and getData then sends
     * no request.
     */
    int id;

    /**
     * Left empty; the extras are read in initView instead.
     */
    @Override
    protected void initExtra() {

    }

    /**
     * Rebuilds ll from scratch, with one inflated image_item row per URL, loaded by Glide
     * center-cropped with corner radius 0 and default_icon_mid as placeholder and error image.
     * Each row's tap passes the whole list plus its own position, so the viewer can page through
     * all of them; for ["a.jpg","b.jpg"], tapping the second row sends index 1.
     */
    private void addView(final List<String> image_shenhe) {
        // Clearing first keeps a repeated call from stacking old rows under the new ones.
        ll.removeAllViews();
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < image_shenhe.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
            final ImageView view1 = view.findViewById(R.id.good_icon);
            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid)
                    .transform(new GlideRoundTransform(mContext, 0));

            // Glide上下文   加载的url                占位及错误图片    将Glide要做什么告诉他     要在那里显示我的图片
            Glide.with(mContext).load(image_shenhe.get(i)).apply(options).into(view1);

            // Copies the loop index into a final local, because the anonymous listener can only
            // capture effectively final values.
            final int po = i;

            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    // The list is cast to Serializable to fit putExtra; the lists passed in here
                    // are ArrayLists, which implement it.
                    intent.putExtra("imageurl", (Serializable) image_shenhe);
                    intent.putExtra("index", po);
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            });

            ll.addView(view);

        }
    }

    /**
     * Same as addView, but it fills ll_noDataView, uses png_eventzwt_96 as placeholder and error
     * image, and is used for the review section's images.
     */
    private void addView2(final List<String> image_shenhe) {
        ll_noDataView.removeAllViews();
        ll_noDataView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < image_shenhe.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
            final ImageView view1 = view.findViewById(R.id.good_icon);
            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.png_eventzwt_96).placeholder(R.drawable.png_eventzwt_96)
                    .transform(new GlideRoundTransform(mContext, 0));

            // Glide上下文   加载的url                占位及错误图片    将Glide要做什么告诉他     要在那里显示我的图片
            Glide.with(mContext).load(image_shenhe.get(i)).apply(options).into(view1);

            final int po = i;

            view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    intent.putExtra("imageurl", (Serializable) image_shenhe);
                    intent.putExtra("index", po);
                    ((Activity) mContext).startActivity(intent);
                    ((Activity) mContext).
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

            });

            ll_noDataView.addView(view);

        }
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // The token and the cached CustomerBean come from shared preferences saved elsewhere; the
        // customer's id is the first argument of the request.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        CustomerBean customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        intent = getIntent();
        // Defaults to 0 when no "id" extra was given, which getData treats as an invalid record.
        id = intent.getIntExtra("id", 0);
        //    title
        title = (TextView) findViewById(R.id.title);
        title.setText("投递记录详情");

        // The request is sent before the views below are looked up; the response is rendered only
        // through resolveResultData and handleMessage, which use these fields, so every view they
        // touch must be bound in this method.
        getData(customerBean.id);
        //    detail
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        rubbllish_type = (TextView) findViewById(R.id.rubbllish_type);
        send_time = (TextView) findViewById(R.id.send_time);
        send_weight = (TextView) findViewById(R.id.send_weight);
        score = (TextView) findViewById(R.id.score);
        send_device = (TextView) findViewById(R.id.send_device);
        zanwu_data_a_a_up = (TextView) findViewById(R.id.zanwu_data_a_a_up);
        ll_up = (ImageView) findViewById(R.id.ll_up);
        //    sendhe_detail
        sendhe_detail = (LinearLayout) findViewById(R.id.sendhe_detail);
        // The review section starts hidden and is only shown when the response carries a
        // toExamineVO.
        sendhe_detail.setVisibility(View.GONE);
        sendhe_status = (TextView) findViewById(R.id.sendhe_status);
        shenhe_weight = (TextView) findViewById(R.id.shenhe_weight);
        shenhe_score = (TextView) findViewById(R.id.shenhe_score);
        send_time_shenhe = (TextView) findViewById(R.id.send_time_shenhe);
        shenhe_res = (TextView) findViewById(R.id.shenhe_res);
        //    shensu_detail
        shensu_detail = (LinearLayout) findViewById(R.id.shensu_detail);
        shensu_jumin = (TextView) findViewById(R.id.shensu_jumin);
        shenhe_result = (TextView) findViewById(R.id.shenhe_result);
        shenhe_resease = (TextView) findViewById(R.id.shenhe_resease);
        chuli_person = (TextView) findViewById(R.id.chuli_person);
        chuli_time = (TextView) findViewById(R.id.chuli_time);
        //  noupload image
        zanwu_data = (TextView) findViewById(R.id.zanwu_data_a_a);
        zanwu_data_a = (TextView) findViewById(R.id.zanwu_data_a);
//         上传图片
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_noDataView = (LinearLayout) findViewById(R.id.ll_noDataView);
        gv = (MyGridView) findViewById(R.id.gv);
//        返回
        back = (ImageView) findViewById(R.id.capture_imageview_back);
//        审核result 状态根布局
        shenhe_dd = (LinearLayout) findViewById(R.id.shenhe_dd);
//        全文 滚动视图
        scrollView = (ScrollView) findViewById(R.id.sc);
// 无数据视图
        no_data_data = (LinearLayout) findViewById(R.id.no_data_data);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that FastClickLimitUtil counts as too quick, so a double tap on
                // back does not fire finish twice.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }

                finish();

            }
        });

    }

    /**
     * Builds the request from the customer id, the token and the record id, and passes it to the
     * base class with true as the second argument. With id 0 it only shows the "invalid record"
     * toast and sends nothing, so the screen keeps its initial layout.
     */
    private void getData(int locatedCustomerId) {
        if (id != 0) {
            TouDiDetailParams VouDiDetailParams = new TouDiDetailParams(locatedCustomerId, token, id);
            taskDataParams(VouDiDetailParams, true);
        } else {
            ToastU.showShort(mContext, "无效记录");
        }

    }

    @Override
    protected int bindLayout() {
        // 透明 状态栏
        StatusBarCompat.translucentStatusBar((Activity) this);
        // 沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.re_back_detail;
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only TouDiDetailRetail replies are handled here; any other result type is left to the
        // superclass.
        if (result instanceof TouDiDetailRetail) {
            TouDiDetailRetail TouDiDetailRetail = (TouDiDetailRetail) result;
            // Success with null data does nothing, so the views keep their initial state.
            // Otherwise rendering is deferred to handleMessage through the handler, not done
            // inline.
            if (TouDiDetailRetail.errcode == 0) {
                if (TouDiDetailRetail.data != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = TouDiDetailRetail.data;
                    mHandler.sendMessage(message);
                }
            } else if (TouDiDetailRetail.errcode == -1) {
                scrollView.setVisibility(View.GONE);
                no_data_data.setVisibility(View.VISIBLE);
                ToastU.showShort(mContext, TouDiDetailRetail.errmsg);
            } else if (TouDiDetailRetail.errcode == -100) {
                scrollView.setVisibility(View.GONE);
                no_data_data.setVisibility(View.VISIBLE);
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            // Message 1 is the only case, sent by resolveResultData with a TouDiDetailData as obj.
            case 1:
                TouDiDetailData VouDiDetailData = (TouDiDetailData) msg.obj;
                scrollView.setVisibility(View.VISIBLE);
                no_data_data.setVisibility(View.GONE);
                //                申诉
                if (VouDiDetailData.appLogCastCalculate != null) {
                    AppLogCastCalculate appLogCastCalculate = VouDiDetailData.appLogCastCalculate;
                    shensu_detail.setVisibility(View.VISIBLE);
                    shensu_jumin.setText(appLogCastCalculate.reportReason);
                    // checkStatus 1 shows "classification correct, review passed", 2 shows
                    // "classification incorrect, review failed", and 0 hides the result row
                    // shenhe_dd; any other value leaves that row's text and visibility as they
                    // were.
                    if (appLogCastCalculate.checkStatus == 1) {
                        shenhe_result.setText("分类正确,审核通过");
                        shenhe_dd.setVisibility(View.VISIBLE);
                    } else if (appLogCastCalculate.checkStatus == 2) {
                        shenhe_result.setText("分类不正确,审核不通过");
                        shenhe_dd.setVisibility(View.VISIBLE);
                    } else if (appLogCastCalculate.checkStatus == 0) {
                        shenhe_dd.setVisibility(View.GONE);
                    }
                    // The check reason, handler name and check time are set whatever the status,
                    // including 0, where they may be empty.
                    shenhe_resease.setText(appLogCastCalculate.checkReason);
                    chuli_person.setText(appLogCastCalculate.userName);
                    chuli_time.setText(appLogCastCalculate.checkTime);
                } else {
                    shensu_detail.setVisibility(View.GONE);
                }
//                detail
                if (VouDiDetailData.castDeliveryVO != null) {
                    ll_send.setVisibility(View.VISIBLE);
                    CastDeliveryVO castDeliveryVO = VouDiDetailData.castDeliveryVO;
                    rubbllish_type.setText(castDeliveryVO.garbageName);
                    send_time.setText(castDeliveryVO.createTime);
                    send_weight.setText(castDeliveryVO.weightCompany);
                    score.setText(castDeliveryVO.scoreCompany);
                    send_device.setText(castDeliveryVO.deviceName);
                    if (!TextUtils.isEmpty(castDeliveryVO.imgUrl)) {
                        zanwu_data.setVisibility(View.GONE);
                        // Splits on commas, so "a.jpg,b.jpg" gives two entries and two rows;
                        // String.split drops trailing empty strings, so "a.jpg," gives one, but
                        // "a.jpg,,b.jpg" keeps an empty middle entry, which Glide then shows as
                        // the error image.
                        List<String> list = Arrays.asList(castDeliveryVO.imgUrl.split(","));
                        // Appends to the field rather than replacing it, so if this branch ran a
                        // second time the earlier URLs would stay and appear again in the rebuilt
                        // rows.
                        image_shenhe.addAll(list);
                        addView(image_shenhe);
                    } else {
                        zanwu_data.setVisibility(View.VISIBLE);
                    }
                    // Null or an empty string shows the no-image hint; otherwise the link is
                    // handed to Glide.
                    if (!TextUtils.isEmpty(castDeliveryVO.previousImgUrl)) {
                        zanwu_data_a_a_up.setVisibility(View.GONE);
                        ll_up.setVisibility(View.VISIBLE);
                        // The previous picture uses corner radius 5, unlike the radius 0 used for
                        // the list rows.
                        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.default_icon_mid).placeholder(R.drawable.default_icon_mid)
                                .transform(new GlideRoundTransform(mContext, 5));
                        Glide.with(mContext).load(castDeliveryVO.previousImgUrl).apply(options).into(ll_up);
                        // A one-element list, so the viewer always opens the previous picture at
                        // index 0.
                        final List<String> image_shenhe = new ArrayList<>();
                        image_shenhe.add(castDeliveryVO.previousImgUrl);
                        ll_up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                                intent.putExtra("imageurl", (Serializable) image_shenhe);
                                intent.putExtra("index", 0);
                                ((Activity) mContext).startActivity(intent);
                                ((Activity) mContext).
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        });
                    } else {
                        zanwu_data_a_a_up.setVisibility(View.VISIBLE);
                    }

                } else {
                    ll_send.setVisibility(View.GONE);
                }
                //                sendhe_detail
                if (VouDiDetailData.toExamineVO != null) {
                    ToExamineVO toExamineVO = VouDiDetailData.toExamineVO;
                    sendhe_detail.setVisibility(View.VISIBLE);
                    sendhe_status.setText(toExamineVO.statusCompany);
                    shenhe_score.setText(toExamineVO.scoreCompany);
                    shenhe_weight.setText(toExamineVO.weightCompany);
                    shenhe_res.setText(toExamineVO.reason);
                    if (!TextUtils.isEmpty(toExamineVO.imgUrl)) {
                        zanwu_data_a.setVisibility(View.GONE);
                        // Split and appended in the same way as the delivery images, but into
                        // image_send and rendered by addView2.
                        List<String> list = Arrays.asList(toExamineVO.imgUrl.split(","));
                        image_send.addAll(list);
                        addView2(image_send);
                    } else {
                        zanwu_data_a.setVisibility(View.VISIBLE);
                    }
                    // The review time is set after the images, and in both the with-image and
                    // no-image branches.
                    send_time_shenhe.setText(toExamineVO.createTime);
                } else {
                    sendhe_detail.setVisibility(View.GONE);
                }


                break;
        }
    }


}
