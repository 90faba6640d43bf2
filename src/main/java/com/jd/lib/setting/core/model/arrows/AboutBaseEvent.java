/*
 * Type keys for events on the about screen. An instance carries one of these keys as its type,
 * sometimes with string data, to the subscribers that read it.
 */
package com.jd.lib.setting.core.model.arrows;

import com.weltetia.cleanmvp.common.BaseEvent;

public class AboutBaseEvent extends BaseEvent {

    public static final String NET_OR_LOCAL_SUCCESS_HOME_CONFIG = "about_net_or local_success_home_config";
    public static final String ABOUT_APP_COPY_RIGHT = "about_app_copy_right";

    public AboutBaseEvent() {
    }

    public AboutBaseEvent(String type) {
        super(type);
    }

    public AboutBaseEvent(String type, String data) {
        super(type, data);
    }

}
