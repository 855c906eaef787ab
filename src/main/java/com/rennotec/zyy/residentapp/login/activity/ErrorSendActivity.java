/*
 * Shows the ranking list titled "误投排行" in a RecyclerView with a header line above it. The list is
 * filled from an ErrorSendJGet request built from the customer id and token in SharedPrefUtil. The
 * reply is handled in resolveResultData, which hands the rows to the base class and adds the
 * header. Pull gestures are turned off, and getData is called only from onPullDownToRefresh.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ErrorScoreRanKingAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.ErrorSendJGet;
import com.rennotec.zyy.residentapp.http.result.ErroeSendResult;
import com.rennotec.zyy.residentapp.tools.ToastU;

public class ErrorSendActivity extends BaseRvActivity implements View.OnClickListener{
   TextView title;
   public Context mContext;
    ImageView capture_imageview_back;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    TextView header;
    View head;


    /**
     * The request is made from the stored customer and token, so initView must have run before
     * this is called.
     */
    private void getData() {
        taskData(new ErrorSendJGet(customerBean.id, token),false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_shijian_list;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Asks the base class to start a refresh. In this class getData runs only from
        // onPullDownToRefresh.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("误投排行");

        // With a null root, the header's own root layout params are not applied. The view is kept
        // so it can be added to the list once the data arrives.
        head = LayoutInflater.from(mContext).inflate(R.layout.score_ran_king_head, null);
        header=head.findViewById(R.id.tag_);

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter is built on the base class's mData list, with one score_ran_king row per
        // entry.
        mDataAdapter = new ErrorScoreRanKingAdapter(mContext, R.layout.score_ran_king, mData);
        // Turns off the pull gesture, so the user cannot start a refresh by hand.
        mPullLayout.setEnabled(false);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout refreshView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult _result) {
        super.resolveResultData(_result);
        if (_result instanceof ErroeSendResult) {
            ErroeSendResult erroeSendResult = (ErroeSendResult) _result;
            if (erroeSendResult.errcode == 0) {
                requestBackOperate(erroeSendResult.data);
                // The header is added only after a successful reply, so error replies show the
                // empty view without it.
                mWrapper.addHeaderView(head);
                header.setText("查询规则:本小区的投递不通过次数排名");
                // onPullUpToRefresh is empty, so no later page is ever requested after this.
                mPullLayout.loadMoreComplete(false);
            } else if(erroeSendResult.errcode == -100){//需要登录
                // After starting the login flow, the list is replaced with the empty view. Other
                // error codes do the same after showing the server's message.
                CommonData.showLogin(mContext, SharedPrefUtil.getInstance(mContext));
                setEmptyView();
            } else {
                ToastU.showShort(mContext, erroeSendResult.errmsg);
                setEmptyView();
            }

        }
    }
}
