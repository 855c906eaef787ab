/*
 * Shows text as a short Toast on the given context. setText reapplies the same text to the created
 * toast before show.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastU {
    public static void showShort(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text,
                Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }
}
