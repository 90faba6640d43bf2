/*
 * Stand-in for the SDK's location callback (com.weltetia.common.lbs.LocationListener), called by
 * LocManager on the main thread.
 */
package com.weltetia.common.lbs;

import android.location.Location;

public interface LocationListener {
    /** All null when no location could be had. */
    void onLocationComplete(Location location, String address, String addressLevelCode, String longitude,
                            String latitude);
}
