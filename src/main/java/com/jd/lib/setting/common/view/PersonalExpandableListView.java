/*
 * Expandable list that measures itself with an unbounded-style height so its measured height
 * covers every row instead of a limited viewport. Measure, child layout and layout are each
 * wrapped to catch exceptions: layout failures are printed and dropped, while a measure failure is
 * retried once.
 */
package com.jd.lib.setting.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class PersonalExpandableListView extends ExpandableListView {

    private boolean isMeasuring = false;

    public PersonalExpandableListView(Context context) {
        super(context);
    }

    public PersonalExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so every row is laid out
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, and the incoming
        // height spec is ignored entirely; if the first measure throws, it is repeated with the
        // same specs and an exception from that second attempt propagates.
        try {
            isMeasuring = true;
            super.onMeasure(widthMeasureSpec, heightSpec);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            // Exceptions while laying out child rows are printed rather than thrown to the caller.
            super.layoutChildren();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            isMeasuring = false;
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
