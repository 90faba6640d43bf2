/*
 * Stand-in for the SDK's activity interface (com.weltetia.common.frame.IMyActivity).
 */
package com.weltetia.common.frame;

import android.app.Activity;

public interface IMyActivity {
    Activity getThisActivity();
}
