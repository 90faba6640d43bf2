/*
 * Stand-in for the SDK's location service (com.weltetia.common.lbs.LocManager). The location is
 * the newest last known one of the device's LocationManager, else one update from its network or
 * GPS provider; the address is the province (admin area) the Geocoder gives for it, else the
 * coordinates, with the postal code as the level code. The listener hears it on the main thread;
 * without a location permission (asked of the Context) it hears a null location and address.
 */
package com.weltetia.common.lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.utils.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class LocManager {
    private static final String TAG = "LocManager";
    private static final LocManager INSTANCE = new LocManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private android.location.LocationListener pendingUpdate;

    private LocManager() {
    }

    public static LocManager getInstance() {
        return INSTANCE;
    }

    public void queryInfoByLocation(LocationListener listener) {
        this.listener = listener;
        removeUpdateLocation();
        LocationManager manager = (LocationManager) AuraGlobalSetting.getApplication().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                throw new SecurityException("no location permission");
            }
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) newest = known;
            }
            if (newest != null) {
                resolve(newest);
                return;
            }
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            pendingUpdate = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    removeUpdateLocation();
                    resolve(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(provider, 0, 0, pendingUpdate, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "no location: " + e);
            pendingUpdate = null;
            deliver(null, null, null);
        }
    }

    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(AuraGlobalSetting.getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Stops waiting for a location update. */
    public void removeUpdateLocation() {
        if (pendingUpdate == null) return;
        LocationManager manager = (LocationManager) AuraGlobalSetting.getApplication().getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(pendingUpdate);
        pendingUpdate = null;
    }

    /** Nobody hears a location that arrives from now on. */
    public void unregisterLocationListener() {
        listener = null;
    }

    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = null;
                String code = null;
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(AuraGlobalSetting.getApplication(), Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            address = found.get(0).getAdminArea();
                            code = found.get(0).getPostalCode();
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        Log.e(TAG, "no address: " + e);
                    }
                }
                if (TextUtils.isEmpty(address)) {
                    address = String.format(Locale.US, "%.4f, %.4f", location.getLatitude(), location.getLongitude());
                }
                deliver(location, address, code);
            }
        }, TAG).start();
    }

    private void deliver(final Location location, final String address, final String code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                LocationListener current = listener;
                if (current == null) return;
                current.onLocationComplete(location, address, code,
                        location == null ? null : String.valueOf(location.getLongitude()),
                        location == null ? null : String.valueOf(location.getLatitude()));
            }
        });
    }
}
