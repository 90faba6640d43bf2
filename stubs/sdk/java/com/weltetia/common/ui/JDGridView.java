/*
 * Stand-in for the SDK's grid (com.weltetia.common.ui.JDGridView): a GridView that is as tall as
 * all its rows, for use inside a ScrollView (it does not scroll itself).
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JDGridView extends GridView {
    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
