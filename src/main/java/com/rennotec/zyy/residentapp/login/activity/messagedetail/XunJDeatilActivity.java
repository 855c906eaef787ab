/*
 * Shows one inspection record and lets the user dispute its result. initView reads the "newsId"
 * extra, binds every view and calls getData, which posts the detail request through
 * taskDataParams. resolveResultData then branches on the result type. A XunJDetailResult fills the
 * page, and its checkStatus and checkReasonStatus decide which rows and the dispute button are
 * visible. A FeedBackResult, produced after misjudgmentDialog submits text through
 * getFeedbackData, closes the screen on success. Both the back arrow and the hardware back key
 * reopen MessageActivity on tab 2 instead of simply popping the stack.
 */
package com.rennotec.zyy.residentapp.login.activity.messagedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.adapter.XunJianImageAdapter;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.params.XunJDeatilParams;
import com.rennotec.zyy.residentapp.http.params.XunJianFeedbackParams;
import com.rennotec.zyy.residentapp.http.result.FeedBackResult;
import com.rennotec.zyy.residentapp.http.result.XunJDetailResult;
import com.rennotec.zyy.residentapp.login.activity.MessageActivity;
import com.rennotec.zyy.residentapp.tools.GlideRoundTransform;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements View.OnClickListener itself, so onClick must switch on view ids to tell the back
 * arrow from the dispute button.
 */
