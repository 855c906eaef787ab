/*
 * Reads an NFC tag's id and finishes with it as the result. While the screen is resumed,
 * foreground dispatch sends any discovered tag back to this single-top activity through the
 * pending intent, and it arrives in onNewIntent. readCard also runs on the launch intent, so a tag
 * that started the activity is handled at once.
 */
package com.rennotec.zyy.residentapp.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.rennotec.zyy.residentapp.R;

import java.math.BigInteger;

/**
 * Waits for an NFC card and returns its id as a decimal card number in "codedContent" with RESULT_OK.
 */
public class NFCActivity extends Activity {
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        readCard(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter gives null on devices without NFC. The screen then stays open and no
        // card is read.
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readCard(intent);
    }

    private void readCard(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            // An intent without a tag, such as a plain launch, leaves the screen waiting.
            return;
        }
        Intent data = new Intent();
        // The id bytes are read as an unsigned big-endian number. For example, bytes 01 02 give
        // 258. Signum 1 stops a leading byte such as 0x80 from making it negative.
        data.putExtra("codedContent", new BigInteger(1, tag.getId()).toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
