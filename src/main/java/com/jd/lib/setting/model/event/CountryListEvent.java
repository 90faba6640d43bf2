/*
 * An event whose type tells listeners whether the country list request succeeded or failed.
 */
package com.jd.lib.setting.model.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class CountryListEvent extends BaseEvent {
    public static final String NET_SUCCESS_NATIONS_INFO = "net_success_nations_info";
    public static final String NET_ERROR_NATIONS_INFO = "net_error_nations_info";

    public CountryListEvent(String type) {
        super(type);
    }
}
