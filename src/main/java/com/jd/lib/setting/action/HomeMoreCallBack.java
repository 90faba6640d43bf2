/*
 * Receives the parsed menu. Errors and empty menus post null to liveData at once. A non-empty menu
 * needs the activity carried by param; its clientQueryTime is recorded, and it passes through
 * HomeMoreNfcFilter before HomeMoreSubscriber posts it on the main thread.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.utils.RxUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

final class HomeMoreCallBack implements CommandCallBack<HomeMoreResponse> {
    final HomeMoreAction action;
    final BaseParam param;

    HomeMoreCallBack(HomeMoreAction action, BaseParam param) {
        this.action = action;
        this.param = param;
    }

    @Override
    public void executeErrorCommand(Object data) {
        if (action.liveData != null) action.liveData.postValue(null);
    }

    @Override
    public void executeSucCommand(Object data) {
        HomeMoreResponse entity = (HomeMoreResponse) data;
        // A null entity, a null jdHomeMore or an empty list all post null, so observers see a
        // cleared value rather than a stale menu.
        if (entity == null || entity.jdHomeMore == null || entity.jdHomeMore.size() <= 0) {
            if (action.liveData != null) action.liveData.postValue(null);
            return;
        }
        final BaseActivity activity = param.getActivity();
        // With no activity the method returns silently: nothing is posted, liveData keeps its old
        // value, and the query time is not saved.
        if (activity == null) return;
        PersonalPreferenceUtil.saveClientQueryTime(entity.clientQueryTime);// 保存数据更新的时间戳
        // With no subscribeOn, the filter runs on the calling thread and only delivery moves to
        // the main thread. The returned subscription is kept so HomeMoreSubscriber can release it.
        action.subscription = Observable.just(entity)
                .map(new HomeMoreNfcFilter(action, activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeMoreSubscriber(this), RxUtil.loggingAction());
    }
}
