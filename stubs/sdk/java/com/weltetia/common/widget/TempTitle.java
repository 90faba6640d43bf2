/*
 * Stand-in for the SDK's title bar (com.weltetia.common.widget.TempTitle): a bar built in code
 * with a back button on the left (its first child) and the title in the middle, the layout's
 * android:text. A tap on the back button goes to the TitleClickListener's OnClickLeft.
 */
package com.weltetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TempTitle extends RelativeLayout {
    private final TextView leftView;
    private TitleClickListener titleClickListener;

    /** What the title bar's buttons do; a subclass overrides the taps it handles. */
    public static class TitleClickListener {
        public void OnClickLeft(View view) {
        }
    }

    public TempTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        int padding = dp(12);
        setBackgroundColor(Color.WHITE);

        leftView = new TextView(context);
        leftView.setText("Back");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setOnClickListener(v -> {
            if (titleClickListener != null) titleClickListener.OnClickLeft(v);
        });
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, left);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(titleView, center);
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }

    /** A disabled back button takes no taps and is shown greyed. */
    public void setLeftEnabled(boolean enabled) {
        leftView.setEnabled(enabled);
        leftView.setAlpha(enabled ? 1f : 0.4f);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
