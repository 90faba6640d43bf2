/*
 * A demo Parcelable model. Its description, its list of Serializable items and a key/value pair
 * are flattened into a Parcel one field at a time and rebuilt in the same order.
 */
package com.jd.lib.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DemoClass {

    public static class DemoParcelableClass implements Parcelable {
        public String description = "It's a demo for parcelable generator";
        public List<Item> items;
        public Pair<String, Integer> entry;

        /**
         * Value starts at 0 so that writeToParcel can unbox it into writeInt on a freshly built
         * instance.
         */
        public DemoParcelableClass() {
            entry = new Pair<>();
            entry.value = 0;
        }

        /**
         * Fields are read in the order writeToParcel writes them: description, items, pair key,
         * pair value. Reordering either side would put values into the wrong fields.
         */
        protected DemoParcelableClass(Parcel in) {
            description = in.readString();
            items = new ArrayList<>();
            in.readList(items, Item.class.getClassLoader());
            entry = new Pair<>();
            entry.key = in.readString();
            entry.value = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeList(items);
            dest.writeString(entry.key);
            dest.writeInt(entry.value);
        }

        public static final Creator<DemoParcelableClass> CREATOR = new DemoParcelableCreator();

        /**
         * Items go through writeList and readList, which fall back to Java serialization for them
         * because they implement Serializable.
         */
        public static class Item implements Serializable {

        }

        /**
         * Pair is a non-static inner class, so each Pair is bound to an enclosing
         * DemoParcelableClass instance and can only be created from one.
         */
        final class Pair<X, Y> {
            public X key;
            public Y value;
        }
    }
}
