/*
 * Shows text as a short toast; call it from a thread with a Looper.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.widget.Toast;

public class MakeText {
    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
