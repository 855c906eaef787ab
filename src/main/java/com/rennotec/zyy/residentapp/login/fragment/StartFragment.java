/*
 * Shows a paged list of StartBean rows under a header view that holds a total count and an
 * empty-state image. initView reads the saved token, customer and tab type, then builds the header
 * and the adapter. initExtra attaches the header and starts a refresh. Pull-down and pull-up call
 * getData with a page number, which sends a StartParams request only when type is 3.
 * resolveResultData fills the header count and hands rows to the base class.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseRvLazyFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.StartAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.StartBean;
import com.rennotec.zyy.residentapp.http.bean.StartData;
import com.rennotec.zyy.residentapp.http.params.StartParams;
import com.rennotec.zyy.residentapp.http.result.StartFragmentResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

import java.util.List;

public class StartFragment extends BaseRvLazyFragment {
    private Context mContext;
    ImageView start,image_no_data;
    TextView start_beizhu,tv_toudi_shangmen_title,tv_toudi_shangmen;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    /**
     * Tab type from the arguments; only the value 3 makes getData send a request.
     */
    int  type;
    String  token;

    // 当前页码
    private int mPageNum  = 1;
    /**
     * Header inflated once in initView and added to the list in initExtra; resolveResultData
     * toggles it and its no-data image.
     */
    View head;
    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }
    public static StartFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        StartFragment fragment = new StartFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        type = getArguments().getInt("type", 0);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean=(CustomerBean) sharedPrefUtil.getObject(CommonParam .SAVE_CUSTOMER);
        // No parent is given, so the header root's layout attributes are not applied at inflation.
        head = LayoutInflater.from(mContext).inflate(R.layout.re_back_header, null); //头布局


        start_beizhu=(TextView)head.findViewById(R.id.start_beizhu);
        // start_beizhu and start are always shown; image_no_data's visibility is set later from
        // each reply.
        start_beizhu.setVisibility(View.VISIBLE);
        start=(ImageView)head.findViewById(R.id.start);
        start.setVisibility(View.VISIBLE);
        image_no_data=(ImageView)head.findViewById(R.id.image_no_data);
        tv_toudi_shangmen=(TextView)head.findViewById(R.id.tv_toudi_shangmen);
        tv_toudi_shangmen_title=(TextView)head.findViewById(R.id.tv_toudi_shangmen_title);


        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);

        mDataAdapter = new StartAdapter(mContext, R.layout.activity_score_item, mData);
    }
    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is attached after super.initExtra() and before the first refresh, so it is in
        // place when rows arrive.
        mWrapper.addHeaderView(head);
        autoToRefresh();
    }
    @Override
    protected void initData() {


    }
    /**
     * Any type other than 3 sends nothing, so no reply reaches resolveResultData. The header title
     * is set again on each call.
     */
    private void getData(int pageNawm){
        if (type==3){
            tv_toudi_shangmen_title.setText("累计获得星星数");
            mParams = new StartParams(customerBean.id, token, pageNawm);
            taskData(mParams, false);
        }


    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down always restarts from page 1.
        this.mPageNum = 1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Moves to the next page. If that page comes back empty, mPageNum stays raised and
        // setNoMoreData ends paging.
        this.mPageNum ++;
        getData(mPageNum);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if ((result instanceof StartFragmentResult)) {
            StartFragmentResult bean = (StartFragmentResult) result;
            if(bean.errcode==0){
                StartData data = bean.data;
                // A null data object shows the empty view. Otherwise the count fills the header
                // before the rows are checked.
                if (data!=null){
                    tv_toudi_shangmen.setText(data.count);
                    List<StartBean> lits = data.list;
                    if (!CommUtil.isEmpty(lits)) {
                        image_no_data.setVisibility(View.GONE);
                        head.setVisibility(View.VISIBLE);
                        requestBackOperate(lits);
                    } else {
                        // An empty first page keeps the header but shows image_no_data, clears old
                        // rows and ends the refresh by hand. An empty later page only stops
                        // further loading.
                        if (mPageNum <= 1) {
                            image_no_data.setVisibility(View.VISIBLE);
                            mData.clear();
                            mWrapper.notifyDataSetChanged();
                            mPullLayout.refreshComplete();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else{
                    setEmptyView();
                }
            }else if(bean.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            }else{
                ToastU.showShort(mContext,bean.errmsg);
                setEmptyView();
            }

        }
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
