/*
 * Holds the function id used to request the country and region list.
 */
package com.jd.lib.setting.model.common;

public final class CountryListConstant {
    /**
     * 国家地区列表
     */
    public static final String FUNCTION_ID = "countryList";

    private CountryListConstant() {
    }
}
