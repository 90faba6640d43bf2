/*
 * Stand-in for the SDK's RxJava helpers (com.weltetia.common.utils.RxUtil).
 */
package com.weltetia.common.utils;

import com.weltetia.corelib.utils.Log;

import rx.Subscription;
import rx.functions.Action1;

public final class RxUtil {
    private RxUtil() {
    }

    /** An error handler that only logs. */
    public static Action1<Throwable> loggingAction() {
        return throwable -> Log.e("RxUtil", String.valueOf(throwable));
    }

    public static void unSubscribeSafely(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
