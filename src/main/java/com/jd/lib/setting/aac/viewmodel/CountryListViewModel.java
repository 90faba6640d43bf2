/*
 * Connects callers to a CountryRepository built from the manager key: request() asks it to load
 * countries, and getLiveData() returns its LiveData of country entries.
 */
package com.jd.lib.setting.aac.viewmodel;

import android.arch.lifecycle.LiveData;

import com.jd.lib.setting.aac.repository.CountryRepository;
import com.jd.lib.setting.model.entity.CountryListEntity;
import com.weltetia.sdk.aac.model.BaseViewModel;

import java.util.List;

public class CountryListViewModel extends BaseViewModel {

    private CountryRepository repository;

    public CountryListViewModel(String managerKey) {
        super(managerKey);
        repository = new CountryRepository(managerKey);
    }

    /**
     * Has no null check because the constructor is the only place that assigns the repository.
     */
    public LiveData<List<CountryListEntity.CountryEntity>> getLiveData() {
        return repository.getCountryData();
    }

    public void request() {
        repository.loadCountries();
    }

    @Override
    public void onDestroy() {

    }
}
