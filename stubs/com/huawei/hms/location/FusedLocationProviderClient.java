// Stand-in for Huawei HMS FusedLocationProviderClient: no HMS here, so it hands on to Android's LocationManager
// (which a test feeds through Robolectric's location shadows).
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Locations come from Android's LocationManager instead of HMS, so request options that HMS
 * honours, such as priority or address lookup, have no effect here.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known location of any enabled provider, or null when there is none. */
    public Task<HWLocation> getLastLocationWithAddress(LocationRequest request) {
        // The request is ignored here, so the result carries no address even when needAddress is
        // set, unlike the HMS client.
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return Task.forResult(best == null ? null : new HWLocation(best));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    /** Updates come from the GPS provider until numUpdates have been delivered or the callback is removed. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            removeLocationUpdates(callback);
            LocationListener listener = new LocationListener() {
                private int delivered;

                @Override
                public void onLocationChanged(Location location) {
                    if (++delivered >= request.getNumUpdates()) {
                        removeLocationUpdates(callback);
                    }
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                }
            };
            listeners.put(callback, listener);
            // Only the GPS provider is used, with no minimum time or distance, whatever priority
            // the request names.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper);
            return Task.forResult(null);
        } catch (RuntimeException e) {
            listeners.remove(callback);
            return Task.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Task.forResult(null);
    }
}
