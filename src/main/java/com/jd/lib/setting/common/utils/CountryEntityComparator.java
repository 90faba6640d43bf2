/*
 * Orders country entries ascending by their integer sort field, for use with standard collection
 * sorting.
 */
package com.jd.lib.setting.common.utils;

import com.jd.lib.setting.model.entity.CountryListEntity.CountryEntity;

import java.util.Comparator;

public final class CountryEntityComparator implements Comparator<Object> {
    @Override
    public final int compare(Object o1, Object o2) {
        CountryEntity p1;
        CountryEntity p2;
        // Anything that is not a CountryEntity, including null, compares as equal; for two
        // entities, sort 3 against 5 gives a negative result, so 3 comes first.
        if (!(o1 instanceof CountryEntity) || !(o2 instanceof CountryEntity)) {
            return 0;
        }
        p1 = (CountryEntity) o1;
        p2 = (CountryEntity) o2;
        if (p1 != null && p2 != null) {
            return Integer.valueOf(p1.sort).compareTo(p2.sort);
        }
        return 0;
    }
}
