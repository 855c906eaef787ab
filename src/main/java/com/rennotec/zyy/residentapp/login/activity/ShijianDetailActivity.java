/*
 * Shows one event report. It reads the "id" extra, requests that report's detail with the customer
 * id and token from SharedPrefUtil, and fills the screen when the reply arrives. resolveResultData
 * wraps a successful reply's data in a Message with what 1 and posts it to mHandler, so all view
 * updates happen in handleMessage rather than in the result callback. handleMessage fills the
 * title, the status label, the time and content, the reply panel and up to three images. Each
 * image opens BigImageViewActivity at its own index. An errcode of -100 leads to the login prompt,
 * and any other non-zero errcode shows errmsg.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.ShiJianListEntiy;
import com.rennotec.zyy.residentapp.http.entity.ShijianDetailR;
import com.rennotec.zyy.residentapp.http.entity.ShijianDetailResult;
import com.rennotec.zyy.residentapp.http.params.ShijianDetailJGet;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;

import java.io.Serializable;
import java.util.List;

/**
 * 事件详情
 */
public class ShijianDetailActivity extends BaseNmActivity implements View.OnClickListener {

    Context mContext;
    Intent intent;
    /**
     * Report id taken from the "id" extra; it is 0 when the extra is absent and is sent in the
     * request as it is.
     */
    int id = 0;
    SharedPrefUtil sharedPreferences;
    String token;
    CustomerBean customerBean;

    TextView tv_shijian_title;
    TextView tv_shijian_chuli;
    TextView tv_shijian_time;
    TextView tv_shijian_content;
    ImageView view_01;
    ImageView view_02;
    ImageView view_03;
    ImageView capture_imageview_back;
    TextView title;
    LinearLayout imageViews;
    LinearLayout menager_hifu;
    TextView hiufu_title;
    TextView hiufu_time;
    TextView hiufu_content;

    @Override
    protected int bindLayout() {
        return R.layout.activity_shijian_detail;
    }

    /**
     * Depends on customerBean, token and id being loaded first, which initExtra does before
     * calling it. The reply comes back in resolveResultData.
     */
    private void getData() {
        ShijianDetailJGet shijianDetailJGet = new ShijianDetailJGet(customerBean.id, token, id);
        taskDataParams(shijianDetailJGet, true);
    }

    @Override
    protected void initExtra() {
        // All setup lives here. The views are bound before getData sends the request, because
        // handleMessage writes to them when the reply arrives.
        intent = getIntent();
        mContext = this;
        id = intent.getIntExtra("id", 0);
        sharedPreferences = SharedPrefUtil.getInstance(mContext);
        token = sharedPreferences.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPreferences.getObject(CommonParam.SAVE_CUSTOMER);
        tv_shijian_title = findViewById(R.id.tv_shijian_title);
        tv_shijian_chuli = findViewById(R.id.tv_shijian_chuli);
        tv_shijian_time = findViewById(R.id.tv_shijian_time);
        tv_shijian_content = findViewById(R.id.tv_shijian_content);

        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        view_03 = findViewById(R.id.view_03);

        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("事件详情");

        imageViews = findViewById(R.id.images);
        menager_hifu = findViewById(R.id.menager_hifu);
        hiufu_title = findViewById(R.id.hiufu_title);
        hiufu_time = findViewById(R.id.hiufu_time);
        hiufu_content = findViewById(R.id.hiufu_content);


        getData();
    }

