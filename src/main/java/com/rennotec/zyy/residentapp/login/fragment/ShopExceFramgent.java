/*
 * Shows one page of the user's exchange orders, filtered by the tab type given to newInstance, and
 * lets the user cancel an order. initView reads the saved customer and token, turns the type into
 * an order status filter and creates the adapter. The list is refreshed in initExtra and again
 * each time the page becomes visible. Pull-down and pull-up send a ShopDuiHuanDingDanParams
 * request for a page number, while a confirmed cancel sends a QuXiaoDingDanParams request. Both
 * replies arrive in resolveResultData, where they are told apart by their result class.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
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

import java.util.List;

public class ShopExceFramgent extends BaseRvLazyFragment implements  ShopDuiHuanDingDanAdapter.MyClickListener ,ExceGoodsDialog.onExceGoodsClick{
    Context mContext;
    int type=0;
    /**
     * Status filter sent with each list request; it starts at -1, the same value type 0 maps to.
     */
    int status=-1;
    /**
     * Page requested last. It is reset to 1 on pull-down and raised by one on pull-up, and
     * resolveResultData reads it to tell an empty first page from the end of the list.
     */
    int pageNo = 1;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }
    public static ShopExceFramgent newInstance(int type) {
        Bundle bundle = new Bundle();
        ShopExceFramgent fragment = new ShopExceFramgent();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);


        return fragment;
    }
    // 将标签类型映射为订单状态筛选值
    private int status(int type){
        if (type==0){
            status=-1;
        }else if (type==1){
            status=1;
        }else if (type==2){
            status=2;
        }else if (type==3){
            status=0;
        }
        return status;
    }
    /**
     * Holds the last dialog shown; both dialog callbacks dismiss this instance.
     */
    ExceGoodsDialog exceGoodsDialog;
    private void quXiaoDingDanDialog(String title, String cususerhener,int id){
        exceGoodsDialog = new ExceGoodsDialog(mContext,cususerhener,id,title);

        // This fragment receives the dialog's yes and no callbacks through onExceGoodsClick.
        exceGoodsDialog.setSetOnButtonClick(this);
        exceGoodsDialog.show();
    }
    @Override
    protected void initView(View view) {
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean=(CustomerBean) sharedPrefUtil.getObject(CommonParam .SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        // type falls back to 0 if the argument is missing, which yields status -1.
        type = getArguments().getInt("type", 0);
        status=status(type);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter gets this fragment as its click listener, along with the tab type.
        mDataAdapter = new ShopDuiHuanDingDanAdapter(mContext, R.layout.activity_shop_duihuan_item, mData,this,type);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }
    /**
     * Uses the status, customer id and token set in initView; the reply comes back through
     * resolveResultData.
     */
    private void getDingDanData(int pageNo){
       mParams = new ShopDuiHuanDingDanParams(pageNo,customerBean.id,token,status);
        taskData(mParams, false);
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout refreshView) {
        super.onPullDownToRefresh(refreshView);
        this.pageNo = 1;
        getDingDanData(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout refreshView) {
        super.onPullUpToRefresh(refreshView);
        this.pageNo++;

        getDingDanData(pageNo);

    }
    @Override
    public void clickListener(View v,int position,ShopDuiHuanDingDanEntiy bean) {
        // Only the order id is taken from bean; it goes into the dialog and returns through
        // onYestExceGoodsClick.
        quXiaoDingDanDialog("订单取消确认","订单取消后，兑换码将不可用。已使用积分将原路返还。",bean.id);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // errcode 0 with rows hands them to requestBackOperate. No rows on page 1 shows the empty
        // view, and no rows on a later page marks the list as fully loaded. -100 opens the login
        // flow, and any other code shows errmsg.
        if (result != null) {
            if ((result instanceof ShopDuiHuanDingDanResult)) {
                ShopDuiHuanDingDanResult bean = (ShopDuiHuanDingDanResult) result;
                if(bean.errcode==0){
                    List<ShopDuiHuanDingDanEntiy> entities = bean.data.list;
                    if (!CommUtil.isEmpty(entities)) {
                        requestBackOperate(entities);

                    } else {
                        if (pageNo <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else if(bean.errcode==-100){
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else{
                    ToastU.showShort(mContext,bean.errmsg);
                    setEmptyView();
                }
            }
            // A successful cancel shows the server message and starts autoToRefresh, so the list
            // is requested again.
            if ((result instanceof QuXiaoDingDanResult)) {
                QuXiaoDingDanResult bean = (QuXiaoDingDanResult) result;
                if(bean.errcode==0){
                    ToastU.showShort(mContext,bean.errmsg);
                    autoToRefresh();
                }else if(bean.errcode==-100){
                    CommonData.showLogin(mContext,sharedPrefUtil);
                }else{
                    ToastU.showShort(mContext,bean.errmsg);
                }
            }
        }
    }


    @Override
    public void onNoExceGoodsClick() {
        exceGoodsDialog.dismiss();
    }

    @Override
    public void onYestExceGoodsClick(int id) {
        exceGoodsDialog.dismiss();
        mParams = new QuXiaoDingDanParams(customerBean.id, token, id);
        taskData(mParams, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the page becomes visible, on top of the refresh started in
        // initExtra.
        if(isVisibleToUser){
            autoToRefresh();
        }
    }
}
