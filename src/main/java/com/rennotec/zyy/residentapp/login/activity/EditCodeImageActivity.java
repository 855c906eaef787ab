/*
 * Lets the user move codes between two grids, one for the codes they have and one for the codes
 * they don't, and then save the first grid. onResume fetches both lists with CodeImageJGet.
 * resolveResultData builds a HomeScannerListAdapter for each grid and sets this activity as its
 * EditMenu. The adapters call delete or add with a position, which moves one entry across and
 * rebuilds both adapters. The save button sends the deliveryCode of each remaining "has" entry in
 * a SaveJPost. A successful reply closes the screen.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.HomeScannerListAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.entity.CodeImageEntity;
import com.rennotec.zyy.residentapp.http.entity.CodeImageJGetResult;
import com.rennotec.zyy.residentapp.http.params.CodeImageJGet;
import com.rennotec.zyy.residentapp.http.params.SaveJPost;
import com.rennotec.zyy.residentapp.http.result.CodeImageBean;
import com.rennotec.zyy.residentapp.http.result.CodeImageData;
import com.rennotec.zyy.residentapp.http.result.ForgetPasswordResult;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EditCodeImageActivity extends BaseNmActivity implements HomeScannerListAdapter.EditMenu, View.OnClickListener{
    TextView title,sava;
    Context mContext;
    CustomerBean customerBean;
    MyGridView gridView_my,gridView_no;
    SharedPrefUtil sharedPrefUtil;
    String token;
    HomeScannerListAdapter homeScannerListAdapter_has,homeScannerListAdapter_no;
    /**
     * Both lists stay null until the first successful fetch with data, and each fetch replaces
     * them with new lists.
     */
    List<CodeImageEntity> mDatas_has;
    List<CodeImageEntity> mDatas_no;
    /**
     * Rebuilt on each save from mDatas_has, keeping its order.
     */
    List<String> customerCodeList;
    TextView cancle;
    @Override
    protected int bindLayout() {
        return R.layout.my_code_image;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        title=(TextView)findViewById(R.id.title);
        title.setText("管理我的二维码");
        sava=(TextView)findViewById(R.id.sava);
        gridView_my=(MyGridView) findViewById(R.id.gv);
        gridView_no=(MyGridView) findViewById(R.id.gv_gv);
        cancle=(TextView)findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                finish();
            }
        });
        sava.setOnClickListener(this);

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();//获取数据
    }

    @Override
    public void delete(int position) {
        // The entry is read before it is removed and is appended to the end of the other list.
        // With has [A,B,C], delete(1) adds B to the end of no and leaves has as [A,C].
        CodeImageEntity codeImageEntity= mDatas_has.get(position);
        mDatas_no.add(codeImageEntity);
        // Both grids get new adapters rather than a refresh. Status 2 marks the "not have" grid
        // and status 1 the "have" grid, matching the setup in resolveResultData.
        homeScannerListAdapter_no = new HomeScannerListAdapter(mDatas_no, mContext);
        gridView_no.setAdapter(homeScannerListAdapter_no);
        homeScannerListAdapter_no.setStatus(2);
        homeScannerListAdapter_no.setEditMenu(EditCodeImageActivity.this);

        mDatas_has.remove(position);

        homeScannerListAdapter_has = new HomeScannerListAdapter(mDatas_has, mContext);
        gridView_my.setAdapter(homeScannerListAdapter_has);
        homeScannerListAdapter_has.setStatus(1);
        homeScannerListAdapter_has.setEditMenu(EditCodeImageActivity.this);
    }

    @Override
    public void add(int position) {
        // Mirror of delete: the entry at position in mDatas_no is appended to mDatas_has, then
        // removed from mDatas_no.
        CodeImageEntity codeImageEntity= mDatas_no.get(position);
        mDatas_has.add(codeImageEntity);
        homeScannerListAdapter_has = new HomeScannerListAdapter(mDatas_has, mContext);
        gridView_my.setAdapter(homeScannerListAdapter_has);
        homeScannerListAdapter_has.setStatus(1);
        homeScannerListAdapter_has.setEditMenu(EditCodeImageActivity.this);

        mDatas_no.remove(position);
        homeScannerListAdapter_no = new HomeScannerListAdapter(mDatas_no, mContext);
        gridView_no.setAdapter(homeScannerListAdapter_no);
        homeScannerListAdapter_no.setStatus(2);
        homeScannerListAdapter_no.setEditMenu(EditCodeImageActivity.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sava:
                // Before the first successful fetch there is nothing to save, so the click does
                // nothing.
                if (mDatas_has == null) {
                    break;
                }
                customerCodeList=new ArrayList<>();
                // Only the deliveryCode of each entry is sent, in the grid's current order.
                for (int i = 0; i <mDatas_has.size() ; i++) {
                    customerCodeList.add(mDatas_has.get(i).deliveryCode);
                }
               setSave(customerCodeList);
                break;




        }
    }

    private void getData() {
        taskDataParam(new CodeImageJGet(token, customerBean.id));
    }
    private void setSave(List<String> customerCodeList) {

        // Besides the code list, the request carries the customer id, a fixed -1, the token and
        // CommonData.getMac(). Its reply is handled in resolveResultData as a
        // ForgetPasswordResult.
        taskDataParams(new SaveJPost(customerCodeList,customerBean.id,-1,token, CommonData.getMac()), true);
    }

    @Override
    public void resolveResultData(IResult _result) {
        super.resolveResultData(_result);

        if (_result instanceof CodeImageJGetResult) {
            CodeImageJGetResult codeImageJGetResult = (CodeImageJGetResult) _result;
            CodeImageData codeImageData=codeImageJGetResult.data;
            if (codeImageJGetResult.errcode == 0) {
                // A success reply with no data leaves both grids as they were.
                if (codeImageData!=null){
                    CodeImageBean codeImageBean=codeImageData.deliveryCodeListVO;
                    mDatas_has=new ArrayList<>();
                    mDatas_no=new ArrayList<>();
                    // The lists start empty, so a null or empty server list still gives a grid
                    // with no items rather than no adapter.
                    if (!CommUtil.isEmpty(codeImageBean.isHaveList)){
                        mDatas_has.addAll(codeImageBean.isHaveList);
                    }
                    homeScannerListAdapter_has=new HomeScannerListAdapter(mDatas_has,mContext);
                    gridView_my.setAdapter(homeScannerListAdapter_has);
                    homeScannerListAdapter_has.setStatus(1);
                    homeScannerListAdapter_has.setEditMenu(EditCodeImageActivity.this);


                    if (!CommUtil.isEmpty(codeImageBean.notHaveList)){
                        mDatas_no.addAll(codeImageBean.notHaveList);
                    }
                    homeScannerListAdapter_no =new HomeScannerListAdapter(mDatas_no,mContext);
                    gridView_no.setAdapter(homeScannerListAdapter_no);
                    homeScannerListAdapter_no.setStatus(2);
                    homeScannerListAdapter_no.setEditMenu(EditCodeImageActivity.this);


                }



            }else if (codeImageJGetResult.errcode == -100) {//需要登录
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext,codeImageJGetResult.errmsg);
            }

        }else if (_result instanceof ForgetPasswordResult) {
            // The save reply arrives as a ForgetPasswordResult. On success the message is shown
            // and the screen closes.
            ForgetPasswordResult saveResult = (ForgetPasswordResult) _result;
            if (saveResult.errcode == 0) {
                ToastU.showShort(mContext, saveResult.errmsg);
                finish();
            } else if (saveResult.errcode == -100){//需要登录
                CommonData.showLogin(mContext, sharedPrefUtil);
            } else{
                ToastU.showShort(mContext,saveResult.errmsg);
            }
        }
    }
}
