/*
 * Stand-in for the SDK's view helper (com.weltetia.common.utils.ImageUtil): inflates a layout.
 */
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ImageUtil {
    private ImageUtil() {
    }

    /** The inflated layout, attached to root when root is given. */
    public static View inflate(Context context, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutRes, root);
    }
}
