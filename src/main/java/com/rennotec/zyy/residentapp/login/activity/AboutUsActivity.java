/*
 * Shows an about screen titled 关于我们 with the app version name, a back icon that finishes the
 * activity, and two rows that open HelpActivity for the privacy or user agreement. All view
 * lookups and listeners are set up in initView after super.initView().
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.utils.SystemUtil;

public class AboutUsActivity extends BaseNmActivity {
    TextView version_name;
    ImageView back;
    TextView title;
    RelativeLayout yinsi_xiey,user_xiey;
    /**
     * Set to this in initView so the anonymous listeners can use it as the Intent source context.
     */
    Context mContext;
    @Override
    protected int bindLayout() {
        return R.layout.layout_about_us;
    }

    /**
     * Empty: this screen handles no messages.
     */
    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        version_name = (TextView) findViewById(R.id.version_name);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView)findViewById(R.id.capture_imageview_back);

        title.setText("关于我们");
        yinsi_xiey = (RelativeLayout) findViewById(R.id.yinsi_xiey);
        user_xiey = (RelativeLayout) findViewById(R.id.user_xiey);
        yinsi_xiey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both rows build the same explicit Intent to HelpActivity and differ only in the
                // title and url extras.
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","http://www.resident-site.example/center/privacy_policy.jsp");
                startActivity(intent);
            }
        });user_xiey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","http://www.resident-site.example/center/userAgreement.jsp");
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Prefixes the installed version name from SystemUtil, so a version name of 2.1 displays
        // as 爱分类 V2.1.
        version_name.setText("爱分类 V" + SystemUtil.getLocalVersionName(mContext));
    }

    /**
     * Empty: the screen reads no extras from its launching Intent.
     */
    @Override
    protected void initExtra() {

    }
}
