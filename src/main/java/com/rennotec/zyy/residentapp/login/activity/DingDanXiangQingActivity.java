/*
 * Shows one order's details fetched from the server and lets the user cancel it. initData reads
 * the customer and token from SharedPrefUtil and sends a DingDanXiangQingParams request for the
 * orderId from the Intent. The reply arrives in resolveResultData, which fills the status texts,
 * image, shop phone, score, address and exchange code with its QR image. The cancel button opens
 * an ExceGoodsDialog. Confirming it sends a QuXiaoDingDanParams request, and a success reply moves
 * to ShopExceActivity and closes this screen. Both requests and both replies go through the shared
 * mParams field and the one resolveResultData method, told apart by result type.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.DingDanXiangQingParams;
import com.rennotec.zyy.residentapp.http.params.QuXiaoDingDanParams;
import com.rennotec.zyy.residentapp.http.result.DingDanXiangQingResult;
import com.rennotec.zyy.residentapp.http.result.QuXiaoDingDanResult;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.ExceGoodsDialog;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;
import com.rennotec.zyy.residentapp.view.CodeCreator;

/*
* 订单详情
* */
public class DingDanXiangQingActivity extends BaseRvActivity implements View.OnClickListener, ExceGoodsDialog.onExceGoodsClick {

    private ImageView IVBack, IVGoodIcon, IVDuiHuanMa;
    private TextView TVTitle, TVDBianHao, TVZhuangTai,
            TVChuangJian, TVDuiHuan, TVGoodName, TVGoodAddress,
            TVShopPhone, TVDiKouScore, TVDuiHuanMa, TVYiDuiHuan;
    private TextView BTDuiHuan, TVAlpha;
    private Context mContext;
    private TextView shanghu_phone;
    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;
    /**
     * Kept from the Intent so that onClick can pass the same id to the cancel dialog, which hands
     * it back in onYestExceGoodsClick.
     */
    private int orderId;
    ExceGoodsDialog exceGoodsDialog;

    /*
     * 取消确认弹框
     * */
    private void quXiaoDingDanDialog(String title, String content, int id) {
        // A new dialog is built on each click and kept in the field, because both dialog callbacks
        // dismiss whichever one is stored there.
        exceGoodsDialog=new ExceGoodsDialog(mContext, content, id, title);
        exceGoodsDialog.setSetOnButtonClick(this);
        exceGoodsDialog.show();
    }

    @Override
    protected int bindLayout() {
        // The status bar is set up here, before the layout id is returned, so the translucent,
        // immersive style is in place when the layout is applied.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_xiangqing;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        // Both extras default to 5. With state 5 neither branch below matches, so the button keeps
        // its layout defaults until the server reply sets it.
        orderId = intent.getIntExtra("orderId", 5);
        int state = intent.getIntExtra("state", 5);

        // The order id goes to the request as a string; orderId 12 is sent as "12".
        mParams = new DingDanXiangQingParams(customerBean.id, token, orderId + "");

        taskData(mParams, false);

        // This sets a first guess at the button's visibility from the caller's state.
        // resolveResultData sets it again from the state the server returns.
        if (state == 0) {
            BTDuiHuan.setEnabled(true);
            BTDuiHuan.setVisibility(View.VISIBLE);
            bt_xiangqing_duihuanma_ll.setVisibility(View.VISIBLE);
        } else if (state == 1 || state == 2) {
            BTDuiHuan.setEnabled(false);
            BTDuiHuan.setVisibility(View.GONE);
            bt_xiangqing_duihuanma_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Both refresh callbacks are empty, so the details load once from initData and are not
     * reloaded by pulling.
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout refreshView) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();

    }


    @Override
    protected void initView() {
        mContext = this;
        super.initView();

        mContext = this;
        TVTitle = (TextView) findViewById(R.id.title);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVDBianHao = (TextView) findViewById(R.id.tv_bianhao);
        TVZhuangTai = (TextView) findViewById(R.id.tv_zhuangtai);
        TVChuangJian = (TextView) findViewById(R.id.tv_chuangjian);
        TVDuiHuan = (TextView) findViewById(R.id.tv_duihuan);
        IVGoodIcon = (ImageView) findViewById(R.id.iv_xiangqing_icon);
        TVGoodName = (TextView) findViewById(R.id.tv_xiangqing_name);
        TVGoodAddress = (TextView) findViewById(R.id.tv_xiangqing_address);
        TVShopPhone = (TextView) findViewById(R.id.tv_xiangqing_dianhua);
        TVDiKouScore = (TextView) findViewById(R.id.tv_xiangqing_score_dikou);
        IVDuiHuanMa = (ImageView) findViewById(R.id.iv_xiangqing_erweima);
        TVDuiHuanMa = (TextView) findViewById(R.id.tv_xiangqing_duihuanshuzi);
        BTDuiHuan = (TextView) findViewById(R.id.bt_xiangqing_duihuanma);
        TVYiDuiHuan = (TextView) findViewById(R.id.tv_yiduihuan);
        bt_xiangqing_duihuanma_ll = (LinearLayout) findViewById(R.id.bt_xiangqing_duihuanma_ll);
        TVAlpha = (TextView) findViewById(R.id.tv_alpha);
        shanghu_phone = (TextView) findViewById(R.id.shanghu_phone);

        BTDuiHuan.setOnClickListener(this);
        IVBack.setOnClickListener(this);
        TVTitle.setText("订单详情");
    }


