/*
 * Builds the resident home screen from one server response, then routes taps on the menu grid, the
 * two shortcut images, the banner and the goods list to other screens or to follow-up requests.
 * Requests go out through the base class's taskData, taskDataParam and taskDataParams calls, and
 * every reply returns to resolveResultData, which branches on the result class. A flow such as
 * menu tap, then address check, then face check or input dialog, is therefore spread across
 * several calls that share the jump_tag and reCode fields. The logged-in customer and token are
 * read from shared preferences in initView through setInitialData, and each account-bound action
 * shows the login prompt while customerBean is null. Camera scans and NFC reads come back through
 * onActivityResult, keyed by the request code held in reCode or the fixed code 50.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.HomeGoodsListAdapter;
import com.rennotec.zyy.residentapp.adapter.HomeMenuListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonMenuParams;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GetUserCarResult;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;
import com.rennotec.zyy.residentapp.http.bean.SysRotationList;
import com.rennotec.zyy.residentapp.http.params.BindCarParams;
import com.rennotec.zyy.residentapp.http.params.BindPackageParams;
import com.rennotec.zyy.residentapp.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.GetHomeJGet;
import com.rennotec.zyy.residentapp.http.params.GetTimuJGetActivity;
import com.rennotec.zyy.residentapp.http.params.GetUserCardParams;
import com.rennotec.zyy.residentapp.http.params.HaseFaceParams;
import com.rennotec.zyy.residentapp.http.params.HaseFaceResult;
import com.rennotec.zyy.residentapp.http.params.OpenDoorParams;
import com.rennotec.zyy.residentapp.http.params.ScoreNumParams;
import com.rennotec.zyy.residentapp.http.result.BindCardResult;
import com.rennotec.zyy.residentapp.http.result.BindPackageDResult;
import com.rennotec.zyy.residentapp.http.result.DatiResult;
import com.rennotec.zyy.residentapp.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.http.result.GetHomeData;
import com.rennotec.zyy.residentapp.http.result.GetHomeDataResult;
import com.rennotec.zyy.residentapp.http.result.OpenDoorResult;
import com.rennotec.zyy.residentapp.http.result.ScoreNumResult;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.AllMenuActivity;
import com.rennotec.zyy.residentapp.login.activity.BindCardActivity;
import com.rennotec.zyy.residentapp.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.residentapp.login.activity.CateKnowActivity;
import com.rennotec.zyy.residentapp.login.activity.CodeImageActivity;
import com.rennotec.zyy.residentapp.login.activity.ErrorSendActivity;
import com.rennotec.zyy.residentapp.login.activity.HelpActivity;
import com.rennotec.zyy.residentapp.login.activity.HomeReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.residentapp.login.activity.LiuChengActivity;
import com.rennotec.zyy.residentapp.login.activity.MessageActivity;
import com.rennotec.zyy.residentapp.login.activity.NearMainActivity;
import com.rennotec.zyy.residentapp.login.activity.NewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.ScanCodeActivity;
import com.rennotec.zyy.residentapp.login.activity.ScoreNewActivity;
import com.rennotec.zyy.residentapp.login.activity.ScoreRanKingActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianAddActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianListActivity;
import com.rennotec.zyy.residentapp.login.activity.ShopExceActivity;
import com.rennotec.zyy.residentapp.login.activity.UserHeadActivity;
import com.rennotec.zyy.residentapp.login.activity.UserRegisteredActivity;
import com.rennotec.zyy.residentapp.nfc.NFCActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.utils.ExceGoodsDialog;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.InputBindCardDialog;
import com.rennotec.zyy.residentapp.utils.InputBindPackageDialog;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;
import com.rennotec.zyy.residentapp.view.GlideImageLoader;
import com.rennotec.zyy.residentapp.view.MyGridView;
import com.rennotec.zyy.residentapp.view.MyListView;
import com.rennotec.zyy.residentapp.view.TouDiMaDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseRvFragment implements
        HomeGoodsListAdapter.MyClickListener,
        View.OnClickListener, HomeMenuListAdapter.OnItemMenuClick,
        InputBindPackageDialog.onBindButtonClick, InputBindCardDialog.onBindCardClick,
        BiaoJDialog.onButtonClick,
        ExceGoodsDialog.onExceGoodsClick {
    /**
     * Request code for the runtime camera permission request. It is only matched in
     * onRequestPermissionsResult and is kept apart from the scan request codes 1 to 3 and the NFC
     * code 50 that go to startActivityForResult.
     */
    private static final int REQUEST_CODE_CAMERA = 998;
    ImageView message;
    Banner mBanner;
    MyListView my_listview;
    MyGridView myGridView;
    LinearLayout tag;
    LinearLayout tag_score;
    ImageView no_data;
    TextView scorr;
    TextView times;
    LinearLayout scorr_ll;
    LinearLayout times_ll;
    ImageView imageView1;
    ImageView imageView2;
    ImageView know;
    HomeGoodsListAdapter homeGoodsListAdapter;
    /**
     * Session token loaded once in setInitialData and passed into most request params; getData
     * instead reads the token from preferences again at call time.
     */
    String token;
    BiaoJDialog biaoJDialog;
    ExceGoodsDialog exceGoodsDialog;
    private String phone = "";
    private Context mContext;
    InputBindPackageDialog inputBindPackageDialog;
    InputBindCardDialog inputBindCardDialog;
    /**
     * Logged-in customer loaded once in setInitialData; null means no login. Nothing in this class
     * assigns it again, so a login made elsewhere is only picked up when initView runs again.
     */
    private CustomerBean customerBean;
    private SharedPrefUtil sharedPrefUtil;


    /**
     * Doubles as the request code handed to startActivityForResult, so the values set here must
     * match the case labels 1 to 3 in onActivityResult.
     */
    int reCode;//1：扫码开门；2：扫描垃圾袋码；3：扫描居民卡
    boolean hasrefuse;//是否拒绝授权
    /**
     * Set just before getData sends the address request and read when GetAddressResult arrives to
     * pick the next step. It keeps its last value, so onRequestError also uses it: any later HTTP
     * 500 shows the garbage bag message while the value is still 3.
     */
    int jump_tag = 0;//1:预约上门;2:人脸采集;3:扫描垃圾袋码;4:事件上报;5:绑定垃圾袋
    /**
     * Overwritten by every HaseFaceResult; the value 2 sends the user to registration and any
     * other value to the head screen.
     */
    int hasStautus =2;//是否注册过人脸:1:注册过;2:没有注册过

    /**
     * The Bundle attached here stays empty and this class reads no arguments from it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.home_new_fragemt;
    }

    @Override
    protected void initView(View v) {
        mContext = getActivity();
        setInitialData();
        my_listview = v.findViewById(R.id.my_listview);
        mBanner = (Banner) v.findViewById(R.id.banner);
        myGridView = (MyGridView) v.findViewById(R.id.gv);
        tag = (LinearLayout) v.findViewById(R.id.tag_aa);
        tag_score = v.findViewById(R.id.tag_score);
        message = (ImageView) v.findViewById(R.id.message);
        message.setOnClickListener(this);
        no_data = v.findViewById(R.id.no_data);
        scorr = v.findViewById(R.id.scorr);
        times = v.findViewById(R.id.times);
        scorr_ll = v.findViewById(R.id.scorr_ll);
        times_ll = v.findViewById(R.id.times_ll);
        imageView1 = v.findViewById(R.id.imageView1);
        imageView2 = v.findViewById(R.id.imageView2);
        know = v.findViewById(R.id.konw);
        know.setOnClickListener(this);
        // The score row and the record row have their own listeners instead of going through
        // onClick, and both open their screens only for a logged-in customer.
        scorr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean != null) {
                    Intent intent = new Intent(getActivity(), ScoreNewActivity.class);
                    startActivity(intent);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            }
        });
        times_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBean != null) {
                    Intent intent = new Intent(getActivity(), NewReBackActivity.class);
                    startActivity(intent);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }
            }
        });
        // With no saved address, the user is asked to complete one; centerAddressDialog does
        // nothing for guests, so only logged-in users see this prompt.
        if(TextUtils.isEmpty(sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS))){
            centerAddressDialog();
        }
        // The home request goes out when the view is built and again on pull-down refresh; its
        // reply is handled in the GetHomeDataResult branch of resolveResultData.
        getHomeData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                if (customerBean != null) {
                    Intent MsgIntent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(MsgIntent);
                } else {
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }

                break;
            case R.id.konw:
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title", "垃圾识别");
                intent.putExtra("url", "https://r.greencity.example/");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent intent) {
        super.onActivityResult(requestCode, resultcode, intent);
        if (resultcode == Activity.RESULT_OK) {
            String result = intent.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                switch (requestCode) {
                    // Case 1 passes the field customerBean and token, so openDoor still shows the
                    // login prompt for a guest.
                    case 1:
                        openDoor(result, customerBean, token);
                        break;
                    case 2:
                        inputBindPackageDialog.setEd(result);
                        break;
                    case 3:
                        // Non-numeric scan text is not put into the dialog; the toast asks for a
                        // numeric card number of up to 18 digits.
                        if (CommUtil.isNumeric(result)) {
                            inputBindCardDialog.setEd(result);
                        } else {
                            ToastU.showShort(mContext, "请输入，18位以内的数字卡号");
                        }
                        break;
                    case 50://nfc
                        // NFC text containing a comma goes to setContent with the flag true; text
                        // without one is treated like a scanned card number.
                        if (result.contains(",")) {
                            inputBindCardDialog.setContent(result, true);
                        } else {
                            inputBindCardDialog.setEd(result);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onScannerClicj() {
        reCode = 2;
        getPression(reCode);

    }

    @Override
    public void onScannerCardClicj() {
        reCode = 3;
        getPression(reCode);
    }

    @Override
    public void onYestBindClick(String s) {
        if (TextUtils.isEmpty(s)) {
            ToastU.showShort(mContext, "请输入垃圾袋码");
            return;
        }
        getData(s);
        if (inputBindPackageDialog != null) {
            inputBindPackageDialog.dismiss();
        }
    }

    @Override
    public void onNoBindClick() {
        inputBindPackageDialog.dismiss();
    }

    @Override
    public void onYestBindCardClick(String s) {
        if (TextUtils.isEmpty(s)) {
            ToastU.showShort(mContext, "请输入居民卡号");
            return;
        }
        bindCard(s);
        if (inputBindCardDialog != null) {
            inputBindCardDialog.dismiss();
        }
    }

    @Override
    public void onNoBindCardClick() {
        inputBindCardDialog.dismiss();
    }

    @Override
    public void clickListener(View v, int position, GoodsListBean goodsListBean) {
        if (customerBean != null) {
            String title = goodsListBean.goodsName;
            String colorS1 = "<font color='#2FC145'>" + title + "</font>";
            String colorS2 = "<font color='#323C4E'>" + "吗?本次兑换扣除" + goodsListBean.score + "积分。" + "</font>";
            centerScoreDialog("<font color='#323C4E'>" + "确认兑换商品" + "</font>" + colorS1 + colorS2, goodsListBean.goodsId);
        } else {
            CommonData.showLogin(mContext, sharedPrefUtil);
        }

    }

    @Override
    public void onItemMenu(MenuBean menuBean) {
        setJump_tag(menuBean);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                // A 500 while jump_tag is 3 is reported as a failed garbage bag binding; other
                // 500s get the generic text.
                if(jump_tag==3){
                    ToastU.showShort(mContext, "垃圾袋绑定失败,请检查输入的袋子码是否正确");
                }else {
                    ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                }


            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetHomeDataResult) {
            GetHomeDataResult homeDataResult = (GetHomeDataResult) result;
            // Any errcode other than 0 or -100 replaces the screen with the empty view; a null
            // data object with code 0 leaves the screen unchanged.
            if (homeDataResult.errcode == 0) {
                if (homeDataResult.data != null) {
                    GetHomeData getHomeData = homeDataResult.data;
                    List<MenuBean> menuList = getHomeData.menuListShow;
                    List<GoodsListBean> goodsListBeans = getHomeData.ExchangeGoodsList;
                    List<SysRotationList> rotationLists = getHomeData.sysRotationList;
                    List<MenuBean> menuBeans = getHomeData.menuMainList;
                    int times = getHomeData.count;
                    float points = getHomeData.score;//积分
                    Log.e("score_connter_322", String.valueOf(points));
                    // Scores above 1000 are shown in thousands with one decimal: 2340 becomes 2.34
                    // and is shown as "2.3K". Exactly 1000 takes the other branch and, being a
                    // float, is shown as "1000.0".
                    tag_score.setVisibility(View.VISIBLE);
                    if (points > 1000) {
                        String str = "##0.0";
                        DecimalFormat decimalFormat = new DecimalFormat(str);//格式化小数
                        String s = decimalFormat.format(points / 1000);

                        scorr.setText(s + "K");
                    } else {
                        scorr.setText(String.valueOf(getHomeData.score));

                    }
                    // this. is needed because the local int times shadows the TextView field of
                    // the same name.
                    this.times.setText(String.valueOf(times));
                    //九宫格
                    if (!CommUtil.isEmpty(menuList)) {
                        getGridView(menuList);
                    }
                    //列表
                    if (!CommUtil.isEmpty(goodsListBeans)) {
                        no_data.setVisibility(View.GONE);
                        homeGoodsListAdapter = new HomeGoodsListAdapter(goodsListBeans, mContext);
                        my_listview.setAdapter(homeGoodsListAdapter);
                        homeGoodsListAdapter.setmListener(this);
                        tag.setVisibility(View.VISIBLE);
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                    // The main menu list fills the two shortcut images by matching menuUrl. The
                    // options round the corners with radius 10 and use one drawable both while
                    // loading and on error.
                    if (!CommUtil.isEmpty(menuBeans)) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.png_newszwt2)
                                .placeholder(R.drawable.png_newszwt2)
                                .transform(new GlideRoundTransform(mContext, 10));
                        for (int i = 0; i < menuBeans.size(); i++) {
                            MenuBean menuBean = menuBeans.get(i);
                            if (menuBean.menuUrl.equals(CommonMenuParams.MakeAnAppointment)) {
                                Glide.with(mContext)
                                        .load(menuBean.icon)
                                        .apply(options)
                                        .into(imageView1);
                            }
                            if (menuBean.menuUrl.equals(CommonMenuParams.GARBAGEBAGS)) {
                                Glide.with(mContext)
                                        .load(menuBean.icon)
                                        .apply(options)
                                        .into(imageView2);
                            }
                        }
                        // The listeners capture this reply's list and look the entry up again on
                        // every tap, so the next home reply replaces them along with the list.
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MenuBean menuBean = findMainMenu(menuBeans, CommonMenuParams.MakeAnAppointment);
                                if (menuBean != null) {
                                    setJump_tag(menuBean);
                                }
                            }
                        });
                        imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MenuBean menuBean = findMainMenu(menuBeans, CommonMenuParams.GARBAGEBAGS);
                                if (menuBean != null) {
                                    setJump_tag(menuBean);
                                }
                            }
                        });

                    }

                    //轮播图
                    if (!CommUtil.isEmpty(rotationLists)) {
                        // URLs are added in list order so that the banner position maps straight
                        // back to rotationLists in the click handler.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < rotationLists.size(); i++) {
                            list.add(rotationLists.get(i).iconUrl);
                        }
                        mBanner.setImages(list)
                                .setImageLoader(new GlideImageLoader())
                                .start();
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // An empty content URL only shows a toast; otherwise the URL opens
                                // in the web page screen.
                                String contentUrl = rotationLists.get(position).contextUrl;
                                if (TextUtils.isEmpty(contentUrl)) {
                                    ToastU.showShort(mContext, "暂无详情页");
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, HelpActivity.class);
                                    intent.putExtra("title", "详情");
                                    intent.putExtra("url", contentUrl);
                                    startActivity(intent);
                                }

                            }
                        });
                    }


                }
            } else if (homeDataResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        } else if (result instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult duiHuanShangPinResult = (DuiHuanShangPinResult) result;
            if (duiHuanShangPinResult.errcode == 0) {
                // After a successful exchange the list is refreshed and message 2 is posted to
                // mHandler, which requests the score numbers so that the score and count labels
                // update.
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
        } else if (result instanceof GetAddressResult) {
            GetAddressResult addressResult = (GetAddressResult) result;
            // The address reply decides the next step: code "1" opens the address form; code "2"
            // with a unitId continues by jump_tag (1 booking, 2 face check, 3 bag input dialog, 4
            // event report, 5 bag screen).
            if (addressResult.errcode == 0) {
                GetAddressBean addressBean = addressResult.data;
                if (!TextUtils.isEmpty(addressBean.code) && addressBean.code.equals("1")) {
                    //需要补全地址
                    ToastU.showShort(mContext, "请补全地址信息");
                    Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
                    intent.putExtra("TAG", 0);
                    intent.putExtra("ADDRESS_CODE", addressBean.code);
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(addressBean.code) && addressBean.code.equals("2")
                        && !TextUtils.isEmpty(addressBean.unitId)) {
                    if (jump_tag == 1) {
                        // Booking also needs a detail address; without one the completion dialog
                        // is shown again instead of the booking screen.
                        if (TextUtils.isEmpty(addressBean.address)) {
                            //预约上门提醒
                            centerAddressDialog();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("nick", addressBean.nick);
                            intent.putExtra("mobile", addressBean.mobile);
                            // The "province" extra joins the three names without separators, so
                            // province A, city B and area C give "AB C" without the space, that is
                            // "ABC", while the qr_ extras carry the separate province, city and
                            // area fields.
                            intent.putExtra("province", addressBean.provinceName + addressBean.cityName + addressBean.areaName);
                            intent.putExtra("unitName", addressBean.unitName);
                            intent.putExtra("detail_address", addressBean.address);
                            intent.putExtra("qr_province", addressBean.province);
                            intent.putExtra("qr_cityName", addressBean.city);
                            intent.putExtra("qr_areaName", addressBean.area);
                            // Integer.valueOf needs unitId to be numeric text, or it throws
                            // NumberFormatException.
                            intent.putExtra("unitId", Integer.valueOf(addressBean.unitId));
                            intent.getIntExtra("tab", -1);
                            intent.setClass(getActivity(), AddNewReBackActivity.class);
                            startActivity(intent);
                        }
                    } else if (jump_tag == 2) {
                        hasFace();
                    } else if (jump_tag == 3) {
                        showInputDialog();
                    } else if (jump_tag == 4) {
                        Intent intent = new Intent(mContext, ShiJianAddActivity.class);
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }else if(jump_tag==5){
                        startActivity(new Intent(mContext, LaJiDaiActivity.class));
                    }
                } else if (TextUtils.isEmpty(addressBean.unitId)) {
                    //没有关联垃圾桶
                    ToastU.showShort(mContext, "请补全地址信息");
                }
            } else if (addressResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof OpenDoorResult) {
            OpenDoorResult openDoorResult = (OpenDoorResult) result;
            // Success and errcode -1 both just show the server message.
            if (openDoorResult.errcode == 0) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -1) {
                ToastU.showShort(mContext, openDoorResult.errmsg);
            } else if (openDoorResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof ScoreNumResult) {
            ScoreNumResult scoreNumResult = (ScoreNumResult) result;
            if (scoreNumResult.errcode == 0) {
                // Updates the same labels as the home reply, using the same thousands format.
                float score = scoreNumResult.data.score;
                Log.e("score_connter_499", String.valueOf(score));
                if (score > 1000) {
                    String str = "##0.0";
                    DecimalFormat decimalFormat = new DecimalFormat(str);//格式化小数
                    String s = decimalFormat.format(score / 1000);

                    scorr.setText(s + "K");
                } else {
                    scorr.setText(String.valueOf(scoreNumResult.data.score));

                }
                times.setText(String.valueOf(scoreNumResult.data.count));
            } else if (scoreNumResult.errcode == -1) {
                ToastU.showShort(mContext, scoreNumResult.errmsg);
            } else if (scoreNumResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof BindPackageDResult) {
            BindPackageDResult dResult = (BindPackageDResult) result;
            if (dResult.errcode == 0) {
                ToastU.showShort(mContext, dResult.errmsg);
            } else if (dResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, dResult.errmsg);
            }
        } else if (result instanceof GetUserCarResult) {
            GetUserCarResult getUserCarResult = (GetUserCarResult) result;
            if (getUserCarResult.errcode == 0) {
                if (getUserCarResult.data != null) {
                    // With neither a serial number nor an iccId on record, the bind dialog is
                    // shown; if either is present, the card screen opens instead.
                    String s1 = getUserCarResult.data.serialNumber;
                    String s2 = getUserCarResult.data.iccId;
                    if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
                        showBindCardDialog();
                    } else {
                        startActivity(new Intent(mContext, BindCardActivity.class));
                    }
                }
            } else if (getUserCarResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof BindCardResult) {
            BindCardResult bindCardResult = (BindCardResult) result;
            if (bindCardResult.errcode == 0) {
                if (bindCardResult.data != null) {
                    ToastU.showShort(mContext, bindCardResult.errmsg);
                }
            } else if (bindCardResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else if (bindCardResult.errmsg != null) {
                ToastU.showShort(mContext, bindCardResult.errmsg);
            }
        } else if (result instanceof HaseFaceResult) {
            HaseFaceResult haseFaceResult = (HaseFaceResult) result;
            if (haseFaceResult.errcode == 0) {
                // The stored status chooses between registration and the head screen.
                hasStautus=haseFaceResult.data.status;
                Log.e("hasStautus",""+hasStautus);
                if(hasStautus==2){
                    Intent intent = new Intent(mContext, UserRegisteredActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, UserHeadActivity.class);
                    startActivity(intent);
                }
            } else if (haseFaceResult.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, haseFaceResult.errmsg);
            }
        }else if(result instanceof DatiResult){
            DatiResult datiResult=(DatiResult)result;
            // Opens the web page screen at the quiz URL taken from the reply.
            if(datiResult.errcode==0){
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title","分类答题");
                intent.putExtra("url", datiResult.data.url);
                startActivity(intent);
            }else if (datiResult.errcode==-100){
                    CommonData.showLogin(mContext, sharedPrefUtil);
            }else {

                // Same toast helper as elsewhere in the class, written with its full class name.
                com.rennotec.zyy.residentapp.tools.ToastU.showShort(mContext, datiResult.errmsg);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:// 调用系统相机申请拍照权限回调
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(mContext, ScanCodeActivity.class), reCode);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private void getHomeData() {
        // Guests send -2 and 0 in place of the customer id and org id.
        if (customerBean == null) {
            taskDataParams(new GetHomeJGet(token, -2, 0), true);
        } else {
            taskDataParams(new GetHomeJGet(token, customerBean.id, customerBean.org_id), true);
        }
    }

    //选择菜单
    private void getGridView(List<MenuBean> list) {
        // The adapter reports item taps back to onItemMenu on this fragment.
        HomeMenuListAdapter homeMenuListAdapter = new HomeMenuListAdapter(list, mContext);
        myGridView.setAdapter(homeMenuListAdapter);
        homeMenuListAdapter.setOnItemMenuClick(this);
    }

    /**
     * 点击后跳转
     *
     * @param menuBean
     */
    private void setJump_tag(MenuBean menuBean) {
        // Most entries require a saved customer and otherwise show the login prompt. The
        // knowledge, AI photo, guide and all-menu entries open without one, and unknown
        // menuUrl values only show a toast.
        String tag = menuBean.menuUrl;
        if (tag.equals(CommonMenuParams.DELIVERYCODE)) {//派件码
            if (customerBean != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, CodeImageActivity.class);
                startActivity(intent);
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.DOORTODOORRECYCLING)) {//快速回收记录
            if (customerBean != null) {
                Intent intent = new Intent(getActivity(), HomeReBackActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.DELIVERYSITE)) {//门店导航
            if (customerBean != null) {
                startActivity(new Intent(getActivity(), NearMainActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.BINDINGFAMILY)) {//绑定亲友
            if (customerBean != null) {
                Intent intent_family = new Intent(getActivity(), BindingFamilyActivity.class);
                startActivity(intent_family);
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.CLASSIFICATION)) {//分类知识
            Intent intent = new Intent(mContext, CateKnowActivity.class);
            startActivity(intent);
        } else if (tag.equals(CommonMenuParams.INCIDENT)) {//事件上报
            if (customerBean != null) {
                // The event report flow goes through the address check; the reply for jump_tag 4
                // opens the report screen.
                jump_tag = 4;
                getData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (menuBean.menuUrl.equals(CommonMenuParams.SCORERANKING)) {//社区积分排行榜
            if (customerBean != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, ScoreRanKingActivity.class);
                intent.putExtra("title", "积分排行榜");
                startActivity(intent);
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (menuBean.menuUrl.equals(CommonMenuParams.AIESTIMATE)) {//AI智能拍照
            Intent intent = new Intent();
            intent.setClass(mContext, LiuChengActivity.class);
            intent.putExtra("title", "AI智能拍照");
            startActivity(intent);
        } else if (tag.equals(CommonMenuParams.GUIDE)) {//新手指南
            Intent intent_help = new Intent();
            intent_help.setClass(mContext, HelpActivity.class);
            intent_help.putExtra("title", "新手指南");
            intent_help.putExtra("url", "http://www.greencity.example/center/guide.jsp");
            startActivity(intent_help);
        } else if (tag.equals(CommonMenuParams.GARBAGEBAGS)) {//投垃圾袋
            if (customerBean != null) {
                jump_tag = 3;
                getData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.SCANCODEDELIVERY)) {//扫码投递
            if (customerBean != null) {
                // Door scanning needs the camera; the scanned code comes back through request code
                // 1.
                reCode = 1;
                getPression(reCode);
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.FACEACQUISITION)) {//人脸采集
            if (customerBean != null) {
                jump_tag = 2;
                getData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.RESIDENTCARD)) {//居民卡
            if (customerBean != null) {
                // The card lookup reply decides between the bind dialog and the card screen.
                getCustomerData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.MALLORDER)) {//我的订单
            if (customerBean != null) {
                startActivity(new Intent(getActivity(), ShopExceActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.DELIVERYRECORD)) {//回收/处理记录
            if (customerBean != null) {
                startActivity(new Intent(getActivity(), NewReBackActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.INTEGRALDETAILS)) {//积分明细
            if (customerBean != null) {
                startActivity(new Intent(getActivity(), ScoreNewActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.ALLMENU)) {//全部
            startActivity(new Intent(getActivity(), AllMenuActivity.class));
        } else if (tag.equals(CommonMenuParams.MakeAnAppointment)) {//预约上门
            if (customerBean != null) {
                jump_tag = 1;
                getData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.BIND_PACKAGE)) {//绑定垃圾袋
            if (customerBean != null) {
                jump_tag=5;
                getData();
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (tag.equals(CommonMenuParams.ECENT)) {//事件列表
            if (customerBean != null) {
                startActivity(new Intent(mContext, ShiJianListActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (tag.equals(CommonMenuParams.APPQUESTION)) {//分类答题
            // getDati does its own login check, so this entry needs no check here.
            getDati();


        } else if (tag.equals(CommonMenuParams.WUTOU)) {//无头件
            if (customerBean != null) {
                startActivity(new Intent(mContext, ErrorSendActivity.class));
            } else {
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        } else {
            ToastU.showShort(mContext, "开发中，敬请期待~~~");

        }
    }

    /**
     * Returns the first entry whose menuUrl matches, or null when none does; calling equals on the
     * argument means a null menuUrl in the list is simply skipped.
     */
    private MenuBean findMainMenu(List<MenuBean> menuBeans, String menuUrl) {
        for (MenuBean menuBean : menuBeans) {
            if (menuUrl.equals(menuBean.menuUrl)) {
                return menuBean;
            }
        }
        return null;
    }

    /**
     * Requests the quiz URL for the logged-in customer; the reply is handled in the DatiResult
     * branch.
     */
    private void getDati() {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParams(new GetTimuJGetActivity(customerBean.id, token), false);
        }
    }


    private void setInitialData() {
        // Copies the saved profile fields into static InitialData fields that other screens can
        // read; the saved score defaults to 0 when missing.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.unitName = sharedPrefUtil.getString(CommonParam.UNITNAME);

    }

    private void centerAddressDialog() {
        // Does nothing for guests; the dialog's buttons come back to onNoClick and onYestClick.
        if (customerBean != null) {
            String text = "您暂无预约上门详细地址，现在去完善上门地址。";
            biaoJDialog = new BiaoJDialog(mContext, text, "#2EAE00", 2, "补全地址");
            biaoJDialog.show();
            biaoJDialog.setSetOnButtonClick(this);
        }
    }

    private void centerScoreDialog(String text, int id) {
        // The dialog holds the goods id and hands it back through onYestExceGoodsClick or closes
        // through onNoExceGoodsClick.
        exceGoodsDialog = new ExceGoodsDialog(mContext, text, id, "");
        exceGoodsDialog.setSetOnButtonClick(this);
        exceGoodsDialog.show();
    }

    @Override
    public void onNoClick() {
        biaoJDialog.dismiss();
    }

    @Override
    public void onYestClick() {
        biaoJDialog.dismiss();
        //完善地址
        Intent intent = new Intent(mContext, AddNewAddressActivity.class);
        intent.putExtra("TAG", 0);
        intent.putExtra("ADDRESS_CODE", "1");
        startActivity(intent);
    }

    /**
     * Sends the address lookup whose reply, read together with jump_tag, drives the menu flows;
     * the token is read from preferences at this moment.
     */
    private void getData() {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParams(new GetAddressParam(customerBean.id, sharedPrefUtil.getString(CommonParam.SAVE_TOKEN)), true);
        }
    }

    private void getData(String s) {
        bindPackage(s);
    }

    private void erWeiMa(String erWeiMa) {
        // Shows the mobile number when present and the card number otherwise; customerBean must
        // not be null here.
        if (!TextUtils.isEmpty(customerBean.mobile)) {
            phone = customerBean.mobile;
        } else {
            phone = customerBean.cardNumber;
        }

        new TouDiMaDialog(mContext, phone, erWeiMa).show();


    }

    /**
     * Asks whether a face is registered; the HaseFaceResult branch picks the next screen.
     */
    private void hasFace() {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParam(new HaseFaceParams(customerBean.id, token));
        }
    }

    /**
     * The parameters shadow the fields; the request carries the scanned code, the customer id, the
     * token and the value of CommonData.getMac.
     */
    private void openDoor(String code, CustomerBean customerBean, String token) {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParam(new OpenDoorParams(code, customerBean.id, token, CommonData.getMac()));
        }


    }

    /**
     * 查询居民卡信息
     */
    private void getCustomerData() {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            taskDataParam(new GetUserCardParams(token, customerBean.id));
        }
    }

    /**
     * Handles only what value 2, posted after a successful exchange, and reloads the score numbers
     * for the logged-in customer.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (customerBean == null) {
                        CommonData.showLogin(mContext, sharedPrefUtil);
                    } else {
                        mParams = new ScoreNumParams(customerBean.id, token);
                        taskData(mParams, false);
                    }


            }
        }
    };

    /**
     * code becomes the request code of the scanner activity. On Android M and later with the
     * camera allowed, a true rationale flag shows a settings dialog whose cancel button finishes
     * the host activity; otherwise the scanner starts. Without the permission, it is requested
     * through the activity with REQUEST_CODE_CAMERA. Below M the scanner starts directly.
     */
    public void getPression(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {// 已经授权相机权限
                hasrefuse = ActivityCompat
                        .shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CAMERA);
                if (hasrefuse) {// 引导用户去设置中开启权限
                    new AlertDialog.Builder(mContext)
                            .setMessage("需要开启权限才能使用此功能")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                    intent.setData(uri);
                                    mContext.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) mContext).finish();
                                }
                            }).create().show();
                } else {// 进行扫码
                    Intent intent = new Intent(mContext, ScanCodeActivity.class);
                    startActivityForResult(intent, code);
                }
            } else {// 请求相机权限
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        } else {// 低版本无需动态申请，直接扫码
            Intent intent = new Intent(mContext, ScanCodeActivity.class);
            startActivityForResult(intent, code);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (customerBean != null) {
            mParams = new ScoreNumParams(customerBean.id, token);
            taskData(mParams, false);
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frameLayout) {
        getHomeData();
    }

    @Override
    public void onNoExceGoodsClick() {
        exceGoodsDialog.dismiss();
    }

    @Override
    public void onYestExceGoodsClick(int id) {
        // The dialog is closed before the request; the exchange reply arrives in the
        // DuiHuanShangPinResult branch.
        exceGoodsDialog.dismiss();
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            mParams = new DuiHuanShangPinParams(id, customerBean.id, token);
            taskData(mParams, false);
        }
    }

    private void showInputDialog() {
        /*自定义view*/
        inputBindPackageDialog = new InputBindPackageDialog(mContext, "1");
        inputBindPackageDialog.setSetOnButtonClick(this);
        inputBindPackageDialog.show();
    }

    private void bindPackage(String code) {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            // The customer id is sent as text.
            BindPackageParams params = new BindPackageParams(code, customerBean.id + "", token);
            taskData(params, true);
        }

    }

    private void showBindCardDialog() {
        // The field keeps the latest dialog so that scan and NFC results from codes 3 and 50 can
        // fill it.
        inputBindCardDialog = new InputBindCardDialog(mContext, "1", "1");
        inputBindCardDialog.setSetOnButtonClick(this);
        inputBindCardDialog.show();
    }

    private void bindCard(String code) {
        if (customerBean == null) {
            CommonData.showLogin(mContext, sharedPrefUtil);
        } else {
            // The bind reply arrives in the BindCardResult branch, which shows the server message.
            BindCarParams params = new BindCarParams(token, customerBean.id, code);
            taskDataParams(params, true);
        }

    }

    @Override
    public void onNfC() {
        Intent intent = new Intent();
        intent.setClass(mContext, NFCActivity.class);
        // Request code 50 matches the NFC case in onActivityResult; the type extra is 1.
        intent.putExtra("type", 1);
        startActivityForResult(intent, 50);
    }
}
