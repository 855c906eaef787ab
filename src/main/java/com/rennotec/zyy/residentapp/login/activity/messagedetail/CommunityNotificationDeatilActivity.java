/*
 * Shows the detail of one community notification. initView reads the newsId and type extras, binds
 * the views of activity_find_detail and then calls getData. getData loads the saved customer and
 * token and passes a CommunityNotificationDeatilParams request to taskDataParams. When
 * resolveResultData receives a CommunityNotificationDetailResult with errcode 0, it fills the
 * title, start time, HTML body and source, and switches between the scroll view and the no_data
 * panel. The back arrow and the hardware back key follow the same rule based on type.
 */
package com.rennotec.zyy.residentapp.login.activity.messagedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.CommunityNotificationDeatilParams;
import com.rennotec.zyy.residentapp.http.result.CommunityNotificationDetailResult;
import com.rennotec.zyy.residentapp.login.activity.MessageActivity;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CommunityNotificationDeatilActivity extends BaseNmActivity implements View.OnClickListener {

    TextView title;
    ImageView back;
    Intent intent;
    Context mContext;

    /**
     * Id of the notification to fetch; it is 0 when the launching intent carries no newsId extra,
     * and it is sent in the request as given.
     */
    int newsId;

    /**
     * Back-navigation mode from the intent. A value of 0, which is also the default when the extra
     * is missing, reopens MessageActivity on leaving; any other value only finishes this screen.
     */
    int type = 0;

    TextView title_v;

    TextView time;
    HtmlTextView htmlTextView;

    LinearLayout no_data;
    ScrollView scrollView;

    TextView author;

    /**
     * Assigned in getData and used again by resolveResultData on errcode -100, so getData has to
     * run before that result is handled.
     */
    SharedPrefUtil sharedPrefUtil;

    CustomerBean customerBean;

    String token;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(CommunityNotificationDeatilActivity.this);//设置状态栏颜色
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_find_detail;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();

        intent = getIntent();
        // mContext must be set before getData, because getData uses it to obtain the
        // SharedPrefUtil instance.
        mContext = this;
        newsId = intent.getIntExtra("newsId", 0);
        type = intent.getIntExtra("type", 0);

        title = (TextView) findViewById(R.id.title);
        title.setText("详情");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title_v = (TextView) findViewById(R.id.title_v);
        time = (TextView) findViewById(R.id.time);
        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        scrollView = (ScrollView) findViewById(R.id.data);
        author = (TextView) findViewById(R.id.author);


        // The layout's header image view is hidden, since nothing on this screen fills it.
        ImageView image = (ImageView) findViewById(R.id.image);
        image.setVisibility(View.GONE);


        // The request is issued last, after every view field is bound, because resolveResultData
        // writes to those fields.
        getData();
    }

    public void handleMessage(BaseNmActivity uiFrameActivity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                // Example: opened without a type extra, type is 0, so MessageActivity starts with
                // tab 0 and this screen finishes; opened with type 1, the screen only finishes.
                if (type == 0) {
                    Intent intent = new Intent(CommunityNotificationDeatilActivity.this, MessageActivity.class);
                    intent.putExtra("tab", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

                break;

            default:
                break;
        }
    }


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The hardware back key follows the same type rule as the on-screen back arrow; every
        // other key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                Intent intent = new Intent(CommunityNotificationDeatilActivity.this, MessageActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof CommunityNotificationDetailResult) {
            CommunityNotificationDetailResult result1 = (CommunityNotificationDetailResult) iResult;

            // errcode 0 with data fills the page; any errcode other than 0 or -100 leaves the
            // views unchanged.
            if (result1.errcode == 0) {
                if (result1.data != null) {
                    title_v.setText(result1.data.title);
                    time.setText(result1.data.start_time);

                    // A null body shows no_data instead of the scroll view, but the title and time
                    // are already set and the source line is still written.
                    if (result1.data.content != null) {
                        // The HtmlHttpImageGetter is bound to the same view so that images
                        // referenced in the HTML are fetched and drawn into it.
                        htmlTextView.setHtml(result1.data.content, new HtmlHttpImageGetter(htmlTextView));
                        no_data.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }

                    // The source label is the prefix 来源: followed by create_user_name; a null name
                    // gives the text 来源:null.
                    author.setText("来源:" + result1.data.create_user_name);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }

            } else if (result1.errcode == -100) {
                no_data.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                // Hides the content, then calls CommonData.showLogin with the preferences loaded
                // in getData.
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }


    private void getData() {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        // customerBean.id is read without a check, so a CustomerBean must already be saved under
        // CommonParam.SAVE_CUSTOMER when this screen opens.
        CommunityNotificationDeatilParams cameraParams = new CommunityNotificationDeatilParams(customerBean.id, newsId
                , token);
        taskDataParams(cameraParams, true);
    }
}
