/*
 * Stand-in for the SDK's two-button dialog with a title (com.weltetia.common.ui.JDCheckDialog):
 * what JDDialogFactory.createJdDialogWithStyle6 returns; it behaves as a JDDialog.
 */
package com.weltetia.common.ui;

import android.content.Context;

public class JDCheckDialog extends JDDialog {
    public JDCheckDialog(Context context) {
        super(context);
    }
}
