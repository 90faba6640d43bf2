/*
 * Stand-in for the SDK's crash reporting (com.weltetia.jdsdk.network.toolbox.ExceptionReporter):
 * not rebuilt; each exception is written to the log under the tag "ExceptionReporter".
 */
package com.weltetia.jdsdk.network.toolbox;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void reportExceptionToBugly(Throwable throwable) {
        android.util.Log.e("ExceptionReporter", "reported", throwable);
    }
}
