/*
 * Shows the details of one manual recycling record, fetched by the id passed in the launching
 * intent. initView binds the views and requests PersonReBakcDetailParams when the id is not zero;
 * a zero id shows a toast and closes the screen. resolveResultData fills the text fields from the
 * returned SweepBean and loads up to three photos through addView2. It then shows either a weight
 * row or a classification and courtyard panel, depending on cityStatus. Tapping a photo opens
 * BigImageViewActivity on the whole list, starting at that photo's index.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.http.bean.SweepBean;
import com.rennotec.zyy.residentapp.http.params.PersonReBakcDetailParams;
import com.rennotec.zyy.residentapp.http.result.PersonReBakcResult;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人工回收详情界面
 */

public class PersonReBackDetailActivity extends BaseNmActivity implements View.OnClickListener{
    /**
     * Text fields filled from SweepBean in resolveResultData; reback_weight sits in the ll_weight
     * row, which is shown only when cityStatus is 0.
     */
    TextView rubbllish_type,send_time,status,person,reback_address,reback_score,reback_weight;
    ImageView back;
    TextView title,zanwu_data_a_a,leavel,buitf;
    Context mContext;
    /**
     * panduan holds leavel and buitf and is shown for cityStatus 1; isV and ll_weight are shown
     * instead for cityStatus 0.
     */
    LinearLayout ll_noDataView,panduan,isV,ll_weight;
    /**
     * Three fixed photo slots; addView2 fills them in order and hides the ones that the list does
     * not reach.
     */
    ImageView good_icon_01,good_icon_02,good_icon_03;
    Intent intent;
    /**
     * Record id read from the "id" intent extra; a value of 0 is treated as no record.
     */
    int id;


    /**
     * Photo URLs from the reply. Because this is an ArrayList, addView2 can put it into the viewer
     * intent as a Serializable.
     */
    List<String> image_send = new ArrayList<>();


    /**
     * Fills the slots by list size. With one URL, slots 2 and 3 are set to GONE; with two, slot 3
     * is GONE; with three, all slots load. Every load uses the same options: centre-cropped, with
     * png_eventzwt_96 shown while loading and on error.
     */
    private void addView2(final List<String> image_shenhe){

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.png_eventzwt_96)
                .placeholder(R.drawable.png_eventzwt_96)
                .transform(new GlideRoundTransform(mContext, 0));
        if (image_shenhe.size() == 1){
            Glide.with(mContext)
                    .load(image_shenhe.get(0))
                    .apply(requestOptions)
                    .into(good_icon_01);
            good_icon_02.setVisibility(View.GONE);
            good_icon_03.setVisibility(View.GONE);
        }else if(image_shenhe.size() == 2){
            Glide.with(mContext)
                    .load(image_shenhe.get(0))
                    .apply(requestOptions)
                    .into(good_icon_01);
            Glide.with(mContext)
                    .load(image_shenhe.get(1))
                    .apply(requestOptions)
                    .into(good_icon_02);
            good_icon_03.setVisibility(View.GONE);
        }else if(image_shenhe.size() == 3){
            Glide.with(mContext)
                    .load(image_shenhe.get(0))
                    .apply(requestOptions)
                    .into(good_icon_01);
            Glide.with(mContext)
                    .load(image_shenhe.get(1))
                    .apply(requestOptions)
                    .into(good_icon_02);
            Glide.with(mContext)
                    .load(image_shenhe.get(2))
                    .apply(requestOptions)
                    .into(good_icon_03);
        }

