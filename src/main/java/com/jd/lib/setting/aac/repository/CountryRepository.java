/*
 * Lazily builds one country-list action bound to this repository's live data holder, and each load
 * asks that action to request again, so observers of getCountryData receive each new list.
 */
package com.jd.lib.setting.aac.repository;

import com.jd.lib.setting.action.CountryListAction;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

import java.util.List;

public final class CountryRepository extends BaseRepository {
    private CountryListAction countryAction;
    /**
     * Created with the repository and never replaced, so observers can subscribe before the first
     * load and stay attached across loads.
     */
    private BaseLiveData<List<CountryListEntity.CountryEntity>> countryData = new BaseLiveData<>();

    public CountryRepository(String groupKey) {
        super(groupKey);
    }

    public BaseLiveData<List<CountryListEntity.CountryEntity>> getCountryData() {
        return countryData;
    }

    public void loadCountries() {
        // Reusing one action keeps repeated loads writing into the same countryData.
        if (countryAction == null) {
            countryAction = new CountryListAction(countryData);
        }
        countryAction.doRequest(null);
    }
}
