/*
 * Stand-in for the SDK's shared request queues (com.weltetia.common.network.HttpGroupUtils).
 */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public final class HttpGroupUtils {
    private static final HttpGroup ASYN_POOL = new HttpGroup();

    private HttpGroupUtils() {
    }

    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }

    /** A queue of its own, for requests of the given type (downloads). */
    public static HttpGroup getHttpGroupaAsynPool(int type) {
        return new HttpGroup();
    }
}