        // Listeners are set on all three slots whatever the list size. A slot set to GONE cannot
        // be tapped, so only filled slots open the viewer.
        good_icon_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                // The whole list and the tapped slot's index are passed so the viewer can start at
                // that photo; the Serializable cast holds because the caller passes an ArrayList.
                intent.putExtra("imageurl", (Serializable) image_shenhe);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        good_icon_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) image_shenhe);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        good_icon_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) image_shenhe);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

    }

    private void getData(int id) {
        taskDataParams(new PersonReBakcDetailParams(id), true);
    }

    @Override
    protected int bindLayout() {



        return R.layout.person_reback_detail;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        // A missing "id" extra yields the default 0, which the branch below treats as no record.
        id = intent.getIntExtra("id",0);
        rubbllish_type =(TextView)findViewById(R.id.rubbllish_type);
        send_time = (TextView)findViewById(R.id.send_time);
        status = (TextView)findViewById(R.id.status);
        person = (TextView)findViewById(R.id.person);
        reback_address = (TextView)findViewById(R.id.reback_address);
        reback_score = (TextView)findViewById(R.id.reback_score);
        zanwu_data_a_a = (TextView)findViewById(R.id.zanwu_data_a_a);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("人工回收详情");
        back.setOnClickListener(this);
        ll_noDataView = (LinearLayout) findViewById(R.id.ll_imag);
        good_icon_01 = (ImageView) findViewById(R.id.good_icon_01);
        good_icon_02 = (ImageView) findViewById(R.id.good_icon_02);
        good_icon_03 = (ImageView) findViewById(R.id.good_icon_03);
        panduan = (LinearLayout) findViewById(R.id.panduan);
        leavel = (TextView) findViewById(R.id.leavel);
        buitf = (TextView) findViewById(R.id.buitf);
        isV = (LinearLayout) findViewById(R.id.isV);
        ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
        reback_weight = (TextView) findViewById(R.id.reback_weight);


        // Only a non-zero id is requested. Otherwise the user is told the detail cannot be shown,
        // and the activity finishes without sending a request.
        if (id != 0){
            getData(id);
        }
        else {
            ToastU.showShort(mContext,"无法查看详情~~~");
            finish();
        }



    }
    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.capture_imageview_back:
                finish();
                break;

        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only PersonReBakcResult replies are handled here; a non-zero errcode shows the server
        // message as a toast.
        if (result instanceof PersonReBakcResult) {
            PersonReBakcResult baseBean = (PersonReBakcResult) result;
            if (baseBean.errcode == 0) {
                // A reply without data or without sweep leaves every field as it is in the layout.
                if (baseBean.data != null && baseBean.data.sweep != null){
                    SweepBean sweepBean = baseBean.data.sweep;
                    rubbllish_type.setText(sweepBean.gtypetitle);
                    send_time.setText(sweepBean.time);
                    status.setText(sweepBean.statusName);
                    person.setText(sweepBean.userName);
                    reback_address.setText(sweepBean.sweepName);
                    reback_score.setText(sweepBean.score);
                    // When imgurl is empty, the "无" placeholder is shown and addView2 is skipped,
                    // so addView2 is never called with zero URLs.
                    if (CommUtil.isEmpty(sweepBean.imgurl)){
                        zanwu_data_a_a.setText("无");
                        zanwu_data_a_a.setVisibility(View.VISIBLE);
                    }else {
                        zanwu_data_a_a.setVisibility(View.GONE);
                        // The URLs are appended to image_send, the same list that is later handed
                        // to the viewer.
                        image_send.addAll(sweepBean.imgurl);
                        addView2(image_send);
                    }
                    // cityStatus 0 shows the weight section with a "g" suffix, so a weight of 350
                    // is shown as "350g". A value of 1 shows classification and courtyard instead.
                    // Any other value leaves both sections as they are in the layout.
                    if (sweepBean.cityStatus == 0){
                        panduan.setVisibility(View.GONE);
                        isV.setVisibility(View.VISIBLE);
                        ll_weight.setVisibility(View.VISIBLE);
                        reback_weight.setText(sweepBean.weight+"g");
                    }
                    else if (sweepBean.cityStatus == 1){
                        panduan.setVisibility(View.VISIBLE);
                        leavel.setText(sweepBean.classification);
                        buitf.setText(sweepBean.courtyard);
                        isV.setVisibility(View.GONE);
                        ll_weight.setVisibility(View.GONE);
                    }
                }

            } else {
                ToastU.showShort(mContext, baseBean.errmsg);
            }
        }
    }

}
