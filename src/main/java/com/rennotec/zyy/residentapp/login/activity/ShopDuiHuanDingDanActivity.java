/*
 * Lists the current customer's exchange orders in a paged pull-to-refresh list filtered by a
 * status code, and lets the user cancel an order after confirming in a dialog. The four text tabs
 * set `state` and recolor themselves, then call autoToRefresh. Pull-down resets pageNo to 1 and
 * pull-up increments it; both build a ShopDuiHuanDingDanParams from pageNo, the customer id, token
 * and state. Replies arrive in resolveResultData, which tells list results from cancel results by
 * their type. A cancel tapped in an adapter row opens an ExceGoodsDialog, and its confirm callback
 * sends a QuXiaoDingDanParams request.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ShopDuiHuanDingDanAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.residentapp.http.params.QuXiaoDingDanParams;
import com.rennotec.zyy.residentapp.http.params.ShopDuiHuanDingDanParams;
import com.rennotec.zyy.residentapp.http.result.QuXiaoDingDanResult;
import com.rennotec.zyy.residentapp.http.result.ShopDuiHuanDingDanResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.ExceGoodsDialog;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

public class ShopDuiHuanDingDanActivity extends BaseRvActivity  implements View.OnClickListener,ShopDuiHuanDingDanAdapter.MyClickListener,ExceGoodsDialog.onExceGoodsClick {
    CustomerBean customerBean;
    Context mContext;
    private ImageView IVBack;
    private TextView TVTitle;
    private TextView TVSum;
    private TextView TVWei;
    private TextView TVYi;
    private TextView TVQu;
    ExceGoodsDialog exceGoodsDialog;
    String token;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Page index for the list request, starting at 1; resolveResultData compares it with 1 to tell
     * an empty first page from the end of paging.
     */
    private int pageNo = 1;
    /**
     * Status filter sent with every list request: -1 for the "all" tab, and 0, 1 or 2 for the
     * other three tabs, as set in onClick.
     */
    private int state=-1;
    @Override
    protected void onResume() {
        super.onResume();
        autoToRefresh();
    }

    /**
     * Stores the request in the shared mParams field before handing it to taskData; the cancel
     * path in onYestExceGoodsClick overwrites the same field.
     */
    private void getDingDanData(int i) {
        mParams = new ShopDuiHuanDingDanParams(i,customerBean.id,token,state);
        taskData(mParams, false);

    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this); //设置沉正式浸式
        StatusBarUtil.setImmersiveStatusBar(this, true); //亮色模式
        return R.layout.activity_shop;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mContext=this;
        IVBack=(ImageView)findViewById(R.id.capture_imageview_back);
        TVTitle=(TextView)findViewById(R.id.title);
        TVSum=(TextView)findViewById(R.id.tv_sum);
        TVWei=(TextView)findViewById(R.id.tv_wei);
        TVYi=(TextView)findViewById(R.id.tv_yi);
        TVQu=(TextView)findViewById(R.id.tv_quxiao);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter shares the base class's mData list and gets this activity as its
        // MyClickListener, so a row's cancel action arrives in clickListener.
        mDataAdapter = new ShopDuiHuanDingDanAdapter(mContext, R.layout.activity_shop_duihuan_item, mData, this);
        IVBack.setOnClickListener(this);
        TVSum.setOnClickListener(this);
        TVWei.setOnClickListener(this);
        TVYi.setOnClickListener(this);
        TVQu.setOnClickListener(this);
        TVTitle.setText("商城兑换订单");
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Every request built below embeds token and customerBean.id, so both come from this saved
        // state.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (null != result) {
            if (result instanceof ShopDuiHuanDingDanResult) {
                ShopDuiHuanDingDanResult result1 = (ShopDuiHuanDingDanResult) result;
                // errcode 0 with items hands the list to requestBackOperate. An empty list on page
                // 1 shows the empty view, while an empty list on a later page only marks the end.
                // For example, an empty reply with pageNo 3 calls setNoMoreData and keeps the rows
                // already shown.
                if (result1.errcode==0) {
                    if (!CommUtil.isEmpty(result1.data.list)){
                        requestBackOperate(result1.data.list);
                    }else if(pageNo<=1){
                        setEmptyView();
                    }else{
                        mPullLayout.setNoMoreData();
                    }
                }else if (result1.errcode == -100) {
                    SharedPrefUtil instance = SharedPrefUtil.getInstance(mContext);
                    CommonData.showLogin(mContext,instance);
                } else {
                    setEmptyView();
                }
            }
            // The cancel reply's errmsg is shown as a toast without its errcode being checked, and
            // the list is then refreshed so it reflects the new order state.
            if (result instanceof QuXiaoDingDanResult){
                QuXiaoDingDanResult result1 = (QuXiaoDingDanResult) result;
                ToastU.showShort(mContext,result1.errmsg);
                autoToRefresh();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            // Each tab case paints its own label circle_red, paints the other three black, and
            // sets state before refreshing with the new filter.
            case R.id.tv_sum:
                TVSum.setTextColor(getResources().getColor(R.color.circle_red));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state =-1;
                // A refresh that is still running is ended with refreshComplete before
                // autoToRefresh is called; otherwise autoToRefresh is called directly.
                if (mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
            case R.id.tv_wei:
                TVWei.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state =0;
                if (mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
            case R.id.tv_yi:
                TVYi.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVQu.setTextColor(getResources().getColor(R.color.black));
                state =1;
                if (mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;
            case R.id.tv_quxiao:
                TVQu.setTextColor(getResources().getColor(R.color.circle_red));
                TVSum.setTextColor(getResources().getColor(R.color.black));
                TVWei.setTextColor(getResources().getColor(R.color.black));
                TVYi.setTextColor(getResources().getColor(R.color.black));
                state =2;
                if (mPullLayout.isRefreshing()){
                    mPullLayout.refreshComplete();
                    autoToRefresh();
                }else{
                    autoToRefresh();
                }
                break;

                default:
                    break;
        }
    }



    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }

    /**
     * A new dialog is built on each call and kept in exceGoodsDialog, so the two button callbacks
     * can dismiss it. The order id is passed to the dialog, and the cancel request is built from
     * the id that onYestExceGoodsClick receives.
     */
    private void quXiaoDingDanDialog(String title,String content,int id) {
        exceGoodsDialog = new ExceGoodsDialog(mContext, content, id, title);
        //设置dialog监听接口
        exceGoodsDialog.setSetOnButtonClick(this);
        exceGoodsDialog.show();
    }
    @Override
    public void clickListener(View view, int position, ShopDuiHuanDingDanEntiy shopDuiHuanDingDanEntiy) {
        quXiaoDingDanDialog("<font color='#333333'>订单取消确认</font>","<font color='#b0b0b0'>订单取消后，兑换码将不可用。已使用积分将原路返还。</font>",shopDuiHuanDingDanEntiy.id);

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // A pull-down always restarts from page 1, so the empty-view check in resolveResultData
        // applies to it.
        pageNo = 1;
        getDingDanData(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Increments before fetching. After the first page has loaded, the next pull-up asks for
        // page 2.
        pageNo++;
        getDingDanData(pageNo);
    }

    @Override
    public void onYestExceGoodsClick(int id) {
        exceGoodsDialog.dismiss();
            //取消订单
        mParams = new QuXiaoDingDanParams(customerBean.id,token,id);
        taskData(mParams, false);
    }

    @Override
    public void onNoExceGoodsClick() {
        exceGoodsDialog.dismiss();
    }
}
