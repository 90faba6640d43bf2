/*
 * Stand-in for the SDK's density helper (com.weltetia.jdsdk.utils.DPIUtil): dp to pixels with the
 * display's density.
 */
package com.weltetia.jdsdk.utils;

import android.content.res.Resources;

public final class DPIUtil {
    private DPIUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