    @Override
    public void handleMessage(BaseNmActivity baseActivity, Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj is the ShijianDetailR that resolveResultData posted; what 1 is the only
                // message this handler acts on.
                ShijianDetailR data = (ShijianDetailR) msg.obj;
                ShiJianListEntiy reportVo = data.reportVo;
                tv_shijian_title.setText(reportVo.title);
                // Status 0 shows the category in red with an "unprocessed" suffix, and status 1
                // shows it in grey without the suffix. reportStatus values 0 to 5 select the
                // category label. Any other status or reportStatus leaves the label and colour as
                // they were.
                if (reportVo.status == 0) {
                    tv_shijian_chuli.setTextColor(mContext.getResources().getColor(R.color.red));
                    if (reportVo.reportStatus == 0) {
                        tv_shijian_chuli.setText("其他类型" + "(" + "未处理" + ")");
                    } else if (reportVo.reportStatus == 1) {
                        tv_shijian_chuli.setText("紧急事件" + "(" + "未处理" + ")");
                    } else if (reportVo.reportStatus == 2) {
                        tv_shijian_chuli.setText("设备故障" + "(" + "未处理" + ")");
                    } else if (reportVo.reportStatus == 3) {
                        tv_shijian_chuli.setText("使用疑问" + "(" + "未处理" + ")");
                    } else if (reportVo.reportStatus == 4) {
                        tv_shijian_chuli.setText("使用投诉" + "(" + "未处理" + ")");
                    } else if (reportVo.reportStatus == 5) {
                        tv_shijian_chuli.setText("使用建议" + "(" + "未处理" + ")");
                    }
                } else if (reportVo.status == 1) {
                    tv_shijian_chuli.setTextColor(mContext.getResources().getColor(R.color.black_727C8E));
                    if (reportVo.reportStatus == 0) {
                        tv_shijian_chuli.setText("其他类型");
                    } else if (reportVo.reportStatus == 1) {
                        tv_shijian_chuli.setText("紧急事件");
                    } else if (reportVo.reportStatus == 2) {
                        tv_shijian_chuli.setText("设备故障");
                    } else if (reportVo.reportStatus == 3) {
                        tv_shijian_chuli.setText("使用疑问");
                    } else if (reportVo.reportStatus == 4) {
                        tv_shijian_chuli.setText("使用投诉");
                    } else if (reportVo.reportStatus == 5) {
                        tv_shijian_chuli.setText("使用建议");
                    }
                }
                tv_shijian_time.setText(reportVo.subTime);
                tv_shijian_content.setText(reportVo.content);

                //回复内容
                if (reportVo.status == 0) {
                    menager_hifu.setVisibility(View.GONE);
                } else if (reportVo.status == 1) {
                    menager_hifu.setVisibility(View.VISIBLE);
                }
                hiufu_title.setText(reportVo.userName + "的回复");
                hiufu_time.setText(reportVo.dwTime);
                hiufu_content.setText(reportVo.result);

                //图片
                List<String> imgListUrl = reportVo.imgUrlList;

                // One RequestOptions object is shared by all three image loads. The same drawable
                // is shown while an image loads and when it fails.
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new GlideRoundTransform(mContext, 0))
                        .error(R.drawable.png_eventzwt_96)
                        .placeholder(R.drawable.png_eventzwt_96);

                // A null or empty list leaves the images container and all three views untouched.
                if (!CommUtil.isEmpty(imgListUrl)) {
                    imageViews.setVisibility(View.VISIBLE);
                    // Only indexes 0, 1 and 2 match a view, so any URL after the third is not
                    // shown here. An empty URL hides its view. Views with no matching entry keep
                    // their layout visibility. For example, with ["a", ""], view_01 shows "a",
                    // view_02 is hidden and view_03 is left as it was.
                    for (int i = 0; i < imgListUrl.size(); i++) {
                        if (i == 0) {
                            String s = imgListUrl.get(0);
                            if (!TextUtils.isEmpty(s)) {
                                Glide.with(mContext).load(s).apply(requestOptions).into(view_01);
                                view_01.setVisibility(View.VISIBLE);
                            } else {
                                view_01.setVisibility(View.GONE);
                            }
                        }

                        if (i == 1) {
                            String s = imgListUrl.get(1);
                            if (!TextUtils.isEmpty(s)) {
                                Glide.with(mContext).load(s).apply(requestOptions).into(view_02);
                                view_02.setVisibility(View.VISIBLE);
                            } else {
                                view_02.setVisibility(View.GONE);
                            }
                        }

                        if (i == 2) {
                            String s = imgListUrl.get(2);
                            if (!TextUtils.isEmpty(s)) {
                                Glide.with(mContext).load(s).apply(requestOptions).into(view_03);
                                view_03.setVisibility(View.VISIBLE);
                            } else {
                                view_03.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Listeners are attached whether or not their view got an image. Each one passes
                // the full URL list plus its own index, so tapping view_02 opens
                // BigImageViewActivity at index 1.
                view_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("imageurl", (Serializable) imgListUrl);
                        intent.putExtra("index", 0);
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });

                view_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("imageurl", (Serializable) imgListUrl);
                        intent.putExtra("index", 1);
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                });

                // Unlike the first two images, this one opens with the push_right animations.
                view_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        intent.putExtra("imageurl", (Serializable) imgListUrl);
                        intent.putExtra("index", 2);
                        ((Activity) mContext).startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    }
                });

                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {

            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        // Results of any other type are ignored here after the base class has seen them.
        if (iResult instanceof ShijianDetailResult) {
            ShijianDetailResult result = (ShijianDetailResult) iResult;
            if (result.errcode == 0) {
                // The data is not applied here; it is sent through mHandler and unpacked in
                // handleMessage under what 1.
                Message msg = new Message();
                msg.obj = result.data;
                msg.what = 1;
                mHandler.sendMessage(msg);
            } else if (result.errcode == -100) {
                // An errcode of -100 opens the login prompt with the stored preferences.
                CommonData.showLogin(mContext, sharedPreferences);
            } else {
                ToastU.showShort(mContext, result.errmsg);
            }
        }
    }
}
