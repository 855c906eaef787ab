/*
 * Shows the customer's score balance and a paged list of score records with pull-to-refresh.
 * initView loads the saved customer and token, which getScoreData needs to build the ScoreParams
 * for each page. resolveResultData checks each ScoreResult and posts successful data as message 1
 * to mHandler. handleMessage then fills the totals header and passes the list to
 * requestBackOperate. pageNo is reset to 1 on pull-down, raised before each pull-up and lowered
 * again when a later page fails, so the next pull-up retries that page.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.ScoreAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.ScoreBean;
import com.rennotec.zyy.residentapp.http.params.ScoreParams;
import com.rennotec.zyy.residentapp.http.result.ScoreResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

/**
 * 账户余额（积分明细）
 */
public class ScoreActivity extends BaseRvActivity implements View.OnClickListener {

    private ImageView IVBack;
    private TextView TVTitle, TVSumScore, TVShuouRu, TVZhiChu;
    private Context mContext;
    /**
     * The page currently requested. It never goes below 1, because every decrement is guarded by
     * pageNo > 1.
     */
    private int pageNo=1;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Read in initView; getScoreData uses its id, so a request made before initView runs has no
     * customer.
     */
    CustomerBean customerBean;
    String token;
    LinearLayout head;
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_score;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            // 获取积分数据成功
            case 1:
                ScoreBean bean = (ScoreBean) msg.obj;
                // The three totals come from the same reply as the list and are refreshed on every
                // page, not only the first.
                TVSumScore.setText(bean.customerCountScore);
                TVShuouRu.setText(bean.positiveScore);
                TVZhiChu.setText(bean.negativeScore);
                head.setVisibility(View.VISIBLE);
                // A non-empty list goes to requestBackOperate. An empty one means no records when
                // pageNo is 1, so the empty view shows and the header hides. On later pages it
                // marks the end, e.g. pageNo 4 returning nothing calls setNoMoreData.
                if (!CommUtil.isEmpty(bean.list)) {
                    requestBackOperate(bean.list);
                } else {
                    if (pageNo <= 1) {
                        setEmptyView();
                        head.setVisibility(View.GONE);
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        TVTitle.setText("账户余额");
        getScoreData(pageNo);
    }

    private void getScoreData(int index) {
        // mParams is inherited; each call replaces it with a request for the given page.
        mParams = new ScoreParams(customerBean.id, token, index);
        taskData(mParams,false);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Only starts the pull-to-refresh here; the first page is requested in initData with
        // pageNo 1.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        sharedPrefUtil= SharedPrefUtil.getInstance(mContext);
         customerBean= (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        TVSumScore = (TextView) findViewById(R.id.tv_sumscore);
        TVShuouRu = (TextView) findViewById(R.id.tv_shouru_score);
        TVZhiChu = (TextView) findViewById(R.id.tv_zhichu_score);
        head = (LinearLayout) findViewById(R.id.head);
        IVBack.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is bound to the inherited mData list, which requestBackOperate is given new
        // records for.
        mDataAdapter = new ScoreAdapter(mContext, R.layout.activity_score_item, mData);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        pageNo=1;
        getScoreData(pageNo);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        // Raised before the request; the failure paths in resolveResultData lower it again.
        pageNo++;
        getScoreData(pageNo);
    }

    /**
     * 将请求结果转成消息，交给handleMessage处理
     **/
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // A null result counts as a failed page: a page above 1 is rolled back, e.g. page 3
        // failing leaves pageNo at 2.
        if (result == null) {
            if (pageNo > 1) {
                pageNo--;
            }
            return;
        }
        if (result instanceof ScoreResult) {
            ScoreResult mRes = (ScoreResult) result;
            if (mRes.errcode == 0) {
                if (mRes.data != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = mRes.data;
                    mHandler.sendMessage(message);
                } else {
                    // A success with no data is handled here directly, without a message, and
                    // treated like an empty first page.
                    setEmptyView();
                    head.setVisibility(View.GONE);
                }
            } else if (mRes.errcode == -100) {
                if (pageNo > 1) {
                    pageNo--;
                }
                head.setVisibility(View.GONE);
                SharedPrefUtil prefUtil = SharedPrefUtil.getInstance(mContext);
                CommonData.showLogin(mContext, prefUtil);
            } else {
                // Any other non-zero errcode shows the server message, rolls back a page above 1
                // and hides the header.
                ToastU.showShort(mContext, mRes.errmsg);
                if (pageNo > 1) {
                    pageNo--;
                }
                head.setVisibility(View.GONE);
            }
        }

    }

}
