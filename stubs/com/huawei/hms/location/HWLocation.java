// Stand-in for Huawei HMS HWLocation: a located point.
package com.huawei.hms.location;

import android.location.Location;

/**
 * Keeps coordinates only, without the HMS class's address fields.
 */
public class HWLocation {
    private final double latitude;
    private final double longitude;

    public HWLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
