/*
 * Shows a paged list of goods that can be bought with points, filtered by the "type" argument and
 * the stored location, and runs the exchange flow for a tapped item. A tap from GoodsListAdapter
 * reaches clickListener, which opens an ExceGoodsDialog; confirming it in onYestExceGoodsClick
 * sends the exchange request. resolveResultData handles both the list reply and the exchange
 * reply, telling them apart by result type. Without a stored customer the list still loads, but
 * tapping an item prompts login.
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
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.GoodsListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.http.params.DuiHuanShangPinParams;
import com.rennotec.zyy.residentapp.http.params.ScoreShopParams;
import com.rennotec.zyy.residentapp.http.result.DuiHuanShangPinResult;
import com.rennotec.zyy.residentapp.http.result.ScoreShopResult;
import com.rennotec.zyy.residentapp.utils.ExceGoodsDialog;
import com.rennotec.zyy.residentapp.utils.InitialData;

public class ScoreShopNewFragment extends BaseRvLazyFragment implements GoodsListAdapter.MyClickListener, ExceGoodsDialog.onExceGoodsClick {
    public Context mContext;

    CustomerBean customerBean;
    SharedPrefUtil sharedPrefUtil;
    String token;
    ExceGoodsDialog exceGoodsDialog;
    /**
     * Current page; a pull-down resets it to 1 and a pull-up advances it before requesting.
     */
    private int mPageNum = 1;
    private int type = 0;

    public static ScoreShopNewFragment newInstance(int index) {
        Bundle args = new Bundle();
        ScoreShopNewFragment indexFragment = new ScoreShopNewFragment();
        args.putInt("type", index);
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Falls back to -1 if the argument is missing, replacing the field's initial 0.
        type = getArguments().getInt("type", -1);
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // Registering this fragment as MyClickListener routes item taps to clickListener.
        mDataAdapter = new GoodsListAdapter(mContext, R.layout.fragment_home_recyclerview_item, mData);
        ((GoodsListAdapter) mDataAdapter).setmListener(this);

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        mPageNum++;
        getData(mPageNum);
    }

    private void getData(int page) {
        if (customerBean != null) {
            // Location is sent as log and lat joined by a comma; for example, 116.4 and 39.9 give
            // "116.4,39.9".
            mParams = new ScoreShopParams(page, customerBean.id, type, token, InitialData.log + "," + InitialData.lat);
            taskData(mParams, false);
        } else {
            // With no stored customer the request still goes out, using -2 as the customer id.
            mParams = new ScoreShopParams(page, -2, type, token, InitialData.log + "," + InitialData.lat);
            taskData(mParams, false);
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof ScoreShopResult) {
            ScoreShopResult scoreShopResult = (ScoreShopResult) result;
            // Non-empty rows go to the base class. An empty list or missing data shows the empty
            // view, except on pages above 1, where paging is ended instead; for example, if page 3
            // returns nothing, setNoMoreData is called and the rows already shown stay.
            if (scoreShopResult.errcode == 0) {
                if (scoreShopResult.data != null) {
                    if (!CommUtil.isEmpty(scoreShopResult.data.list)) {
                        requestBackOperate(scoreShopResult.data.list);
                    } else {
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                            return;
                        }
                        setEmptyView();
                    }
                } else {
                    setEmptyView();
                }

            } else if (scoreShopResult.errcode == -100) {
                // An errcode of -100 only prompts login and leaves the list as it is; any other
                // error toasts the message and shows the empty view.
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, scoreShopResult.errmsg);
                setEmptyView();
            }
        }
        // Checked in a separate if, not an else. Either outcome shows the server message, and only
        // errcode 0 also triggers a refresh.
        if (result instanceof DuiHuanShangPinResult) {
            DuiHuanShangPinResult duiHuanResult = (DuiHuanShangPinResult) result;
            if (duiHuanResult.errcode == 0) {
                ToastU.showShort(mContext, duiHuanResult.errmsg);
                autoToRefresh();
            } else {
                ToastU.showShort(mContext, duiHuanResult.errmsg);
            }
        }
    }


    @Override
    public void clickListener(View view, int position, GoodsListBean bean) {
        //兑换提示
        if (customerBean != null) {
            // Builds a font-tagged prompt: the goods name in #2FC145 sits between two pieces of
            // #323C4E text, and the second piece quotes bean.score.
            String chuangti = "<font color='#2FC145'>" + bean.goodsName + "</font>";
            String chuangti1 = "<font color='#323C4E'>" + "吗?本次兑换扣除" + bean.score + "积分。" + "</font>";
            centerScoreDialog("<font color='#323C4E'>" + "确认兑换商品" + "</font>" + chuangti + chuangti1, bean.goodsId);
        } else {
            CommonData.showLogin(mContext, sharedPrefUtil);
        }
    }

    private void centerScoreDialog(String text, int id) {
        // A new dialog is created on each tap and kept in exceGoodsDialog so that both button
        // callbacks can dismiss it.
        exceGoodsDialog = new ExceGoodsDialog(mContext, text, id, "");
        exceGoodsDialog.setSetOnButtonClick(this);
        exceGoodsDialog.show();
    }

    @Override
    public void onNoExceGoodsClick() {
        exceGoodsDialog.dismiss();
    }


    @Override
    public void onYestExceGoodsClick(int id) {
        // Sends the exchange request for the confirmed goods id, then closes the dialog; the reply
        // arrives in resolveResultData.
        mParams = new DuiHuanShangPinParams(id, customerBean.id, token);
        taskData(mParams, false);
        exceGoodsDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes every time the page is reported visible, in addition to initExtra's refresh.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
