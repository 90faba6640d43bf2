/*
 * Stand-in for the SDK's dialog factory (com.weltetia.common.ui.JDDialogFactory): real Dialogs
 * whose views are built in code. Style 1: message and one button; style 2: message, left and
 * right buttons; style 5: title, message and one button; style 6: title (none when null),
 * message, left and right buttons. An empty title or message is hidden. Every button dismisses
 * the dialog until the caller sets its own listener.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    private JDDialogFactory() {
    }

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle1(Context context, String message, String button) {
        return build(new JDDialog(context), null, message, null, button);
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String left, String right) {
        return build(new JDDialog(context), null, message, left, right);
    }

    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String button) {
        return build(new JDDialog(context), title, message, null, button);
    }

    public JDCheckDialog createJdDialogWithStyle6(Context context, String title, String message, String left, String right) {
        return build(new JDCheckDialog(context), title, message, left, right);
    }

    /** Fills the dialog: title, message, then a row with the left (negative) and right (positive) buttons. */
    private static <D extends JDDialog> D build(D dialog, String title, String message, String left, String right) {
        Context context = dialog.getContext();
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        dialog.titleView = text(context, title, 18);
        dialog.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(dialog.titleView);
        dialog.messageView = text(context, message, 15);
        dialog.messageView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(dialog.messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (left != null) {
            dialog.negButton = button(dialog, left);
            buttons.addView(dialog.negButton, weighted());
        }
        dialog.posButton = button(dialog, right);
        buttons.addView(dialog.posButton, weighted());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        return dialog;
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    private static Button button(JDDialog dialog, String text) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        dialog.useCancelClickEvent(button);
        return button;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
