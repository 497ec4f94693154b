/*
 * Turns a coordinate pair into a LocationData by passing it through CoordinateTransform and asking
 * the platform Geocoder for one address. It also stores the last coordinates reported by location
 * updates. The constructor is private, so every caller goes through getInstance and shares one
 * object. That object holds both the geocoding logic and the stored coordinates.
 */
package cn.nordalix.huaweilocation

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.util.Log
import java.util.Locale

class LocationHelper private constructor() {

    private var latitude: Double? = null
    private var longitude: Double? = null

    companion object {
        private var instance: LocationHelper? = null

        /**
         * Creates the object on the first call and returns that same object on every later call.
         */
        fun getInstance(): LocationHelper? {
            if (instance == null) {
                instance = LocationHelper()
            }
            return instance
        }
    }

    @SuppressLint("DefaultLocale", "LogNotTimber")
    fun geocode(activity: Activity, latitude: Double?, longitude: Double?): LocationData? {
        // If either coordinate is missing, it returns null before any Geocoder is built.
        if (null == latitude || null == longitude) {
            return null
        }
        var locationData: LocationData? = null
        try {
            val geocoder = Geocoder(activity, Locale.getDefault())
            val tools = CoordinateTransform.instance
            val changeLat = tools.adjustLatitude(latitude, longitude)
            val changeLon = tools.adjustLongitude(latitude, longitude)
            // With maxResults 1, the list holds at most one address; a null or empty list is
            // handled by getOrNull below.
            val addresses: List<Address>? = geocoder.getFromLocation(changeLat, changeLon, 1)
            Log.v("location", "转换后的坐标值changeLat：$changeLat,changeLon:$changeLon")
            val address = addresses?.getOrNull(0)
            // If no address came back, a LocationData is still returned, with null parts and an
            // empty fullArea. fullArea joins five parts and uses an empty string for each missing
            // one; adminArea "A" and locality "B" with the rest null gives "AB".
            locationData = LocationData(address?.adminArea, address?.locality, address?.subLocality, address?.thoroughfare, "%s%s%s%s%s".format(address?.adminArea
                    ?: "", address?.locality
                    ?: "", address?.subLocality
                    ?: "", address?.thoroughfare
                    ?: "", address?.subThoroughfare ?: ""))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // Logging is kept in its own try, so a logging failure cannot drop a result that was
        // already built.
        try {
            Log.v("location", "Location helper 获取地址信息：$locationData")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return locationData
    }

    /**
     * Writes through getInstance, so the values land on the shared object that getLatitude and
     * getLongitude read.
     */
    fun updateCoordinates(latitude: Double, longitude: Double?) {
        getInstance()?.latitude = latitude
        getInstance()?.longitude = longitude
    }

    fun getLatitude(): Double? {
        return latitude
    }

    fun getLongitude(): Double? {
        return longitude
    }

}
