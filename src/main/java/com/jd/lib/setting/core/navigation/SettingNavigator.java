/*
 * Abstract base for the setting module's navigators; it adds nothing to BaseNavigator.
 */
package com.jd.lib.setting.core.navigation;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public abstract class SettingNavigator extends BaseNavigator
{
}
