/*
 * Stand-in for the SDK's loading spinner (com.weltetia.common.ui.JDProgressBar): an indeterminate
 * ProgressBar that centres itself when it is added to a RelativeLayout.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class JDProgressBar extends ProgressBar {
    public JDProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }
}
