/*
 * Stand-in for the SDK's request parameter base (com.weltetia.common.network.BaseParam): the
 * activity that asks.
 */
package com.weltetia.common.network;

import com.weltetia.common.BaseActivity;

public class BaseParam {
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }
}
