/*
 * Shows the signed-in customer's points screen: a header with the total, income and spending
 * scores and two filter dropdowns, sitting above a paged pull-to-refresh list. initView reads the
 * customer and token from shared preferences, inflates the header and sends the summary request,
 * and initExtra attaches that header and starts a refresh. resolveResultData sends a successful
 * summary reply to the handler as message 1, which fills the header and stores the two filter
 * lists. List replies are paged into the adapter or switch to the empty state. Picking a row in
 * either dropdown stores its value as a filter, relabels the header button and refreshes the list.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.base.BaseRvActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.InsurancePopupWindowAdapter;
import com.rennotec.zyy.residentapp.adapter.IvPopupWindowAdapter;
import com.rennotec.zyy.residentapp.adapter.ScoreListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.IdVOList;
import com.rennotec.zyy.residentapp.http.bean.ListCus;
import com.rennotec.zyy.residentapp.http.bean.ScoreNewBean;
import com.rennotec.zyy.residentapp.http.params.ScoreNewListParams;
import com.rennotec.zyy.residentapp.http.params.ScoreNewParams;
import com.rennotec.zyy.residentapp.http.params.ScoreNewResult;
import com.rennotec.zyy.residentapp.http.result.ScoreNewListResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.List;

/**
 * Describe ：  刷新列表
 */

