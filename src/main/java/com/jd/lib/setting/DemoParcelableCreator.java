/*
 * Parcelable.Creator for DemoClass.DemoParcelableClass: createFromParcel hands the parcel to that
 * class's Parcel constructor, and newArray returns an array of the requested size whose slots are
 * all null.
 */
package com.jd.lib.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DemoParcelableClass from the parcel that its writeToParcel wrote.
 */
final class DemoParcelableCreator implements Parcelable.Creator<DemoClass.DemoParcelableClass> {
    @Override
    public DemoClass.DemoParcelableClass createFromParcel(Parcel in) {
        return new DemoClass.DemoParcelableClass(in);
    }

    @Override
    public DemoClass.DemoParcelableClass[] newArray(int size) {
        return new DemoClass.DemoParcelableClass[size];
    }
}
