/*
 * Stand-in for the SDK's dialog (com.weltetia.common.ui.JDDialog): a real android.app.Dialog.
 * JDDialogFactory builds its views in code and fills the public fields; a caller with its own
 * layout calls setContentView and fills them itself. The left button is negButton (posButton when
 * the dialog has one button only), the right button is posButton.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class JDDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button posButton;
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        Button left = negButton != null ? negButton : posButton;
        if (left != null) left.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) posButton.setOnClickListener(listener);
    }

    /** The button cancels (closes) the dialog until the caller gives it a listener of its own. */
    public void useCancelClickEvent(Button button) {
        if (button != null) button.setOnClickListener(v -> cancel());
    }
}
