/*
 * Stand-in for the SDK's core-library entry (com.weltetia.corelib.CoreLibGateWay): init(debug)
 * turns the SDK logger on or off.
 */
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

public final class CoreLibGateWay {
    private CoreLibGateWay() {
    }

    public static void init(boolean debug) {
        Log.D = debug;
        Log.E = debug;
    }
}
