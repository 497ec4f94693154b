/*
 * Gets the device position from the HMS fused location client and hands a geocoded LocationData to
 * a callback on the main thread. startLocate checks permissions, then initAndLocate creates the
 * client and starts two requests: the cached last location and a one-shot high-accuracy update.
 * Each coordinate from either request goes to dealLocationResult. That method runs
 * LocationHelper.geocode off the main thread and passes the result, or null, to the callback. So
 * the callback may run more than once for one startLocate call. stopLocationUpdates unregisters
 * the update callback.
 */
package cn.nordalix.huaweilocation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import com.huawei.hmf.tasks.Task
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.HWLocation
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LocationInfo {

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Built once and shared by the last-location request and the update request; numUpdates 1 ends
     * the update stream after a single fix.
     */
    private val locationRequest by lazy {
        LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            numUpdates = 1
            isNeedAddress = true
            coordinateType = 1
        }
    }

    /**
     * Calls the callback exactly once per call: with the data on success, or with null when
     * geocode returns null or throws.
     */
    private fun dealLocationResult(activity: Activity, latitude: Double, longitude: Double, callback: ((locationData: LocationData?) -> Unit)?) {
        val observable: Observable<LocationData?> = Observable.create(ObservableOnSubscribe<LocationData?> { emitter ->
            val locationData = LocationHelper.getInstance()?.geocode(activity, latitude, longitude)
            if (null != locationData) {
                emitter.onNext(locationData)
            } else {
                // A bare Throwable sends control to the error consumer, which turns it into
                // callback(null).
                emitter.onError(Throwable())
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(Consumer { locationData ->
            run { callback?.invoke(locationData) }
        }, Consumer { throwable ->
            run {
                throwable.printStackTrace();
                callback?.invoke(null)
            }
        })
    }

    @SuppressLint("RestrictedApi")
    private fun requestLastLocation(activity: Activity, callback: ((locationData: LocationData?) -> Unit)?) {
        try {
            // Returns silently if initAndLocate has not yet set the client.
            val lastLocationTask: Task<HWLocation> = fusedLocationClient?.getLastLocationWithAddress(locationRequest)
                    ?: return
            val locationTask = lastLocationTask.addOnSuccessListener { hwLocation: HWLocation? ->
                if (null != hwLocation) {
                    // When there is no cached fix, hwLocation is null and no callback is made
                    // here; only the update path can report.
                    dealLocationResult(activity, hwLocation.latitude, hwLocation.longitude, callback)
                }
            }
            // A failure is only logged; the callback is not invoked.
            locationTask?.addOnFailureListener { e: Exception ->
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startLocationUpdates(activity: Activity, callback: ((locationData: LocationData?) -> Unit)?) {
        // The LocationCallback is created once and captures the activity and callback of the first
        // call. Later calls re-register that same object, so results keep going to the first
        // callback.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                }

                override fun onLocationResult(locationResult: LocationResult?) {
                    if (null != locationResult) {
                        // Each location in a batch is stored in LocationHelper and geocoded
                        // separately, so a batch of two locations produces two callbacks.
                        val locations: MutableList<Location> = locationResult.locations
                        if (!locations.isEmpty()) {
                            for (location in locations) {
                                LocationHelper.getInstance()?.updateCoordinates(location.latitude, location.longitude)
                                dealLocationResult(activity, location.latitude, location.longitude, callback)
                            }
                        }
                    }
                }
            }
        }
        // The main looper makes onLocationResult run on the UI thread.
        val requestUpdatesTask = fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        requestUpdatesTask?.addOnFailureListener { e: Exception ->
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    private fun initAndLocate(activity: Activity, callback: ((locationData: LocationData?) -> Unit)?) {
        // The client is replaced on every call; stopLocationUpdates removes the callback through
        // whichever client was set last.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        requestLastLocation(activity, callback)
        startLocationUpdates(activity, callback)
    }

    fun stopLocationUpdates() {
        // Does nothing if updates were never started. locationCallback stays set afterwards, so a
        // later start reuses it.
        if (null != locationCallback) {
            val removeUpdatesTask = fusedLocationClient?.removeLocationUpdates(locationCallback)
            removeUpdatesTask?.addOnFailureListener { e: Exception ->
                e.printStackTrace()
            }
        }
    }

    fun startLocate(activity: Activity, callback: ((locationData: LocationData?) -> Unit)? = null) {
        // On API 23 and above, both fine and coarse permission must already be granted. If not,
        // nothing starts and the callback is never called. Below API 23, locating starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val finePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            val coarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            if (finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) {
                initAndLocate(activity, callback)
            }
        } else {
            initAndLocate(activity, callback)
        }
    }

}
