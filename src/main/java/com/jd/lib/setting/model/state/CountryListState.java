package com.jd.lib.setting.model.state;

import android.support.annotation.Nullable;

import com.jd.lib.setting.common.utils.CountryEntityComparator;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.weltetia.cleanmvp.engine.BaseState;

import java.util.Collections;
import java.util.List;

public class CountryListState extends BaseState {
    private List<CountryListEntity.CountryEntity> countryList;

    /**
     * Sorts the stored list in place with CountryEntityComparator on every call, so callers see and
     * share the reordered list. Returns null when none was set.
     */
    @Nullable
    public List<CountryListEntity.CountryEntity> getCountryList() {
        if ( null != countryList && countryList.size() > 0 ) {
            Collections.sort(countryList, new CountryEntityComparator());
        }
        return countryList;
    }

    public void setCountryList(@Nullable List<CountryListEntity.CountryEntity> countryList) {
        this.countryList = countryList;
    }

    @Override
    public void clearState(int state) {

    }
}
