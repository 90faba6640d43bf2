/*
 * Stand-in for the SDK's notice bar (com.weltetia.common.ui.CommonNotifyView): a bar built in code
 * with the notice text and a close button. A tap on the bar goes to the root click listener; a tap
 * on the close button goes to the close click listener, then the bar fades out and the animator
 * listener hears the fade (its end, or its cancel).
 */
package com.weltetia.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonNotifyView extends LinearLayout {
    private static final long FADE_MILLIS = 300;
    private final TextView textView;
    private View.OnClickListener onCloseClickListener;
    private Animator.AnimatorListener animatorListener;

    public CommonNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xDC));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.rgb(0x8A, 0x4B, 0x00));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView closeView = new TextView(context);
        closeView.setText("Close");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        closeView.setTextColor(Color.rgb(0x8A, 0x4B, 0x00));
        closeView.setPadding(padding, 0, 0, 0);
        closeView.setOnClickListener(v -> {
            if (onCloseClickListener != null) onCloseClickListener.onClick(v);
            fadeOut();
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        onCloseClickListener = listener;
    }

    public void setOnRootClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    /** Fades the bar out; the bar's alpha is whole again once the listener has heard the end. */
    private void fadeOut() {
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f).setDuration(FADE_MILLIS);
        fade.addUpdateListener(animation -> setAlpha((Float) animation.getAnimatedValue()));
        if (animatorListener != null) fade.addListener(animatorListener);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(1f);
            }
        });
        fade.start();
    }
}