public class ScoreNewActivity extends BaseRvActivity implements View.OnClickListener, IvPopupWindowAdapter.IdVOListZ,
        InsurancePopupWindowAdapter.ListCusZ {
    private Context mContext;
    private ImageView IVBack;
    private TextView TVTitle;
    private TextView TVSumScore;
    private TextView TVShuouRu;
    private TextView TVZhiChu;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;
    /**
     * Current list page: set to 1 on pull-down, raised on pull-up, and lowered again in
     * resolveResultData when a later page fails.
     */
    private int pageNo = 1;
    LinearLayout head;
    ImageView iv_01,iv_02;
    TextView radioButton01;
    /**
     * popupWindow1 is the dropdown built from customers and popupWindow2 the one built from
     * idVOList; each is built anew every time it is opened.
     */
    PopupWindow popupWindow1=null;PopupWindow popupWindow2=null;
    /**
     * Both lists are filled only by handleMessage from the summary reply, so a dropdown opened
     * before that reply gets whatever these fields hold then.
     */
    List<ListCus> customers;
    List<IdVOList> idVOList;
    TextView radioButton02;
    LinearLayout ll01,ll02;
    private View mHeader;
    ImageView image_no_data;
    /**
     * Both default to "0" and go into every list request; ListCusZV sets user from the picked
     * customer's id and idV sets status from the picked entry's id.
     */
    String user="0";
    String status="0";
    LinearLayout bt_ceshi;
    @Override
    protected int bindLayout() {
        // Status bar styling is applied here, before the layout id is returned to the base class.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_lajidai;
    }
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // getData and getDataList both read customerBean.id, so this screen needs a customer saved
        // under SAVE_CUSTOMER before it opens.
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        IVBack = (ImageView) findViewById(R.id.capture_imageview_back);
        TVTitle = (TextView) findViewById(R.id.title);
        TVTitle.setText("我的积分");
        IVBack.setOnClickListener(this);

        // The header is inflated with no parent because it is not part of the activity layout;
        // initExtra adds it to the list wrapper as a header view.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_score_head_new, null);
        TVSumScore = mHeader.findViewById(R.id.tv_sumscore);
        TVShuouRu = mHeader.findViewById(R.id.tv_shouru_score);
        TVZhiChu = mHeader.findViewById(R.id.tv_zhichu_score);
        head = mHeader.findViewById(R.id.head);
        bt_ceshi = mHeader.findViewById(R.id.bt_ceshi);
        radioButton01=  mHeader.findViewById(R.id.no_pai);
        radioButton02= mHeader.findViewById(R.id.max_shoper);
        ll01= mHeader.findViewById(R.id.ll01);
        ll02= mHeader.findViewById(R.id.ll02);
        iv_01= mHeader.findViewById(R.id.iv_01);
        iv_02= mHeader.findViewById(R.id.iv_02);
        image_no_data=mHeader.findViewById(R.id.image_no_data);
        // The summary request goes out only after the header views are bound, because the handler
        // writes its reply into them.
        getData();
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter wraps the base class's mData, which requestBackOperate fills and
        // resolveResultData clears on an empty first page.
        mDataAdapter = new ScoreListAdapter(mContext, R.layout.activity_score_new_item, mData);
        // Opens the idVOList dropdown, resets both labels to the same dark colour and the other
        // arrow to up, and shows this arrow as down while its popup is showing.
        ll01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopuIdVOList(idVOList);
                radioButton01.setTextColor(Color.parseColor("#323C4E"));
                radioButton02.setTextColor(Color.parseColor("#323C4E"));
                iv_02.setImageResource(R.mipmap.up);
                // popupWindow2 was just rebuilt by showPopuIdVOList, so it is not null here.
                if(popupWindow2.isShowing()){
                    iv_01.setImageResource(R.mipmap.down);
                }else{
                    iv_01.setImageResource(R.mipmap.up);
                }

            }
        });
        // Same pattern as ll01, but for the customers dropdown in popupWindow1.
        ll02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopulWindow(customers);
                radioButton01.setTextColor(Color.parseColor("#323C4E"));
                radioButton02.setTextColor(Color.parseColor("#323C4E"));
                iv_01.setImageResource(R.mipmap.up);
                if(popupWindow1.isShowing()){
                    iv_02.setImageResource(R.mipmap.down);
                }else{
                    iv_02.setImageResource(R.mipmap.up);
                }

            }
        });
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is added before autoToRefresh so that the first page shows beneath it.
        mWrapper.addHeaderView(mHeader);
        autoToRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void getData() {
        ScoreNewParams params = new ScoreNewParams(customerBean.id, token);
        taskDataParams(params, false);
    }

    /**
     * Callers pass user in the status slot and status in the typeid slot of the request
     * parameters.
     */
    private void getDataList(int pageNo,String status,String typeid) {
       ScoreNewListParams params = new ScoreNewListParams(customerBean.id, token,pageNo,status,typeid);
        taskData(params, false);
    }

    /**
     * On API 24 and later, the popup height is set to the space from the anchor's visible bottom
     * to the bottom of the screen. For example, a 1920 px screen with the anchor ending at 600
     * gives 1320 px. Older versions keep the height the popup already has.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int offsetX, int offsetY){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            pw.setHeight(h);
            pw.showAsDropDown(anchor, offsetX, offsetY);
        }else {
            pw.showAsDropDown(anchor, offsetX, offsetY);
        }
    }
    private void showPopuIdVOList(List<IdVOList> list){
        // Both dropdowns inflate this same layout and differ only in their adapter and callback.
        View contentView= LayoutInflater.from(this).inflate(R.layout.layout_insurance_list_pop_up,null);

        ListView listView=contentView.findViewById(R.id.lv);
        IvPopupWindowAdapter queryAdapter=new IvPopupWindowAdapter(mContext,list);
        listView.setAdapter(queryAdapter);
        // Registers this activity so that choosing a row calls idV.
        queryAdapter.setIdVOListZ(this);
        if (popupWindow2!=null){
            popupWindow2 = null;
        }
        popupWindow2 = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setFocusable(true);
        popupWindow2.setTouchable(true);
        // A background drawable together with setOutsideTouchable is what lets a tap outside the
        // popup close it.
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.PopScaleAnimation);
        popupWindow2.update();

        if (!popupWindow2.isShowing()) {
            // The array is never filled, so both offsets are 0 and the popup opens directly under
            // bt_ceshi.
            int[] location = new int[2];
            showAsDropDown(popupWindow2, bt_ceshi, location[0], location[1]);
        }
    }
    private void showPopulWindow(List<ListCus> list) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_insurance_list_pop_up, null);
        ListView listView= v.findViewById(R.id.lv);
        InsurancePopupWindowAdapter adapter=new InsurancePopupWindowAdapter(mContext,list);
        listView.setAdapter(adapter);
        // Registers this activity so that choosing a row calls ListCusZV.
        adapter.setListCusZ(this);
        if (popupWindow1!=null){
            popupWindow1 = null;
        }
        popupWindow1 = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow1.setAnimationStyle(R.style.PopScaleAnimation);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.update();
        if (!popupWindow1.isShowing() ) {
            int[] location = new int[2];
            showAsDropDown(popupWindow1, bt_ceshi, location[0], location[1]);
        }
    }
    /**
     * Resets both arrows. For a non-null pick, it stores the id as the user filter, shows the nick
     * (or an empty label) and refreshes the list. A null pick only closes the popup.
     */
    @Override
    public void ListCusZV(ListCus listCus) {
        iv_01.setImageResource(R.mipmap.up);
        iv_02.setImageResource(R.mipmap.up);
        if (listCus!=null){
            user=String.valueOf(listCus.id);
            radioButton02.setText(!TextUtils.isEmpty(listCus.nick)?listCus.nick:"");
            autoToRefresh();
        }
        if (popupWindow1!=null&&popupWindow1.isShowing()){
            popupWindow1.dismiss();
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Message 1 is posted only by resolveResultData for a summary reply with errcode 0 and
        // non-null data, so obj is a ScoreNewBean there.
        switch (msg.what) {
            case 1:
                ScoreNewBean bean = (ScoreNewBean) msg.obj;
                TVSumScore.setText(String.valueOf(bean.customerCountScore));
                TVShuouRu.setText(String.valueOf(bean.positiveScore));
                TVZhiChu.setText(String.valueOf(bean.negativeScore));
                customers=bean.customers;
                idVOList=bean.idVOList;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after a previous one are dropped.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always starts again from the first page with the current filters.
        pageNo = 1;
        getDataList(pageNo,user,status);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page is advanced before the request. It is rolled back if the reply fails, but not
        // if it is empty.
        pageNo++;
        getDataList(pageNo,user,status);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Summary reply: errcode 0 with data goes to the handler, -100 shows the login screen, and
        // any other code toasts errmsg. errcode 0 with null data changes nothing.
        if (result instanceof ScoreNewResult) {
            ScoreNewResult resultScore = (ScoreNewResult) result;
            if (resultScore.errcode == 0) {
                if (resultScore.data != null) {
                    ScoreNewBean bean = resultScore.data;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }
            } else if (resultScore.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, resultScore.errmsg);
            }
        }
        if (result instanceof ScoreNewListResult) {
            ScoreNewListResult resultList = (ScoreNewListResult) result;
            // A failed page after the first moves pageNo back, so the next pull-up asks for the
            // same page again. For example, a failed page 3 sets pageNo to 2, and the retry asks
            // for 3.
            if (resultList.errcode != 0 && pageNo > 1) {
                pageNo--;
                mPullLayout.loadMoreComplete(true);
            }
            if (resultList.errcode == 0) {
                // A non-empty page hides the empty-state image and passes the rows to the base
                // class's requestBackOperate.
                if (!CommUtil.isEmpty(resultList.data)) {
                    image_no_data.setVisibility(View.GONE);
                    requestBackOperate(resultList.data);
                } else {
                    // An empty first page shows the empty image, clears the list and ends the
                    // refresh. An empty later page only marks that there is no more data.
                    if (pageNo <= 1) {
                        image_no_data.setVisibility(View.VISIBLE);
                        mData.clear();
                        mWrapper.notifyDataSetChanged();
                        mPullLayout.refreshComplete();
                    } else {
                        mPullLayout.setNoMoreData();
                    }
                }
            } else if (resultList.errcode == -100) {
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, resultList.errmsg);
            }
        }
    }

    /**
     * Resets both arrows. For a non-null pick, it stores the entry's id as the status filter,
     * shows its title (or an empty label), refreshes the list and closes popupWindow2.
     */
    @Override
    public void idV(IdVOList idvoList) {
        iv_01.setImageResource(R.mipmap.up);
         iv_02.setImageResource(R.mipmap.up);
        if (idvoList!=null){
            status=idvoList.id;
            radioButton01.setText(!TextUtils.isEmpty(idvoList.title)?idvoList.title:"");
            autoToRefresh();
            popupWindow2.dismiss();
        }
        if (popupWindow2!=null&&popupWindow2.isShowing()){
            popupWindow2.dismiss();
        }
    }
}
