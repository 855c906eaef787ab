/*
 * Lets the user search for an area by typed text and hands the chosen entry back to the screen
 * that launched it. initView reads "pca" and "TAG" from the launching intent and, depending on the
 * tag, loads either the saved token and customer or a passed user id, so it must run before any
 * search. The search button sends a request built from those fields. resolveResultData receives
 * the reply, shows the no-data view itself when nothing came back, and posts a non-empty list
 * through mHandler to handleMessage. handleMessage installs the list adapter, and the adapter
 * calls searchCode, which returns the pick with result code 100.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.SearchAreCodeAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.SearchAreBean;
import com.rennotec.zyy.residentapp.http.params.SearchAreAParams;
import com.rennotec.zyy.residentapp.http.params.SearchAreParams;
import com.rennotec.zyy.residentapp.http.result.SearchAreResult;
import com.rennotec.zyy.residentapp.inter.ISearchCode;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import java.util.List;

/**
 * 类描述: 地址选择
 *
 */
public class SearchAreActivity extends BaseNmActivity implements View.OnClickListener, ISearchCode {

    Context mContext;
    ImageView search_button;
    EditText inpt_code;
    ListView listview;
    SearchAreCodeAdapter searchAreCodeAdapter;
    String pca;
    /**
     * Read from the "TAG" extra and chooses both the request params class and which identity
     * fields initView loads; any value other than 0, 1 or 2 makes setSearch send nothing.
     */
    private int tag = 0;
    /**
     * Stays -1 unless tag is 1, and also falls back to -1 when the "USERID" extra is absent.
     */
    int userId = -1;
    SharedPrefUtil sharedPrefUtil;
    LinearLayout ll_noDataView;
    String token;
    CustomerBean customerBean;

    // tag 1 searches by user id, tags 0 and 2 search with the saved customer and token
    private void setSearch(String name) {
        if (tag == 1) {
            taskDataParams(new SearchAreAParams(pca, name, userId), true);
        } else if (tag == 0 || tag == 2) {
            // Relies on initView having loaded customerBean and token for exactly these tag
            // values.
            taskDataParams(new SearchAreParams(pca, name, customerBean.id,token), true);
        }
    }

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_search_are;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        Intent intent = getIntent();
        pca = intent.getStringExtra("pca");
        // A caller that passes no "TAG" extra gets 0, which is the saved-customer path.
        tag = intent.getIntExtra("TAG", 0);
        sharedPrefUtil= SharedPrefUtil.getInstance(mContext);
        if (tag==0 || tag == 2){
            token=sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
            customerBean=(CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        }else if (tag==1){
           userId = intent.getIntExtra("USERID", -1);
        }
        listview = (ListView) findViewById(R.id.listview);
        search_button = (ImageView) findViewById(R.id.search_button);
        inpt_code = (EditText) findViewById(R.id.inpt_code);
        ll_noDataView = (LinearLayout) findViewById(R.id.empty);
        inpt_code.setOnClickListener(this);
        search_button.setOnClickListener(this);
        ImageView capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("选择小区");
        capture_imageview_back.setOnClickListener(this);
        // All three callbacks are empty, so typing alone triggers no search; only the search
        // button does.
        inpt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                // The text is trimmed first, so an entry of only spaces is sent as an empty name.
                setSearch(inpt_code.getText().toString().trim());
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 0:
                // This is the list that resolveResultData put in message.obj under what 0.
                List<SearchAreBean> preferentialBeen = (List<SearchAreBean>) msg.obj;

                // An empty list leaves the views untouched here because resolveResultData has
                // already switched to the no-data view. Each non-empty result builds a new adapter
                // and registers this activity, so a tap on a row arrives in searchCode.
                if (!CommUtil.isEmpty(preferentialBeen)) {
                    searchAreCodeAdapter = new SearchAreCodeAdapter(preferentialBeen, mContext);
                    listview.setAdapter(searchAreCodeAdapter);
                    searchAreCodeAdapter.setSearchCode(this);
                    ll_noDataView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 解析数据
     */
    @Override
    public void resolveResultData(IResult resultParent) {
        super.resolveResultData(resultParent);
        if (resultParent instanceof SearchAreResult) {
            SearchAreResult searchAreResult = (SearchAreResult) resultParent;
            // An errcode of 0 means success, -100 sends the user to login, and any other code
            // shows errmsg. A missing data object or an empty list hides the list and shows the
            // empty view directly, without going through the handler.
            if (searchAreResult.errcode ==0 ) {
                if (searchAreResult.data!=null){
                    if (!CommUtil.isEmpty(searchAreResult.data.list)) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = searchAreResult.data.list;
                        mHandler.sendMessage(message);
                    } else {
                        listview.setVisibility(View.GONE);
                        ll_noDataView.setVisibility(View.VISIBLE);
                    }
                }else {
                    listview.setVisibility(View.GONE);
                    ll_noDataView.setVisibility(View.VISIBLE);
                }

            }else if (searchAreResult.errcode==-100){
                CommonData.showLogin(mContext,sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,searchAreResult.errmsg);
            }
        }
    }

    @Override
    public void searchCode(SearchAreBean code) {
        Intent intent = new Intent();
        intent.putExtra("areId", code.id);
        intent.putExtra("areName", code.unit_name);
        intent.putExtra("are_detail", code.detailed_address);
        // The caller must check for result code 100 and read the extras "areId", "areName" and
        // "are_detail".
        setResult(100, intent);
        finish();
    }
}
