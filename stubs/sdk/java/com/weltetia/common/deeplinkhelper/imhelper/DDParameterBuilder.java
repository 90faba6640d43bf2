/*
 * Stand-in for the SDK's DongDong chat parameters (com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder):
 * a bundle with the signed-in user's pin ("pin") and where the chat is opened from ("from").
 */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

public final class DDParameterBuilder {
    private final Bundle bundle = new Bundle();

    private DDParameterBuilder(String pin) {
        bundle.putString("pin", pin);
    }

    /** Null when nobody is signed in. */
    public static DDParameterBuilder generateWithPin() {
        String pin = LoginUserBase.getLoginUserName();
        return pin == null ? null : new DDParameterBuilder(pin);
    }

    public DDParameterBuilder addFrom(String from) {
        bundle.putString("from", from);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