    /**
     * Wraps the cancel button and is shown only while the order state is 0; every other state
     * hides it.
     */
    LinearLayout bt_xiangqing_duihuanma_ll;


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);

        // Two reply types come here: the order detail from initData and the cancel reply from
        // onYestExceGoodsClick.
        if (result != null) {
            if (result instanceof DingDanXiangQingResult) {
                DingDanXiangQingResult order = (DingDanXiangQingResult) result;
                if (order.errcode == 0) {
                    TVDBianHao.setText(order.data.order.orderNo);
                    // State 0 is the only one that keeps the cancel button. 1 and 2 each set their
                    // own texts and overlay. Any other non-zero state, such as 3, changes only the
                    // two lines after the inner if-else.
                    if (order.data.order.state == 0) {
                        TVZhuangTai.setText("未兑换");
                        TVDuiHuan.setText("尚未兑换");
                        TVYiDuiHuan.setVisibility(View.INVISIBLE);
                        TVAlpha.setVisibility(View.INVISIBLE);
                        BTDuiHuan.setVisibility(View.VISIBLE);
                        bt_xiangqing_duihuanma_ll.setVisibility(View.VISIBLE);
                    } else {
                        if (order.data.order.state == 1) {
                            TVZhuangTai.setText("已兑换");
                            TVYiDuiHuan.setText("已兑换");
                            TVAlpha.setVisibility(View.VISIBLE);
                            // Drawable alpha runs from 0 to 255, so 40 makes the overlay's
                            // background mostly see-through. Note that this changes the drawable,
                            // not the view.
                            TVAlpha.getBackground().setAlpha(40);

                            TVDuiHuan.setText(order.data.order.exchangeTime);
                            BTDuiHuan.setVisibility(View.GONE);

                        } else if (order.data.order.state == 2) {
                            TVZhuangTai.setText("已取消");
                            TVDuiHuan.setText("退款成功");
                            TVYiDuiHuan.setText("已取消");
                            TVAlpha.getBackground().setAlpha(40);
                            TVAlpha.setVisibility(View.VISIBLE);
                            BTDuiHuan.setVisibility(View.GONE);
                        }

                        // Runs for every non-zero state, including the 1 and 2 branches above.
                        TVYiDuiHuan.setVisibility(View.VISIBLE);
                        bt_xiangqing_duihuanma_ll.setVisibility(View.GONE);
                    }
                    TVChuangJian.setText(order.data.order.createTime);
                    // 商品图片

                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .transform(new GlideRoundTransform(mContext, 0))
                            .error(R.drawable.png_eventzwt_96)
                            .placeholder(R.drawable.png_eventzwt_96);
                    Glide.with(mContext)
                            .load(order.data.order.imgUrl).apply(options)
                            .into(IVGoodIcon);
                    TVGoodName.setText(order.data.order.goodsName);
                    TVShopPhone.setText(order.data.order.sellerMobile);
                    // Joining with an empty string hands setText text, so the score is shown as
                    // its digits whatever numeric type it has.
                    TVDiKouScore.setText(order.data.order.score + "");
                    //商户联系电话
                    shanghu_phone.setText(order.data.order.sellerMobile);

                    //商品兑换地址声明字体颜色
                    String address1 = "<font color='#727C8E'>" + order.data.order.address + "</font>";
                    // Builds a bold label followed by the address, both in the same grey, and lets
                    // Html.fromHtml turn the tags into styled text.
                    String content1 = "<font color='#727C8E'><strong>[兑换地址]</strong></font>" + address1;
                    // Html.fromHtml with a flags argument exists from API 24. Older devices fall
                    // back to the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        TVGoodAddress.setText(Html.fromHtml(content1, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        TVGoodAddress.setText(Html.fromHtml(content1));
                    }
                    TVDuiHuanMa.setText("兑换码:   " + order.data.order.exchangeNo);
                    // The texts are already set before this point, so if QR generation throws,
                    // only the image is left as it was and the stack trace is printed.
                    try {
                        IVDuiHuanMa.setImageBitmap(CodeCreator.createQRCode(order.data.order.exchangeNo));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (order.errcode == -100) {//需要登录
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }

            } else if (result instanceof QuXiaoDingDanResult) { //取消订单回调
                QuXiaoDingDanResult orderResult = (QuXiaoDingDanResult) result;
                if (orderResult.errcode == 0) {
                    ToastU.showShort(mContext, orderResult.errmsg);
                    // On success the screen opens ShopExceActivity with extra "tab" = 2 and
                    // finishes itself, so the back button does not return to the cancelled order.
                    Intent intent = new Intent(this, ShopExceActivity.class);
                    intent.putExtra("tab", 2);
                    startActivity(intent);
                    finish();

                } else if (orderResult.errcode == -100) {//需要登录
                    CommonData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, orderResult.errmsg);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.bt_xiangqing_duihuanma: //取消按钮
                quXiaoDingDanDialog("订单取消确认", "订单取消后，兑换码将不可用。已使用积分将原路返还。", orderId);
                break;
        }

    }

    /*
     * 取消订单弹框传值传回来
     * */
    @Override
    public void onNoExceGoodsClick() { //取消
        exceGoodsDialog.dismiss();
    }

    /*
     * 取消订单弹框传值传回来
     * */
    @Override
    public void onYestExceGoodsClick(int id) { //确定
        exceGoodsDialog.dismiss();
        // mParams is replaced with the cancel request. The id is the orderId that onClick handed
        // to the dialog.
        mParams = new QuXiaoDingDanParams(customerBean.id, token, id);
        taskData(mParams, false);
    }


}
