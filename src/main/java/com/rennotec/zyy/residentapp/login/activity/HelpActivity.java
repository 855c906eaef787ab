/*
 * Shows a web page in a WebView under a title bar, taking the title and address from the intent
 * extras "title" and "url". initView wires the views and configures the WebView through initView1
 * before loading the address. http and https links open in the same WebView, other schemes go to
 * an ACTION_VIEW intent, and a failure shows the no_data image. A progress bar tracks loading, and
 * the back key steps through the WebView history before closing.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.utils.StatusBarCompat;
import com.rennotec.zyy.residentapp.utils.StatusBarUtil;

public class HelpActivity extends BaseNmActivity {
    int type;
    Intent intent;
    ImageView back;
    TextView title;
    LinearLayout linearLayout;
    WebView webView;
    private ProgressBar progressBar;
    ImageView no_data;

    @Override
    protected int bindLayout() {
        StatusBarCompat.translucentStatusBar(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        return R.layout.layout_help;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        super.initView();
        intent=getIntent();
        title= (TextView) findViewById(R.id.title);
        linearLayout= (LinearLayout) findViewById(R.id.ll_titl);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        back= (ImageView) findViewById(R.id.capture_imageview_back);
        webView= (WebView) findViewById(R.id.webView);
        no_data = (ImageView) findViewById(R.id.no_data);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Settings and clients are set before loadUrl, so the first page already gets JavaScript,
        // DOM storage and the link handling.
        initView1(webView);
        String head=intent.getStringExtra("title");
        String url=intent.getStringExtra("url");
        title.setText(head);
        webView.loadUrl(url);
    }

    @Override
    protected void initExtra() {


    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView1(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL lets the WebView handle it itself.
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Returning true after loading the link here tells the WebView the app has
                        // handled it.
                        view.loadUrl(url);
                        no_data.setVisibility(View.GONE);
                        return true;
                    }
                    // Non-web schemes are handed to other apps
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                    no_data.setVisibility(View.GONE);
                    return true;
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // scheme; any such error shows no_data and returns false so the WebView
                    // handles the URL itself.
                    no_data.setVisibility(View.VISIBLE);
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // Nothing here makes the bar visible again, so later page loads show no
                    // progress.
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Back with no history ends the activity; other keys keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Keys not consumed above go to the default handling, including a back press after finish.
        return super.onKeyDown(keyCode, event);
    }


}
