/*
 * Checks camera permission, then opens the QR scanner activity for a result. When the scanner
 * returns a non-empty "CaptureIsbn" code, the code is placed as "codedContent" into the host
 * activity's own intent, which is returned with RESULT_OK before the host closes. On API 23 and
 * later without the permission, it requests the permission instead of scanning. The permission
 * callback starts the scan only if the first result is granted. onResume also closes the host when
 * the static CaptureActivity2.index flag reads "true".
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity2;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.zyy.residentapp.R;

public class ScannerFramgent extends BaseRvFragment {

    /**
     * The two request codes keep the scan result apart from the permission result.
     */
    private static final int SCAN_REQUEST_CODE = 100;
    private static final int CAMERA_PERMISSION = 110;
    Context mContext;

    public static ScannerFramgent newInstance() {
        Bundle bundle = new Bundle();
        ScannerFramgent fragment = new ScannerFramgent();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startScanActivity() {
        Intent intent = new Intent(getActivity(), CaptureActivity2.class);
        // The extra key must match the spelling the scanner activity reads.
        intent.putExtra("use_defualt_isbn_activity", true);
        startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView(View parentView) {
        mContext = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The permission is requested through the host activity rather than through the
                // fragment.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION
                );
            } else {
                startScanActivity();
            }
        } else {
            startScanActivity();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty code leaves the host activity open.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            String code = data.getStringExtra("CaptureIsbn");
            if (!TextUtils.isEmpty(code)) {
                // The host's own launching intent is reused as the result data, with the scanned
                // code added to it.
                Intent intent = getActivity().getIntent();
                intent.putExtra("codedContent", code);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION:
                // An empty results array, as from a cancelled request, is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意，执行操作
                    startScanActivity();
                } else {
                    //用户不同意，向用户展示该权限作用
                    Toast.makeText(mContext, "请手动打开摄像头权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否进行跳转操作
        if ("true".equals(CaptureActivity2.index)) {
            CaptureActivity2.index = "false";
            getActivity().finish();
        }
    }

}
