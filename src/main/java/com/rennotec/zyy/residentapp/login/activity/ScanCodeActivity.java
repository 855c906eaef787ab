package com.rennotec.zyy.residentapp.login.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.rennotec.zyy.residentapp.login.fragment.ScannerFramgent;

/**
 * Hosts ScannerFramgent, which hands the scanned code back to the caller as "codedContent" with
 * RESULT_OK.
 */
public class ScanCodeActivity extends AppCompatActivity {
    private ScannerFramgent scannerFramgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerFramgent = ScannerFramgent.newInstance();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, scannerFramgent).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment asks through the activity, so the answer is passed on to it here.
        scannerFramgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
