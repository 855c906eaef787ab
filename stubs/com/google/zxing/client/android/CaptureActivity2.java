// Stand-in for the camera QR/barcode scanner: the code is typed in and confirmed instead of read by the camera.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * No camera is opened. The typed text is returned under the CaptureIsbn extra with RESULT_OK, and
 * pressing back sets index to "true" instead.
 */
public class CaptureActivity2 extends Activity {

    public static String index = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setSingleLine(true);
        Button sure = new Button(this);
        sure.setId(android.R.id.button1);
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("CaptureIsbn", code.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(code);
        layout.addView(sure);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        index = "true";
        super.onBackPressed();
    }
}
