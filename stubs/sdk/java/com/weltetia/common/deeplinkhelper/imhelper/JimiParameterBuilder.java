/*
 * Stand-in for the SDK's Jimi service-robot parameters (com.weltetia.common.deeplinkhelper.imhelper.JimiParameterBuilder):
 * a bundle with the signed-in user's pin ("pin") and the source ("source").
 */
package com.weltetia.common.deeplinkhelper.imhelper;

import android.os.Bundle;

import com.weltetia.common.login.LoginUserBase;

public final class JimiParameterBuilder {
    private final Bundle parameters = new Bundle();

    private JimiParameterBuilder(String pin) {
        parameters.putString("pin", pin);
    }

    /** Null when nobody is signed in. */
    public static JimiParameterBuilder generateWithPin() {
        String pin = LoginUserBase.getLoginUserName();
        return pin == null ? null : new JimiParameterBuilder(pin);
    }

    public JimiParameterBuilder addSource(String source) {
        parameters.putString("source", source);
        return this;
    }

    public Bundle getAllParameters() {
        return parameters;
    }
}
