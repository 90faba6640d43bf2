/*
 * Requests the aboutPlatform function from the personal host and builds a PlatformResponse by hand
 * from the reply's floors array, choosing each floor's class from its type field. doRequest sets
 * the callback and then calls getData. The success callback posts the response through the
 * BaseLiveData given at construction.
 */
package com.jd.lib.setting.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.setting.model.entity.BaseFloorEntity;
import com.jd.lib.setting.model.entity.FloorAboutEntity;
import com.jd.lib.setting.model.entity.PlatformResponse;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.network.BaseAction;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.network.CommandCallBack;
import com.weltetia.common.protocol.ParserModule;
import com.weltetia.common.protocol.http.IHttpSetting;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.sdk.aac.data.BaseLiveData;

import java.util.ArrayList;

/**
 * Loads the About page's platform floors. Each floor is built by its type: the "about" floor as a
 * FloorAboutEntity, any other as a plain BaseFloorEntity. Null is posted on error.
 */
public final class PlatformAction extends BaseAction<BaseParam, PlatformResponse> {
    public static final String FUNCTION_ID = "aboutPlatform";

    BaseLiveData<PlatformResponse> liveData;

    public PlatformAction(BaseLiveData<PlatformResponse> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Object parseDataToEntity(String data) {
        IJsonParse jsonParser = UtilFactory.getInstance().getJsonParser(ParserModule.PARSER_FASTJSON);
        if (jsonParser == null) return null;
        JSONObject jsonObject = (JSONObject) jsonParser.parseJsonToObject(data, JSONObject.class);
        if (jsonObject == null) return null;
        // A response is returned whenever the JSON parses, even with no floors array; in that case
        // response.floors is never assigned.
        PlatformResponse response = new PlatformResponse();
        JSONArray floors = jsonObject.getJSONArray("floors");
        if (floors != null) {
            response.floors = new ArrayList<>();
            for (int i = 0; i < floors.size(); i++) {
                JSONObject floor = floors.getJSONObject(i);
                // Null elements are skipped, so they never reach the list.
                if (floor == null) continue;
                // Only a type equal to FloorAboutEntity.TYPE picks the subclass; any other type,
                // or a missing one, falls back to BaseFloorEntity. For example, a first floor
                // whose type equals TYPE and a second floor with any other type become a
                // FloorAboutEntity followed by a BaseFloorEntity.
                Class<? extends BaseFloorEntity> floorClass = FloorAboutEntity.TYPE.equals(floor.getString("type"))
                        ? FloorAboutEntity.class : BaseFloorEntity.class;
                // toJavaObject maps the floor's fields onto a new instance of the chosen class,
                // and floors are added in reply order.
                response.floors.add(floor.toJavaObject(floorClass));
            }
        }
        return response;
    }

    @Override
    public void configHttp(IHttpSetting httpSetting, BaseParam param) {
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId(FUNCTION_ID);
        httpSetting.setEffect(0);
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
        setCommandCallBack(new CommandCallBack<PlatformResponse>() {
            @Override
            public void executeSucCommand(Object data) {
                if (liveData != null) liveData.postValue((PlatformResponse) data);
            }

            @Override
            public void executeErrorCommand(Object data) {
                if (liveData != null) liveData.postValue(null);
            }
        });
        getData(param);
    }
}
