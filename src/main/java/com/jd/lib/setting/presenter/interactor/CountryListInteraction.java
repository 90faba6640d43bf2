/*
 * Fetches the country list over the network and reports the outcome on the default EventBus as a
 * CountryListEvent. request builds an HttpSetting for the personal host. Its listener parses the
 * response into a CountryListEntity, stores the list in the shared CountryListState and posts a
 * success event. On a network error or a parse exception it posts an error event instead.
 * Listeners then read the list through getState, and setUi must be called before request.
 */
package com.jd.lib.setting.presenter.interactor;

import com.jd.framework.json.JDJSON;
import com.jd.lib.setting.model.common.CountryListConstant;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.jd.lib.setting.model.event.CountryListEvent;
import com.jd.lib.setting.model.state.CountryListState;
import com.jd.lib.setting.view.activity.CountryListActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CountryListInteraction extends BaseInteractor {
    private static final String TAG = "CountryListInteraction";
    private IBaseUI ui;
    /**
     * The single state object that getState returns. Each successful response overwrites its list.
     */
    final CountryListState state = new CountryListState();


    @Override
    public void setUi(IBaseUI ui) {
        this.ui = ui;
    }

    @Override
    public void cancleIO() {

    }

    public void request() {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId(CountryListConstant.FUNCTION_ID);
        setting.setEffect(1);
        setting.setLocalFileCache(false);
        setting.setCacheMode(2);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onError(HttpError error) {
                EventBus.getDefault().post(new CountryListEvent(CountryListEvent.NET_ERROR_NATIONS_INFO));
            }

            @Override
            public void onEnd(HttpResponse response) {
                try {
                    // Any exception in this block, such as one from a null countryList, is caught
                    // below and reported as an error event.
                    CountryListEntity entity = JDJSON.parseObject(response.getJSONObject().toString(),
                            CountryListEntity.class);
                    List<CountryListEntity.CountryEntity> list = null;
                    // If the entity is null or its list is empty, list stays null. The stored list
                    // is then cleared, but a success event is still posted.
                    if ( null != entity && entity.countryList.size() > 0 ) {
                        list = entity.countryList;
                        // Marks the first country, in server order, as selected.
                        // CountryListState.getCountryList sorts the list afterwards, so that entry
                        // may not stay first.
                        list.get(0).selectState = true;
                    }
                    state.setCountryList(list);
                    EventBus.getDefault().post(new CountryListEvent(CountryListEvent.NET_SUCCESS_NATIONS_INFO));
                } catch (Exception e) {
                    EventBus.getDefault().post(new CountryListEvent(CountryListEvent.NET_ERROR_NATIONS_INFO));
                    if ( Log.D ) {
                        Log.d(TAG, "HttpResponse exception:" + e.getMessage());
                    }
                }
            }

        });

        // Casts ui to CountryListActivity, so any other IBaseUI implementation throws a
        // ClassCastException here before the request is queued.
        new HttpGroupUtil().getHttpGroupaAsynPool(((CountryListActivity)ui),null).add(setting);
    }

    @Override
    public CountryListState getState() {
        return state;
    }

    @Override
    public void clearState(int httpCacheMode) {

    }
}
