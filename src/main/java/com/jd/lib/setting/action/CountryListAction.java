/*
 * Requests the country list from the personal host and delivers it through the BaseLiveData given
 * at construction. doRequest installs a callback and then calls getData. parseDataToEntity turns
 * the raw reply into a sorted list with one entry selected. The success callback casts the data it
 * gets back to that list type and posts it, while the error callback posts null.
 */
package com.jd.lib.setting.action;

import com.jd.lib.setting.common.utils.CountryEntityComparator;
import com.jd.lib.setting.model.common.CountryListConstant;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

import java.util.Collections;
import java.util.List;

/**
 * Loads the country list, sorts it by sort and marks the first country (the current site)
 * selected. Null is posted on error or when the list is missing or empty.
 */
public final class CountryListAction extends BaseAction<BaseParam, List<CountryListEntity.CountryEntity>> {
    /**
     * The only state this action keeps. Each post checks it for null first, so a null receiver
     * silently drops every result.
     */
    BaseLiveData<List<CountryListEntity.CountryEntity>> liveData;

    public CountryListAction(BaseLiveData<List<CountryListEntity.CountryEntity>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        // A null parser result, a null countryList or an empty one all leave list null, so null is
        // what gets returned in each of those cases.
        CountryListEntity entity = (CountryListEntity) jsonParser.parseJsonToObject(data, CountryListEntity.class);
        List<CountryListEntity.CountryEntity> list = null;
        if (entity != null && entity.countryList != null && entity.countryList.size() > 0) {
            list = entity.countryList;
            // Sorts the parsed list in place before index 0 is marked, so the selected entry is
            // the first one after sorting, not the first one in the reply.
            Collections.sort(list, new CountryEntityComparator());
            // The first country starts out selected.
            list.get(0).selectState = true;
        }
        return list;
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId(CountryListConstant.FUNCTION_ID);
        httpSetting.setEffect(1);
        httpSetting.setLocalFileCache(false);
        httpSetting.setCacheMode(2);
    }

    @Override
    protected Object createErrorEntity() {
        return null;
    }

    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int httpCacheMode) {
    }

    @Override
    public void doRequest(BaseParam param) {
        // The callback is set before getData, so the request started below reports to this
        // callback.
        setCommandCallBack(new CommandCallBack<List<CountryListEntity.CountryEntity>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void executeSucCommand(Object data) {
                if (liveData != null) liveData.postValue((List<CountryListEntity.CountryEntity>) data);
            }

            @Override
            public void executeErrorCommand(Object data) {
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
