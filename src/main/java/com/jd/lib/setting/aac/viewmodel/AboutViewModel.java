/*
 * Exposes two LiveData fields of a PlatformRepository and forwards two request calls to it:
 * platformData and messageData are handed out, and requestPlatform and requestMessage are
 * triggered. The constructor builds the repository from the manager key. Every method rebuilds it
 * from getManagerKey() if the field is null, so the methods can be called in any order.
 */
package com.jd.lib.setting.aac.viewmodel;

import com.jd.lib.setting.aac.repository.PlatformRepository;
import com.jd.lib.setting.model.entity.PlatformResponse;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.model.BaseViewModel;

public class AboutViewModel extends BaseViewModel {

    /**
     * Assigned in the constructor and replaced only when it is null.
     */
    private PlatformRepository mAboutRepository;


    public AboutViewModel(String managerKey) {
        super(managerKey);
        mAboutRepository = new PlatformRepository(managerKey);
    }

    public BaseLiveData<PlatformResponse> getAboutResponseLiveData() {
        if (mAboutRepository == null) {
            mAboutRepository = new PlatformRepository(getManagerKey());
        }
        return mAboutRepository.platformData;
    }

    public BaseLiveData<String> getProductCopyRight() {
        if (mAboutRepository == null) {
            mAboutRepository = new PlatformRepository(getManagerKey());
        }
        return mAboutRepository.messageData;
    }


    /**
     * aac网络请求，获取数据
     */
    public void getAboutData() {
        if (mAboutRepository == null) {
            mAboutRepository = new PlatformRepository(getManagerKey());
        }
        mAboutRepository.requestPlatform();
    }


    /*
     * 获取版权信息
     */
    public void showAboutContent() {
        if (mAboutRepository == null) {
            mAboutRepository = new PlatformRepository(getManagerKey());
        }
        mAboutRepository.requestMessage();
    }


    @Override
    public void onDestroy() {

    }
}