public class XunJDeatilActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Assigned to this in initView. The dialog, toasts, Glide and SharedPrefUtil all rely on it,
     * so it must be set before getData runs.
     */
    Context mContext;
    TextView title;
    ImageView back;
    TextView title_v,time,author;
    HtmlTextView htmlTextView;

    /**
     * no_data and scrollView are shown one at a time: no_data when the detail is absent or the
     * session expired, scrollView when data arrived. ai holds the AI result section, visible only
     * when checkStatus is "2".
     */
    LinearLayout no_data,ai;
    ScrollView scrollView;
    ImageView imageView,aiimage;
    ListView LVImage;
    TextView rb_type,rb_we,rb_sc,tv_yuanyin;
    private TextView misjudgment_btn;



    private TextView feedBack_tv;
    private TextView review_tv;//核审结果
    private TextView misjudgment_tv;//核审时间
    TextView misjudgment_tv_person;//核审人
    TextView check_res;//核审备注
    /**
     * Wrapper around misjudgment_btn. Its visibility, not the button's, is toggled to offer or
     * withhold the dispute action.
     */
    FrameLayout fl_misjudgment_btn;

    LinearLayout ll_feedBack_tv;
    LinearLayout ll_review_tv;
    LinearLayout ll_misjudgment_tv;
    LinearLayout ll_check_res;
    LinearLayout ll_misjudgment_tv_person;

    /**
     * Record id from the launching intent. It defaults to 0 when the extra is absent and is sent
     * with both the detail and feedback requests.
     */
    int newsId;
    Intent intent;
    XunJianImageAdapter xunJianImageAdapter;
    /**
     * customerBean, token and sharedPrefUtil are re-read from preferences on every request rather
     * than once, so each call uses the current stored login.
     */
    CustomerBean customerBean;
    String token;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Builds the detail request from the stored customer id, newsId and token, and hands it to
     * taskDataParams. The response is handled in resolveResultData as a XunJDetailResult.
     */
    private void getData(){
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        XunJDeatilParams params = new XunJDeatilParams(customerBean.id, newsId, token);
        taskDataParams(params, true);
    }
    /**
     * Sends the dispute text together with the stored customer id, newsId, token, the literal "1"
     * and the value from CommonData.getMac(). The reply is handled in resolveResultData as a
     * FeedBackResult.
     */
    private void getFeedbackData(String content){
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
        XunJianFeedbackParams params = new XunJianFeedbackParams(customerBean.id, newsId, token,content,"1", CommonData.getMac());
        taskDataParams(params, true);
    }

    /**
     * Sets up the translucent, immersive status bar before returning the layout id that the base
     * class inflates.
     */
    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        return R.layout.activity_xunjian_detail;
    }

    /**
     * Left empty; the only extra, newsId, is read in initView instead.
     */
    @Override
    protected void initExtra() {

    }

    /**
     * Order matters here: mContext and newsId are set before getData, because getData uses both.
     */
    @Override
    protected void initView() {
        super.initView();
        intent = getIntent();
        mContext = this;
        newsId = intent.getIntExtra("newsId",0);
        title = (TextView) findViewById(R.id.title);
        title.setText("巡检详情");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        title_v = (TextView) findViewById(R.id.title_v);

        time = (TextView) findViewById(R.id.time);
        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
        no_data = (LinearLayout) findViewById(R.id.no_data_a);
        scrollView = (ScrollView) findViewById(R.id.data);
        author = (TextView) findViewById(R.id.author);
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        aiimage = (ImageView) findViewById(R.id.aiimage);
        ai = (LinearLayout) findViewById(R.id.ai);
        feedBack_tv = (TextView) findViewById(R.id.feedBack_tv);
        ll_feedBack_tv = (LinearLayout) findViewById(R.id.ll_feedBack_tv);
        ll_review_tv = (LinearLayout) findViewById(R.id.ll_review_tv);
        review_tv = (TextView) findViewById(R.id.review_tv);
        ll_misjudgment_tv_person = (LinearLayout) findViewById(R.id.ll_misjudgment_tv_person);
        ll_misjudgment_tv = (LinearLayout) findViewById(R.id.ll_misjudgment_tv);
        ll_check_res = (LinearLayout) findViewById(R.id.ll_check_res);
        misjudgment_tv = (TextView) findViewById(R.id.misjudgment_tv);
        misjudgment_tv_person = (TextView) findViewById(R.id.misjudgment_tv_person);
        check_res = (TextView) findViewById(R.id.check_res);
        imageView = (ImageView) findViewById(R.id.image);
        LVImage = (ListView) findViewById(R.id.lv_image);
        rb_type = (TextView) findViewById(R.id.rb_type);
        rb_we = (TextView) findViewById(R.id.rb_we);
        rb_sc = (TextView) findViewById(R.id.rb_sc);
        misjudgment_btn = (TextView) findViewById(R.id.misjudgment_btn);
        misjudgment_btn.setOnClickListener(this);
        fl_misjudgment_btn = (FrameLayout) findViewById(R.id.fl_misjudgment_btn);

        // Requested last, after every view is bound, because the response handler writes straight
        // into these fields.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Same navigation as the hardware back key in onKeyDown: it opens MessageActivity with
            // tab 2 and finishes this screen.
            case R.id.capture_imageview_back:
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("tab",2);
                startActivity(intent);
                finish();
                break;
            case R.id.misjudgment_btn:
                misjudgmentDialog();
                break;
        }
    }

    /**
     * Shows a modal input dialog for disputing the inspection result. Only the two buttons can
     * close it, and valid text triggers getFeedbackData.
     */
    private void misjudgmentDialog(){
        try {
            final Dialog dialog = new Dialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.misjudgment_layout, null);
            // Must run before setContentView further down, since window features cannot be
            // requested once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Button quxiao = (Button) view.findViewById(R.id.bt_quxiao);
            Button queding = (Button) view.findViewById(R.id.bt_queren);
            final EditText TVContent = (EditText) view.findViewById(R.id.misjudgment_et);
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation counts raw characters, with no trimming, so spaces count. Empty
                    // text gives one toast and fewer than 10 characters another. For example, 9
                    // characters are rejected and exactly 10 are sent.
                    if(TVContent.getText().toString().isEmpty()) {
                        ToastU.showShort(mContext, "请输入反馈内容");
                    }else if(TVContent.getText().toString().length() < 10){
                        ToastU.showShort(mContext, "请输入10个字以上的反馈内容");
                    }else{
                        // The dialog closes as soon as the request is sent, not when the reply
                        // arrives. A failed submission is reported only by the toast in
                        // resolveResultData, and the typed text is lost.
                        getFeedbackData(TVContent.getText().toString());
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(view);
            // Back-press and outside taps are ignored, so the cancel button is the only way out
            // without submitting.
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }
    /**
     * The base class handles the result first. This override then renders the detail or reacts to
     * a submitted dispute, depending on the result's runtime type.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if(result instanceof XunJDetailResult){
            XunJDetailResult feedBackResult = (XunJDetailResult) result;
            if(feedBackResult.errcode == 0) {
                if (feedBackResult.data != null) {
                    title_v.setText(feedBackResult.data.title);
                    time.setText(feedBackResult.data.inspectTime);
                    // Non-empty HTML is rendered with an image getter that fetches images over
                    // HTTP into the same view. Empty content hides the view.
                    if (!TextUtils.isEmpty(feedBackResult.data.content) && feedBackResult.data.content != null) {
                        htmlTextView.setHtml(feedBackResult.data.content, new HtmlHttpImageGetter(htmlTextView));
                    } else {
                        htmlTextView.setVisibility(View.GONE);
                    }

                    rb_type.setText("垃圾类型:"+feedBackResult.data.gtypetitle);
                    rb_we.setText("垃圾重量:"+feedBackResult.data.weight);
                    rb_sc.setText("积分:"+feedBackResult.data.score);
                    // Hidden by default, so the dispute button appears only when a branch below
                    // turns it back on. A checkStatus other than "1" or "2" leaves it hidden.
                    fl_misjudgment_btn.setVisibility(View.GONE);
                    //1:通过
                    if(feedBackResult.data.checkStatus .equals( "2")){
                        // Failed inspection: the type, weight and score lines are replaced by the
                        // failure reason and the AI image.
                        rb_type.setVisibility(View.GONE);
                        rb_we.setVisibility(View.GONE);
                        rb_sc.setVisibility(View.GONE);
                        tv_yuanyin.setVisibility(View.VISIBLE);
                        aiimage.setVisibility(View.VISIBLE);
                        ai.setVisibility(View.VISIBLE);
                        // Made visible up front. When reason is null, the inner block is skipped
                        // and the button stays visible while the review rows keep their layout
                        // defaults.
                        fl_misjudgment_btn.setVisibility(View.VISIBLE);
                        if(feedBackResult.data.reason != null){
                            tv_yuanyin.setText("未通过原因:"+feedBackResult.data.reasonName);
                            // Crops to fill, uses the same drawable while loading and on error,
                            // and applies GlideRoundTransform with radius 0.
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .error(R.drawable.png_bannerzwt)//异常时候显示的图片
                                    .placeholder(R.drawable.png_bannerzwt)//加载成功前显示的图片
                                    .transform(new GlideRoundTransform(mContext, 0));
                            Glide.with(mContext).load(feedBackResult.data.aiImgUrl).apply(options).into(aiimage);

                            // checkReasonStatus selects the dispute sub-state. With 3, only the
                            // button shows. With 0, only the submitted reportReason shows. With 1
                            // or 2, the reason, the verdict text, the reviewer, the time and the
                            // review note all show, differing only in the verdict string. Any
                            // other value changes none of these rows.
                            if(feedBackResult.data.checkReasonStatus == 3){//未举报
                                fl_misjudgment_btn.setVisibility(View.VISIBLE);
                                ll_feedBack_tv.setVisibility(View.GONE);
                                ll_review_tv.setVisibility(View.GONE);
                                ll_misjudgment_tv_person.setVisibility(View.GONE);
                                ll_misjudgment_tv.setVisibility(View.GONE);
                                ll_check_res.setVisibility(View.GONE);
                            }else if(feedBackResult.data.checkReasonStatus == 0){//举报中
                                fl_misjudgment_btn.setVisibility(View.GONE);
                                ll_feedBack_tv.setVisibility(View.VISIBLE);
                                feedBack_tv.setText(feedBackResult.data.reportReason);
                                ll_review_tv.setVisibility(View.GONE);
                                ll_misjudgment_tv_person.setVisibility(View.GONE);
                                ll_misjudgment_tv.setVisibility(View.GONE);
                                ll_check_res.setVisibility(View.GONE);
                            }else if(feedBackResult.data.checkReasonStatus == 1){//通过
                                fl_misjudgment_btn.setVisibility(View.GONE);
                                ll_feedBack_tv.setVisibility(View.VISIBLE);
                                feedBack_tv.setText(feedBackResult.data.reportReason);
                                ll_review_tv.setVisibility(View.VISIBLE);
                                review_tv.setText("分类正确，审核通过");
                                ll_misjudgment_tv_person.setVisibility(View.VISIBLE);
                                ll_misjudgment_tv.setVisibility(View.VISIBLE);
                                misjudgment_tv_person.setText(feedBackResult.data.checkNick);
                                misjudgment_tv.setText(feedBackResult.data.checkTime);
                                ll_check_res.setVisibility(View.VISIBLE);
                                check_res.setText(feedBackResult.data.checkReason);
                            }else if(feedBackResult.data.checkReasonStatus == 2){//不通过
                                fl_misjudgment_btn.setVisibility(View.GONE);
                                ll_feedBack_tv.setVisibility(View.VISIBLE);
                                feedBack_tv.setText(feedBackResult.data.reportReason);
                                ll_review_tv.setVisibility(View.VISIBLE);
                                review_tv.setText("分类不正确，审核不通过");
                                ll_misjudgment_tv_person.setVisibility(View.VISIBLE);
                                ll_misjudgment_tv.setVisibility(View.VISIBLE);
                                misjudgment_tv_person.setText(feedBackResult.data.checkNick);
                                misjudgment_tv.setText(feedBackResult.data.checkTime);
                                ll_check_res.setVisibility(View.VISIBLE);
                                check_res.setText(feedBackResult.data.checkReason);
                            }
                        }
                    }else if(feedBackResult.data.checkStatus .equals("1")){
                        // Passed inspection: the type, weight and score lines show and the AI
                        // section is hidden. The checkReasonStatus handling below repeats the
                        // table from the failed branch.
                        rb_type.setVisibility(View.VISIBLE);
                        rb_we.setVisibility(View.VISIBLE);
                        rb_sc.setVisibility(View.VISIBLE);
                        tv_yuanyin.setVisibility(View.GONE);
                        aiimage.setVisibility(View.GONE);
                        ai.setVisibility(View.GONE);

                        // With no dispute filed, the button is offered even though the inspection
                        // passed, so a passing result can also be disputed.
                        if(feedBackResult.data.checkReasonStatus == 3){//未举报
                            fl_misjudgment_btn.setVisibility(View.VISIBLE);
                            ll_feedBack_tv.setVisibility(View.GONE);
                            ll_review_tv.setVisibility(View.GONE);
                            ll_misjudgment_tv_person.setVisibility(View.GONE);
                            ll_misjudgment_tv.setVisibility(View.GONE);
                            ll_check_res.setVisibility(View.GONE);
                        }else if(feedBackResult.data.checkReasonStatus == 0){//举报中
                            fl_misjudgment_btn.setVisibility(View.GONE);
                            ll_feedBack_tv.setVisibility(View.VISIBLE);
                            feedBack_tv.setText(feedBackResult.data.reportReason);
                            ll_misjudgment_tv_person.setVisibility(View.GONE);
                            ll_misjudgment_tv.setVisibility(View.GONE);
                            ll_review_tv.setVisibility(View.GONE);
                            ll_check_res.setVisibility(View.GONE);
                        }else if(feedBackResult.data.checkReasonStatus == 1){//通过
                            fl_misjudgment_btn.setVisibility(View.GONE);
                            ll_feedBack_tv.setVisibility(View.VISIBLE);
                            feedBack_tv.setText(feedBackResult.data.reportReason);
                            ll_review_tv.setVisibility(View.VISIBLE);
                            review_tv.setText("分类正确，审核通过");
                            ll_misjudgment_tv_person.setVisibility(View.VISIBLE);
                            ll_misjudgment_tv.setVisibility(View.VISIBLE);
                            ll_check_res.setVisibility(View.VISIBLE);
                            check_res.setText(feedBackResult.data.checkReason);
                            misjudgment_tv_person.setText(feedBackResult.data.checkNick);
                            misjudgment_tv.setText(feedBackResult.data.checkTime);
                        }else if(feedBackResult.data.checkReasonStatus == 2){//不通过
                            fl_misjudgment_btn.setVisibility(View.GONE);
                            ll_feedBack_tv.setVisibility(View.VISIBLE);
                            feedBack_tv.setText(feedBackResult.data.reportReason);
                            ll_review_tv.setVisibility(View.VISIBLE);
                            review_tv.setText("分类不正确，审核不通过");
                            ll_misjudgment_tv_person.setVisibility(View.VISIBLE);
                            ll_misjudgment_tv.setVisibility(View.VISIBLE);
                            ll_check_res.setVisibility(View.VISIBLE);
                            check_res.setText(feedBackResult.data.checkReason);
                            misjudgment_tv_person.setText(feedBackResult.data.checkNick);
                            misjudgment_tv.setText(feedBackResult.data.checkTime);
                        }
                    }

                    // The image list gets an adapter only when it is non-empty. With null or zero
                    // images, LVImage keeps whatever visibility the layout gave it.
                    if (feedBackResult.data.imgList != null && feedBackResult.data.imgList.size() > 0) {
                        LVImage.setVisibility(View.VISIBLE);
                        xunJianImageAdapter = new XunJianImageAdapter(mContext, feedBackResult.data.imgList);
                        LVImage.setAdapter(xunJianImageAdapter);
                    }
                    // Reached for either checkStatus once data is non-null, so the content view
                    // replaces the empty-state view even when checkStatus matched neither branch.
                    no_data.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }else if(feedBackResult.errcode == -100){
                no_data.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                CommonData.showLogin(mContext, sharedPrefUtil);
            }
        }else if(result instanceof FeedBackResult){
            // A successful dispute closes the screen without refreshing the detail. Otherwise the
            // server's errmsg is shown and the screen stays open.
            FeedBackResult feedBackResult = (FeedBackResult) result;
            if(feedBackResult.errcode == 0) {
                finish();
            }else{
                ToastU.showShort(mContext, feedBackResult.errmsg);
            }
        }
    }
    /**
     * Intercepts only the back key and mirrors the back arrow. It returns false after finishing,
     * so the base class never sees the key. All other keys fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("tab",2);
            startActivity(intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
