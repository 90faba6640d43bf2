/*
 * Text field that shows a clear icon in its right compound drawable slot while it is focused and
 * holds text, and empties itself when that icon is tapped. The constructor chooses and sizes the
 * icon, then registers the view as its own focus and text listener. Focus changes and text edits
 * both go through updateClearIcon, which swaps only the right drawable. The hasFocus field links
 * the two listeners, so typing into an unfocused field never shows the icon.
 */
package com.jd.lib.setting.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.weltetia.common.R;

public class JDClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearDrawable;
    private boolean hasFocus;

    public JDClearEditText(Context context) {
        this(context, null);
    }

    public JDClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public JDClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable; one set in XML is reused as the clear icon, else a
        // default resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        }

        // setCompoundDrawables draws each drawable within its own bounds, so without explicit
        // bounds the icon would have zero size and not show.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        if (!TextUtils.isEmpty(getText())) {
            updateClearIcon(getText().length() > 0);
        } else {
            updateClearIcon(false);
        }
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null) {
                // A tap hits the icon when its x lies between the start of the right drawable area
                // and the right padding edge; for example width 400, total right padding 60 and
                // padding 10 give a hit range of 340 to 390.
                boolean isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        // The event still reaches the superclass, so normal cursor and focus handling continue
        // after clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        hasFocus = focus;
        if (focus) {
            updateClearIcon(getText().length() > 0);
        } else {
            updateClearIcon(false);
        }
    }

    private void updateClearIcon(boolean show) {
        // Keeps the left, top and bottom drawables and replaces only the right one; null removes
        // the icon.
        Drawable right = show ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            updateClearIcon(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
