/*
 * Shows a screen whose back icon closes it and whose paizhao text starts a camera scan after a
 * permission check. getPression does one of three things: it starts ScanCodeActivity with request
 * code 1000, asks for the camera permission under REQUEST_CODE_CAMERA, or, when a rationale is
 * due, offers the app settings page. A scan returned with RESULT_OK and non-empty content is
 * forwarded to AiWeightActivity in the codedContent extra.
 */
package com.rennotec.zyy.residentapp.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.BaseNmActivity;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.tools.ToastU;

/**
 * 功能：流程
 */
public class LiuChengActivity extends BaseNmActivity {

    /**
     * Holds the result of shouldShowRequestPermissionRationale, which is true when the system
     * advises explaining the camera permission, as after an earlier denial.
     */
    boolean hasrefuse;
    TextView paizhao;
    ImageView back;

    Context mContext;

    /**
     * 相机权限requestCode
     */
    private static final int REQUEST_CODE_CAMERA = 998;

    @Override
    protected int bindLayout() {
        return R.layout.activity_liucheng;
    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        paizhao = (TextView) findViewById(R.id.paizhao);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1000 is the scan request code that onActivityResult maps to AiWeightActivity.
                getPression(1000);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; empty content or any request code other than 1000 is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            String contents = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(contents)) {
                switch (requestCode) {
                    case 1000:
                        Intent intent = new Intent(mContext, AiWeightActivity.class);
                        intent.putExtra("codedContent", contents);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    public void getPression(int requestCode) {
        // Below Android M the permission is granted at install, so the outer else starts scanning
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.CAMERA);
                // When a rationale is due, a dialog offers the app settings page or, on cancel,
                // finishes this activity. Otherwise the system permission prompt is shown under
                // code 998.
                if (hasrefuse) {
                    new AlertDialog.Builder(mContext).setMessage("需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            mContext.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).finish();
                        }
                    }).create().show();
                } else {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                }
            } else {
                // The permission is granted, so scanning starts directly.
                startActivityForResult(new Intent(mContext, ScanCodeActivity.class), requestCode);
            }
        } else {
            startActivityForResult(new Intent(mContext, ScanCodeActivity.class), requestCode);
        }
    }
}
