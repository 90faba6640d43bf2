/*
 * Stand-in for the SDK's sign-in gate (com.weltetia.common.login.LoginUserHelper). Sign-in is not
 * rebuilt: a runnable runs at once when a user is signed in (LoginUserBase); otherwise an Intent
 * with ACTION_LOGIN asks for the sign-in and the runnable does not run.
 */
package com.weltetia.common.login;

import android.content.Intent;

import com.weltetia.common.BaseActivity;

public final class LoginUserHelper {
    public static final String ACTION_LOGIN = "com.weltetia.common.login.ACTION_LOGIN";
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    private LoginUserHelper() {
    }

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(BaseActivity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            if (runnable != null) runnable.run();
        } else if (activity != null) {
            activity.startActivityNoException(new Intent(ACTION_LOGIN));
        }
    }
}
