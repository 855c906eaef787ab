/*
 * Builds the home screen: it copies the saved login record into the static fields of InitialData,
 * wires the shortcut and message clicks, starts the banner, and sends the goods-list and
 * latest-message requests. Every server reply comes back through resolveResultData, which branches
 * on the result's type. Goods fill the list, and a successful exchange triggers a refresh and a
 * score request. An address lookup opens either the address form or the pickup booking screen. A
 * news reply is posted to mHandler, which updates the news strip. setInitialData must run before
 * any request, because the request parameters read InitialData.Id and InitialData.token, and the
 * phone it derives is what the QR-code dialogs encode.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.HomeGoodsListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.http.bean.NewsMessageBean;
import com.rennotec.zyy.residentapp.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.GoodsListParams;
import com.rennotec.zyy.residentapp.http.params.NewsMessageParams;
import com.rennotec.zyy.residentapp.http.params.ScoreNumParams;
import com.rennotec.zyy.residentapp.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.http.result.GoodsListResult;
import com.rennotec.zyy.residentapp.http.result.NewsMessageResult;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.MessageActivity;
import com.rennotec.zyy.residentapp.login.activity.NearMainActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.CommunityNotificationDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.ReBackDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.SysDeatilActivity;
import com.rennotec.zyy.residentapp.login.activity.messagedetail.XunJDeatilActivity;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.view.GlideImageLoader;
import com.rennotec.zyy.residentapp.view.MyListView;
import com.rennotec.zyy.residentapp.view.CodeCreator;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class HomeNewFragment extends BaseRvFragment implements HomeGoodsListAdapter.MyClickListener, View.OnClickListener {

    Banner mBanner;
    LinearLayout llTouDi; //#投递码#
    LinearLayout llYuYue; //#预约上门#
    LinearLayout ll_fujin;//#附近#
    LinearLayout ll_lingdaima;//#领袋码#

    ImageView message;
    MyListView my_listview;
    ImageView no_data;
    LinearLayout RLNews;//消息
    private TextView TVNews;
    /**
     * Holds the customer's mobile number or, when that is null or empty, the card number. erWeiMa
     * both displays and QR-encodes this value.
     */
    private String phone = "";//注册电话
    private CustomerBean customerBean;//客户信息
    private SharedPrefUtil sharedPrefUtil;
    private Context mContext;
    /**
     * Latest news item, set only by handler case 1. It stays null until the first non-null news
     * reply arrives, which is why the rl_news click checks it first.
     */
    private NewsMessageBean messageBean;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Message 1 carries a NewsMessageBean in obj; message 2 carries no payload and only triggers a
     * score request.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://消息
                    NewsMessageBean bean = (NewsMessageBean) msg.obj;
                    messageBean = bean;
                    // Shows the item as "title:content"; for example, title "A" and content "B"
                    // give "A:B".
                    TVNews.setText(messageBean.title + ":" + messageBean.content);

                    break;
                case 2://积分
                    // Sent after a successful exchange, via message 2 from the
                    // DuiHuanShangPinResult branch, so the score is fetched again. mParams is the
                    // base-class request field and is overwritten before each send.
                    mParams = new ScoreNumParams(InitialData.Id, InitialData.token);
                    taskData(mParams, false);
                    break;
            }
        }
    };

    /**
     * 兑换介绍弹窗
     */
    private void centerScoreDialog(String msg, final int goodId) {
        // Any failure while building or showing the dialog is only printed, and no dialog appears.
        // msg is the HTML text composed in clickListener.
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.buy_goods_dialog, null);
            // The window feature must be requested before setContentView further down, or the
            // dialog window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
            Button bt_quxiao = (Button) view.findViewById(R.id.bt_quxiao);
            Button bt_queren = (Button) view.findViewById(R.id.bt_queren);
            TextView tv_duihuan_queren = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            // From API 24 the two-argument fromHtml is used with flags 0; older releases only have
            // the one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_duihuan_queren.setText(Html.fromHtml(msg, 0));
            } else {
                tv_duihuan_queren.setText(Html.fromHtml(msg));
            }
            bt_quxiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            bt_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exchange request's reply is handled in the DuiHuanShangPinResult branch
                    // of resolveResultData.
                    mParams = new DuiHuanShangPinParams(goodId, InitialData.Id, InitialData.token);
                    taskData(mParams, false);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // With cancelling disabled, Back and outside taps do nothing, so only the two buttons
            // can close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补全地址信息弹窗
     */
    private void centerAddressDialog(String str) {
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.add_address_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
            ImageButton bt_quxiao = (ImageButton) view.findViewById(R.id.bt_quxiao);
            ImageButton bt_queren = (ImageButton) view.findViewById(R.id.bt_queren);
            TextView tv_duihuan_queren = (TextView) view.findViewById(R.id.tv_duihuan_queren);
            tv_duihuan_queren.setText(str);
            bt_quxiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            bt_queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the address form opens, so it is gone when the
                    // user returns.
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                    // These extras match what the code "1" branch of the address reply passes to
                    // the same activity.
                    intent.putExtra("TAG", 0);
                    intent.putExtra("ADDRESS_CODE", "1");
                    startActivity(intent);
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HomeNewFragment newInstance() {
        // The arguments bundle is empty; nothing is read from it in this class.
        Bundle bundle = new Bundle();
        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setInitialData() {
        // Mirrors persisted login data into static InitialData fields that the request methods and
        // other screens read.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        String token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // Requires a customer object saved under SAVE_CUSTOMER, since its fields are read
        // directly.
        InitialData.Id = customerBean.id;
        InitialData.token = token;
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        // A score that was never saved reads as 0.
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.unitName = sharedPrefUtil.getString(CommonParam.UNITNAME);
        // "".equals(null) is false, so a null mobile reaches the second test and also falls back
        // to cardNumber.
        if ("".equals(customerBean.mobile) || customerBean.mobile == null) {
            phone = customerBean.cardNumber;
        } else {
            phone = customerBean.mobile;
        }
    }


    @Override
    protected int bindLayout() {
        return R.layout.home_new_fragemt;
    }

    @Override
    protected void initView(View parentView) {
        // mContext must be set first, because setInitialData and the dialogs use it.
        mContext = getActivity();
        setInitialData();
        my_listview = parentView.findViewById(R.id.my_listview);
        TextView title = parentView.findViewById(R.id.title);
        title.setText("首页");

        mBanner = parentView.findViewById(R.id.banner);
        llTouDi = parentView.findViewById(R.id.ll_toudima);
        llTouDi.setOnClickListener(this);

        llYuYue = parentView.findViewById(R.id.ll_yuyue);
        llYuYue.setOnClickListener(this);

        ll_fujin = parentView.findViewById(R.id.ll_fujin);
        ll_fujin.setOnClickListener(this);

        ll_lingdaima = parentView.findViewById(R.id.ll_lingdaima);
        ll_lingdaima.setOnClickListener(this);

        RLNews = parentView.findViewById(R.id.rl_news);
        RLNews.setOnClickListener(this);
        TVNews = parentView.findViewById(R.id.tv_news);


        message = parentView.findViewById(R.id.message);
        message.setOnClickListener(this);

        no_data = parentView.findViewById(R.id.no_data);

        // The goods list and the latest message are requested right after the views are bound;
        // their replies arrive in resolveResultData.
        getGoodData();

        initBannerView();

        getMessage();

        // A null or empty address opens the address-completion prompt each time the view is
        // created.
        if (TextUtils.isEmpty(InitialData.address)) {
            centerAddressDialog("为了您能使用分类桶设备及上门回收等服务，建议您先补全帐号的地址信息。");
        } else {
            Log.e("tttt", InitialData.address);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_toudima:
                erWeiMa("投递码");
                break;
            case R.id.ll_yuyue:
                // Only sends the address lookup; which screen opens is decided when the
                // GetAddressResult reply arrives.
                getData();
                break;
            case R.id.ll_fujin:
                startActivity(new Intent(getActivity(), NearMainActivity.class));
                break;
            case R.id.ll_lingdaima:
                erWeiMa("领袋码");
                break;
            case R.id.rl_news:
                // 消息尚未加载
                if (messageBean == null) {
                    break;
                }
                // Types "1" to "4" each open their own detail screen with the item id as "newsId"
                // and type 1. Only type "1" also requires a non-zero id, and any other type does
                // nothing.
                if ("1".equals(messageBean.type)) {//系统通知
                    if (messageBean.id != 0) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SysDeatilActivity.class);
                        intent.putExtra("newsId", messageBean.id);
                        intent.putExtra("type", 1);
                        mContext.startActivity(intent);
                    }
                } else if ("2".equals(messageBean.type)) {//小区通知
                    Intent intent = new Intent();
                    intent.setClass(mContext, CommunityNotificationDeatilActivity.class);
                    intent.putExtra("newsId", messageBean.id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                } else if ("3".equals(messageBean.type)) {//预约回收
                    Intent intent = new Intent();
                    intent.setClass(mContext, ReBackDeatilActivity.class);
                    intent.putExtra("newsId", messageBean.id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                } else if ("4".equals(messageBean.type)) {//物联网巡检
                    Intent intent = new Intent();
                    intent.setClass(mContext, XunJDeatilActivity.class);
                    intent.putExtra("newsId", messageBean.id);
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Replaced by a new adapter on every successful, non-empty goods reply.
     */
    HomeGoodsListAdapter homeGoodsListAdapter;

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GoodsListResult) {
            GoodsListResult goodsListResult = (GoodsListResult) result;
            // errcode 0 with an empty list shows the no_data image; -100 sends the user to login;
            // any other code falls to the base class's setEmptyView.
            if (goodsListResult.errcode == 0) {
                if (!CommUtil.isEmpty(goodsListResult.data)) {
                    no_data.setVisibility(View.GONE);
                    homeGoodsListAdapter = new HomeGoodsListAdapter(goodsListResult.data, mContext);
                    my_listview.setAdapter(homeGoodsListAdapter);
                    homeGoodsListAdapter.setmListener(this);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
            } else if (goodsListResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
        if (result instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult duiHuanShangPinResult = (DuiHuanShangPinResult) result;
            if (duiHuanShangPinResult.errcode == 0) {
                // After a successful exchange the screen refreshes, the server's message is shown,
                // and message 2 asks mHandler to request the score.
                autoToRefresh();
                ToastU.showShort(mContext, duiHuanShangPinResult.errmsg);

                Message message = Message.obtain();
                message.what = 2;
                mHandler.sendMessage(message);

            } else if (duiHuanShangPinResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, duiHuanShangPinResult.errmsg);
            }
        }

        if (result instanceof GetAddressResult) {
            GetAddressResult getAddressResult = (GetAddressResult) result;
            if (getAddressResult.errcode == 0) {
                GetAddressBean data = getAddressResult.data;
                // Code "1" opens the address form. Code "2" with a unitId opens booking prefilled
                // from the reply. Otherwise an empty unitId gives the "not supported" toast; for
                // example, code "2" with an empty unitId lands there.
                if (!TextUtils.isEmpty(data.code) && data.code.equals("1")) {
                    ToastU.showShort(mContext, "请补全地址信息");
                    Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                    intent.putExtra("TAG", 0);
                    intent.putExtra("ADDRESS_CODE", data.code);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(data.code) && data.code.equals("2") && !TextUtils.isEmpty(data.unitId)) {
                    Intent intent_buy = new Intent();
                    intent_buy.putExtra("nick", data.nick);
                    intent_buy.putExtra("mobile", data.mobile);
                    // The four region names are joined without separators into one "province"
                    // extra.
                    intent_buy.putExtra("province", data.provinceName + data.cityName + data.areaName + data.unitName);
                    intent_buy.putExtra("address", data.address);
                    // unitId must be numeric text here, since Integer.valueOf throws on anything
                    // else.
                    intent_buy.putExtra("unitId", Integer.valueOf(data.unitId));
                    intent_buy.getIntExtra("tab", -1);
                    intent_buy.setClass(getActivity(), AddNewReBackActivity.class);
                    startActivity(intent_buy);
                } else if (TextUtils.isEmpty(data.unitId)) {
                    ToastU.showShort(mContext, "该小区不支持预约上门业务");
                }
            } else if (getAddressResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }

        if (result instanceof NewsMessageResult) {
            NewsMessageResult newsMessageResult = (NewsMessageResult) result;

            // A reply with null data is ignored and leaves the current news text in place;
            // non-null data is applied through mHandler.
            if (newsMessageResult.data != null) {
                Message message = Message.obtain();
                message.obj = newsMessageResult.data;
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }

    }

    private void getData() {
        // Reads the token again from preferences instead of using InitialData.token, and passes
        // true where the other requests pass false.
        taskDataParams(new GetAddressParam(customerBean.id, sharedPrefUtil.getString(CommonParam.SAVE_TOKEN)), true);
    }

    private void initBannerView() {
        // The banner is given the same drawable twice, so it cycles between two identical local
        // images.
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.drawable.home_banner1);
        integers.add(R.drawable.home_banner1);

        mBanner.setImages(integers)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    private void getGoodData() {
        // Id + "" turns the id into the string form GoodsListParams takes.
        taskData(new GoodsListParams(InitialData.Id + "", InitialData.token), false);
    }

    private void getMessage() {
        mParams = new NewsMessageParams(InitialData.Id + "", InitialData.token);
        taskData(mParams, false);
    }

    @Override
    public void clickListener(View view, int position, GoodsListBean bean) {
        // Builds a grey "confirm exchange" prefix, the goods name in dark text, and a grey suffix
        // with the cost; for example, score 50 yields "...扣除50积分。" after the name.
        String s = "<font color='#333333'>" + bean.goodsName + "</font>";
        String s3 = "<font color='#b0b0b0'>" + "吗?本次兑换扣除" + bean.score + "积分。" + "</font>";
        String s2 = "<font color='#b0b0b0'>" + "确认兑换商品" + "</font>";
        centerScoreDialog(s2 + s + s3, bean.goodsId);
    }


    /**
     * Shows phone as a QR code and as plain text under the given label, so both shortcut buttons
     * encode the same value. It uses getActivity() rather than mContext.
     */
    private void erWeiMa(String type) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.toudima_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
            ImageView back = (ImageView) view.findViewById(R.id.iv_back);
            ImageView erweima = (ImageView) view.findViewById(R.id.iv_erweima);
            Bitmap qrCode = CodeCreator.createQRCode(phone);
            erweima.setImageBitmap(qrCode);
            TextView phone1 = view.findViewById(R.id.tv_phone);
            TextView typeStatus = view.findViewById(R.id.code);
            typeStatus.setText(type);
            phone1.setText(phone);

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
