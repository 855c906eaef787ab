/*
 * Shows the signed-in resident's delivery QR codes in a grid, with an edit button in the title
 * bar. Each time the screen resumes, it sends a request built from the token and customer id that
 * initView read from shared preferences. The base activity hands the response to
 * resolveResultData, which rebuilds the grid adapter from the returned list. The edit icon opens
 * EditCodeImageActivity, and coming back from it triggers a fresh load through onResume.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.HomeScannerListAdapter;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.CodeImageEntity;
import com.rennotec.zyy.residentapp.http.entity.CodeImageJGetResult;
import com.rennotec.zyy.residentapp.http.params.CodeImageJGet;
import com.rennotec.zyy.residentapp.http.result.CodeImageBean;
import com.rennotec.zyy.residentapp.http.result.CodeImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投递二维码
 */

public class MyCodeImageActivity extends BaseNmActivity implements View.OnClickListener,HomeScannerListAdapter.EditMenu {
    ImageView capture_imageview_back;
    TextView title;
    Context mContext;
    ImageView add_reback;
    GridView gridView;
    /**
     * Read once in initView and sent with every request, so a token saved later is not picked up
     * by this instance.
     */
    String token;
    SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    /**
     * Copy of the last list received. It is replaced on each response and reset to an empty list
     * when the server returns no codes.
     */
    List<CodeImageEntity> isHaveList;

    @Override
    protected int bindLayout() {
        return R.layout.code_image;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;  
        // getData reads customerBean.id, so these preference reads must happen before the first
        // getData call from onResume.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        capture_imageview_back=(ImageView)findViewById(R.id.capture_imageview_back);
        title=(TextView)findViewById(R.id.title);
        capture_imageview_back.setOnClickListener(this);
        title.setText("我的投递二维码");
        add_reback=(ImageView)findViewById(R.id.add_reback);
        // The title bar's right-hand icon is made visible and reused here as the edit button.
        add_reback.setVisibility(View.VISIBLE);
        add_reback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_edit));
        gridView=(GridView)findViewById(R.id.gv);
        add_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext, EditCodeImageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the request through the base activity's task helper. The result comes back later
     * through resolveResultData, not as a return value.
     */
    private void getData(){
        taskDataParam(new CodeImageJGet(token,customerBean.id));
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    /**
     * Reloading on every resume, not once at start, lets changes made in EditCodeImageActivity
     * appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        // The base callback receives every result type, so only this request's result is handled
        // here, after the superclass has seen it.
        if(iResult instanceof CodeImageJGetResult){
            CodeImageJGetResult result=(CodeImageJGetResult)iResult;
            if(result.data!=null){
                CodeImageBean codeImage=result.data.deliveryCodeListVO;
                // With an empty or missing list the grid is cleared.
                if(!CommUtil.isEmpty(codeImage.isHaveList)){
                    // A new adapter is built for each response instead of updating the old one, so
                    // the grid shows only the latest list.
                    isHaveList=new ArrayList<>();
                    isHaveList.addAll(codeImage.isHaveList);
                    HomeScannerListAdapter adapter=new HomeScannerListAdapter(codeImage.isHaveList,mContext);
                    gridView.setAdapter(adapter);
                    adapter.setStatus(0);
                    // The adapter's EditMenu callbacks are routed to this activity's delete and
                    // add methods.
                    adapter.setEditMenu(this);
                }else{
                    isHaveList=new ArrayList<>();
                    gridView.setAdapter(null);
                }
            }
        }
    }

    @Override
    public void delete(int pos) {

    }

    @Override
    public void add(int pos) {

    }
}
