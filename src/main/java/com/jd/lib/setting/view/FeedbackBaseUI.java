/*
 * Marker interface for feedback screens; it declares no members beyond those of IBaseUI.
 */
package com.jd.lib.setting.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface FeedbackBaseUI extends IBaseUI {

}
