/*
 * Connects a HomeRepository built from the manager key: exposes its home-more LiveData, maps its
 * MoreEvent LiveData into MoreEventInfo values, and forwards load requests. As in each accessor
 * here, a null repository field is rebuilt from getManagerKey() before use.
 */
package com.jd.lib.setting.aac.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;

import com.jd.lib.setting.aac.repository.HomeRepository;
import com.jd.lib.setting.core.model.arrows.MoreEvent;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.model.BaseViewModel;

public class MoreSettingViewModel extends BaseViewModel {


    private HomeRepository mMoreSettingRepository;

    public MoreSettingViewModel(String managerKey) {
        super(managerKey);
        mMoreSettingRepository = new HomeRepository(managerKey);
    }

    public BaseLiveData<HomeMoreResponse> getHomeMoreResponseLiveData() {
        if (mMoreSettingRepository == null) {
            mMoreSettingRepository = new HomeRepository(getManagerKey());
        }
        return mMoreSettingRepository.homeMoreData;
    }

    /**
     * MoreEvent 变化通知: each MoreEvent (the phone-message status reply) arrives as event type 2
     * with its status.
     */
    public LiveData<MoreEventInfo> getMoreEventLiveData() {
        if (mMoreSettingRepository == null) {
            mMoreSettingRepository = new HomeRepository(getManagerKey());
        }
        // Transformations.map returns a new LiveData on every call, so repeated calls give
        // separate streams over the same source; a null event comes through as null rather than as
        // an empty info.
        return Transformations.map(mMoreSettingRepository.moreEventData, (MoreEvent event) -> {
            if (event == null) {
                return null;
            }
            MoreEventInfo info = new MoreEventInfo();
            info.eventType = MoreEventInfo.TYPE_PHONE_MSG_STATUS;
            info.object = event.getPhoneMsgStatus();
            return info;
        });
    }

    /**
     * aac网络请求，获取数据
     */
    public void accessToTheServeData(BaseParam param) {
        if (mMoreSettingRepository == null) {
            mMoreSettingRepository = new HomeRepository(getManagerKey());
        }
        // Starts checkChange before loadHomeMore, and both use the same param.
        mMoreSettingRepository.checkChange(param);
        mMoreSettingRepository.loadHomeMore(param);
    }

    public void requestPhoneMsgStatus(BaseParam param) {
        if (mMoreSettingRepository == null) {
            mMoreSettingRepository = new HomeRepository(getManagerKey());
        }
        mMoreSettingRepository.loadMoreEvent(param);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * An event for the settings screen: type 0 shows the default list, 1 carries a
     * HomeMoreResponse, 2 carries the phone-message status as an Integer.
     */
    public static class MoreEventInfo {
        /**
         * The only type this class builds, set in getMoreEventLiveData.
         */
        public static final int TYPE_PHONE_MSG_STATUS = 2;
        public int eventType;
        /**
         * For type 2 this holds the value of MoreEvent.getPhoneMsgStatus().
         */
        public Object object;
    }
}
