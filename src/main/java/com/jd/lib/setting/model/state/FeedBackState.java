/*
 * Holds the home config response and finds one HomeConfig entry in it by functionId. getConfigItem
 * first checks dataHomeConfigIsAvailable. It then passes each top-level jdHomeMore entry to the
 * recursive traversalHomeConfig and stops at the first match.
 */
package com.jd.lib.setting.model.state;

import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;

public class FeedBackState extends BaseState {

    private HomeMoreResponse configResponse;

    @Override
    public void clearState(int state) {

    }

    public HomeMoreResponse getConfigResponse() {
        return configResponse;
    }

    public void setConfigResponse(HomeMoreResponse configResponse) {
        this.configResponse = configResponse;
    }

    /**
     * Returns null when the response is missing, when jdHomeMore is null or empty, or when no node
     * matches. If several nodes share a functionId, the first one in top-level order, then
     * depth-first order, is returned.
     */
    public HomeConfig getConfigItem(String functionId) {
        HomeConfig item = null;
        if( dataHomeConfigIsAvailable() ){
            for ( HomeConfig config : configResponse.jdHomeMore ) {
                item = traversalHomeConfig(config, functionId);
                    if ( null != item ) {
                        break;
                    }
            }
        }
        return item;
    }

    // 深度优先查找 functionId 匹配的配置项，先查 showItem 再查 chindItem
    private HomeConfig traversalHomeConfig(HomeConfig bean, String functionId) {
        HomeConfig item = null;
        if ( null != bean ) {
            // TextUtils.equals treats two nulls as equal, so a null functionId matches the first
            // node whose functionId is also null.
            if ( TextUtils.equals(bean.functionId, functionId) ) {
                item = bean;
            } else {
                if ( null != bean.showItem ) {
                    for ( HomeConfig config : bean.showItem ) {
                        item = traversalHomeConfig(config, functionId);
                        if ( null != item ) {
                            break;
                        }
                    }
                }
                // chindItem is searched only when showItem gave no match, so a match under
                // showItem wins over one under chindItem.
                if ( null == item && null != bean.chindItem ) {
                    for ( HomeConfig config : bean.chindItem ) {
                        item = traversalHomeConfig(config, functionId);
                        if ( null != item ) {
                            break;
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Guards getConfigItem against a missing response, a null jdHomeMore list and an empty one.
     */
    public boolean dataHomeConfigIsAvailable() {
        return configResponse != null && null != configResponse.jdHomeMore && !configResponse.jdHomeMore.isEmpty();
    }
}
