/*
 * Lists the signed-in resident's quiz answer records page by page, under a header that shows the
 * total score and total question count. initView reads the customer and token from SharedPrefUtil,
 * builds the header, and hands the pull layout, RecyclerView and QuestionListAdapter to
 * BaseRvActivity. initExtra then adds the header and triggers the first refresh. Pull-down reloads
 * page 1 and pull-up asks for the next page, both through getData; replies go to resolveResultData
 * and failures to onRequestError.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.QuestionListAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.QuestionListJGet;
import com.rennotec.zyy.residentapp.http.result.QuestionResult;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

/**
 * 答题记录界面
 */

public class QuestionListActivity extends BaseRvActivity {
    ImageView capture_imageview_back;
    TextView title;
    Context mContext;
    View mHeader;
    CustomerBean customerBean;
    String token;
    SharedPrefUtil sharedPrefUtil;
    TextView all_score,all_timu;
    /**
     * Page number sent with every request. It starts at 1, is reset by pull-down, raised by
     * pull-up, and lowered again when a later page fails.
     */
    int pageNum = 1;
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        // 设置状态栏浅色模式
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_lajidai;
    }

    @Override
    protected void initExtra() {
        super.initExtra();

        // Uses the mHeader built in initHeader during initView, so the header must already exist
        // when it is added to the wrapper.
        mWrapper.addHeaderView(mHeader);
        autoToRefresh();
    }
    @Override
    protected void initView() {
        super.initView();
        mContext = this;

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token =  sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        initHeader();

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter is given the base class's mData list and the layout_dati_item row layout.
        mDataAdapter = new QuestionListAdapter(mContext, R.layout.layout_dati_item, mData);

    }
    private void initHeader() {
        // Inflated with no parent because it is attached as a wrapper header rather than into the
        // page layout; the back button and title, by contrast, are looked up in the activity's own
        // layout.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_dati_header, null);
        all_score = (TextView)mHeader.findViewById(R.id.all_score);
        all_timu = (TextView)mHeader.findViewById(R.id.all_timu);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("答题记录");
    }

    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {

    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout pullLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout pullLayout) {
        pageNum++;
        getData();

    }

    private void getData() {
        // Depends on customerBean having been loaded in initView; the customer id, token and
        // current pageNum make up the query.
        taskData(new QuestionListJGet(customerBean.id,token,pageNum),false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Undoes the increment from a failed pull-up. For example, if page 3 fails, pageNum goes
        // back to 2 and the next pull-up asks for page 3 again; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        // tag2 carries a status code. 404 and 500 each get their own tip, other codes show
        // nothing, and a missing tag shows the no_re message.
        if (error.getTag2() != null) {
            int errorCode = (Integer) error.getTag2();
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof QuestionResult) {
            QuestionResult baseBean = (QuestionResult) result;
            if (baseBean.data != null && baseBean.data.questionCustomerVO != null){

                // A non-empty page shows the header, refreshes both totals from this reply, and
                // passes the rows to requestBackOperate.
                if (!CommUtil.isEmpty(baseBean.data.questionCustomerVO.questionCustomerListVOList)){
                    mHeader.setVisibility(View.VISIBLE);
                    all_score.setText(String.valueOf(
                            baseBean.data.questionCustomerVO.allScore));
                    all_timu.setText(String.valueOf(
                            baseBean.data.questionCustomerVO.allQuestion)
                    );
                    requestBackOperate(
                            baseBean.data.questionCustomerVO.questionCustomerListVOList
                    );
                }
                else {
                    // An empty later page marks the list as having no more data; an empty first
                    // page hides the header and shows the empty view.
                    if (pageNum > 1) {
                        mPullLayout.setNoMoreData();
                    } else if (pageNum == 1) { // 无数据时隐藏头部
                        mHeader.setVisibility(View.GONE);
                        setEmptyView();
                    }
                }
            }

        }

    }

}
