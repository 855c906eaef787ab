/*
 * Shows a paged list of gift items for the stored customer in a pull-to-refresh recycler view.
 * initView reads the token and customer from SharedPrefUtil and wires the views and adapter, then
 * initExtra starts a refresh. Pulling down resets mPageNum to 1 and pulling up advances it; both
 * build DuiHuanJiLiPinParams and call taskData. resolveResultData then reads the same mPageNum to
 * choose between the empty view, the no-more-data state, a login prompt or stepping the page back.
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
import com.rennotec.wdfmodule.module.base.BaseGridViewRvActivity;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.DuiHuanJiLiPinAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.DuiHuanJiLiPinParams;
import com.rennotec.zyy.residentapp.http.result.DuiHuanJiLiPinResult;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

/**
 *
 * 兑换机礼品
 */

public class GiftListActivity extends BaseGridViewRvActivity implements View.OnClickListener {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    CustomerBean customerBean;
    TextView title;
    private int mPageNum=1;
    ImageView message;
    private void getData(int page){
        // Uses customerBean loaded in initView, so initView must run before any page request; the
        // params are kept in the inherited mParams field.
        mParams = new DuiHuanJiLiPinParams(page, customerBean.id, token);
        taskData(mParams, false);
    }
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.layout_git_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Token and customer are read once here, so a login made after this screen opens is not
        // picked up.
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean= (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        title= (TextView) findViewById(R.id.title);
        message= (ImageView) findViewById(R.id.message);
        title.setText("兑换机礼品");
        message.setImageResource(R.drawable.icon_qiehuan);
        message.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mDataAdapter = new DuiHuanJiLiPinAdapter(mContext, R.layout.fragment_duihuanji_lipin_item, mData);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load only after initView has created the pull layout and adapter.
        autoToRefresh();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message:
                finish();
                break;
        }

    }



    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
            // Page 1 marks a fresh load, which resolveResultData uses to show the empty view
            // instead of the no-more-data state.
            mPageNum=1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page is advanced before the request, so a failed request must step it back, as done
        // in resolveResultData.
        mPageNum++;
        getData(mPageNum);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Results of any other type get only the base class handling.
        if (null != result && result instanceof DuiHuanJiLiPinResult) {
            DuiHuanJiLiPinResult jiLiPinResult= (DuiHuanJiLiPinResult) result;
            if (jiLiPinResult.errcode==0){
                if(jiLiPinResult.data!=null){
                    if (!CommUtil.isEmpty(jiLiPinResult.data.list)) {

                        requestBackOperate(jiLiPinResult.data.list);

                    } else {
                        // An empty list on page 1 means nothing to show; on a later page, say page
                        // 3, it means the end of the list, so paging stops.
                        if (mPageNum <= 1) {
                            setEmptyView();
                        } else {
                            mPullLayout.setNoMoreData();
                        }
                    }
                }else {
                    // A successful response with no data object is treated as empty on any page.
                    setEmptyView();
                }
            }else {
//                登陆异常
                if(jiLiPinResult.errcode==-100){
                    // Error code -100 opens the login prompt and leaves the current list and page
                    // number as they are.
                    CommonData.showLogin(mContext, sharedPrefUtil);
                }else if (mPageNum > 1) {
                    // A failed later page keeps the loaded list and is asked for again next time.
                    mPageNum--;
                    // Passing true ends the load-more state of the pull layout.
                    mPullLayout.loadMoreComplete(true);
                }else {
                    // A failed first page shows the empty view.
                    setEmptyView();
                }

            }


        }
    }
}
