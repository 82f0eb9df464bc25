/*
 * Reads attribute values from a context's theme; both public getters go through resolve and return
 * the attribute's raw data word.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.content.Context;
import android.util.TypedValue;

/**
 * Values read from a screen's theme.
 */
public final class ActivityTheme {

    private ActivityTheme() {
    }

    public static int getThemeColor(Context context) {
        return resolve(context, R.attr.colorPrimary);
    }

    public static int getAdType(Context context) {
        return resolve(context, R.attr.adType);
    }

    private static int resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to their final value; if the attribute is
        // missing, data keeps its default of 0.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
