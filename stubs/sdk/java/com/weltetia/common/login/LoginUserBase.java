/*
 * Stand-in for the SDK's signed-in user (com.weltetia.common.login.LoginUserBase). Sign-in is not
 * rebuilt: the user is the setting "loginUser" (Configuration, sdk.properties; a system property
 * sdk.loginUser sets it); nobody is signed in while it is empty.
 */
package com.weltetia.common.login;

import android.text.TextUtils;

import com.weltetia.jdsdk.config.Configuration;

public final class LoginUserBase {
    private LoginUserBase() {
    }

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(getLoginUserName());
    }

    /** The signed-in user's name (pin), or null. */
    public static String getLoginUserName() {
        String user = Configuration.getProperty("loginUser");
        return TextUtils.isEmpty(user) ? null : user;
    }
}
