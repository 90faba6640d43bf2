/*
 * Final step of the menu chain, running on the main thread. It posts the filtered response to the
 * action's liveData and then releases the stored subscription.
 */
package com.jd.lib.setting.action;

import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.utils.RxUtil;

import rx.functions.Action1;

final class HomeMoreSubscriber implements Action1<HomeMoreResponse> {
    final HomeMoreCallBack callBack;

    HomeMoreSubscriber(HomeMoreCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void call(HomeMoreResponse result) {
        if (callBack.action.liveData != null) callBack.action.liveData.postValue(result);
        // Unsubscribing after the post ends this one-shot chain and drops the reference it holds
        // to the activity.
        RxUtil.unSubscribeSafely(callBack.action.subscription);
    }
}
