/*
 * Requests groups of Android runtime permissions through XXPermissions, and shows a small popup at
 * the top of the screen that explains any permission not yet granted while the system request is
 * pending. Each public apply method builds a tip from the missing permissions and posts the popup
 * through showTipPopup. It then requests the full permission set, and the result callback runs the
 * caller's action and dismisses the popup. The popup reference is filled in later by the posted
 * runnable, so each callback dismisses whatever reference has been stored by then.
 * ensureLocationEnabled separately checks GPS and sends the user to location settings.
 */
package cn.nordalix.bizbase.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import cn.nordalix.bizbase.R

import com.hjq.permissions.XXPermissions

import app.base2.BaseApplication

import com.hjq.permissions.OnPermissionCallback

import util.DensityUtils

import java.util.concurrent.TimeUnit

/**
 * Holds no fields; the only state kept between calls is the base-permission timestamp in
 * PreferenceStore.
 */
object PermissionHelper {

    /**
     * Yields false when context is null or the service is not a LocationManager, through the safe
     * call, safe cast and elvis; only the GPS provider is checked.
     */
    private fun isGpsEnabled(context: Context?): Boolean {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    /**
     * Opens the system location settings screen; with a null context nothing is started.
     */
    private fun openLocationSettings(context: Context?) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context?.startActivity(intent)
    }

    // Wraps an action so that it runs at most once.
    private fun callOnce(action: () -> Unit): () -> Unit {
        // The flag lives in this closure, so each callOnce call gets its own flag, and only the
        // first invocation of the returned lambda runs action.
        var called = false
        return {
            if (!called) {
                called = true
                action()
            }
        }
    }

    /**
     * 弹出提示窗
     */
    private fun showTipPopup(activity: Activity, view: View, tip: String, callback: (popupWindow: PopupWindow?) -> Unit) {
        // Posting to the decor view defers the popup until the view's queue runs it, after the
        // apply method has already started its permission request. The try covers only the post
        // call, so callback(null) fires only if posting itself throws, not if showing fails inside
        // the runnable.
        try {
            activity.window.decorView.post {
                showPopupWindow(activity, tip, view, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null)
        }
    }

    private fun showPopupWindow(
            activity: Activity,
            tip: String,
            rootView: View,
            callback: (popupWindow: PopupWindow?) -> Unit
    ) {
        // Inflated without a parent; the width is fixed at 300dp converted to pixels, and the
        // height wraps the content.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.item_no_permission_hint, null)
        // The last argument makes the popup focusable.
        val popup = PopupWindow(contentView, DensityUtils.dp2px(activity, 300f), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The !! throws if the layout has no tv_hint view.
        val tvHint = contentView.findViewById<TextView>(R.id.tv_hint)!!
        tvHint.text = tip
        popup.isTouchable = true
        popup.isOutsideTouchable = true
        // 设置PopupWindow的背景
        popup.setBackgroundDrawable(BitmapDrawable(activity.resources, null as Bitmap?))
        val gravity = Gravity.TOP
        var offsetY = 0
        // 设置好参数之后再show
        popup.showAtLocation(rootView, gravity, 0, offsetY)
        // The popup is handed back only after it is shown, and the caller stores it for dismissal.
        callback(popup)
    }

    /**
     * 基础权限申请
     */
    fun applyBasePermissions(activity: Activity, finalAction: () -> Unit) {
        // The default of 0 makes the first call always go on to request.
        val lastTime = PreferenceStore.getInstance().getDefaultLong("last_apply_base_permission_time", 0)
        // Example: a stamp from one day ago gives 86,400,000 ms, which is under 172,800,000 ms, so
        // the request is skipped and finalAction runs at once. A clock set backwards gives a
        // negative difference and is skipped too.
        if (System.currentTimeMillis() - lastTime < TimeUnit.DAYS.toMillis(2)) {
            // 2天之内只申请一次基础权限
            finalAction()
            return
        }

        // The tip lists only missing permissions, and the phone-state line ends in a newline so
        // the storage line follows below it.
        var tip = ""
        if (!XXPermissions.isGranted(activity, Manifest.permission.READ_PHONE_STATE)) {
            tip = BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_phone_state) + "\n"
        }
        // Storage counts as missing if any of the three storage or media permissions is not
        // granted.
        if (!XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !XXPermissions.isGranted(activity, Manifest.permission.READ_MEDIA_IMAGES)
                || !XXPermissions.isGranted(activity, Manifest.permission.READ_MEDIA_VIDEO)
        ) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_storage)
        }
        var popupWindow: PopupWindow? = null
        // With nothing missing, no popup is shown, but the request below still runs.
        if (!TextUtils.isEmpty(tip)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }

        // All four are requested whatever the tip found missing.
        val requestPermissionList: MutableList<String> = ArrayList<String>()
        requestPermissionList.add(Manifest.permission.READ_PHONE_STATE)
        requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
        requestPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
        XXPermissions.with(activity)
            .permission(requestPermissionList)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {

                    // Both branches store the time and run finalAction, so finalAction never
                    // learns the outcome, and any result starts the two-day window.
                    PreferenceStore.getInstance().putDefaultLong("last_apply_base_permission_time", System.currentTimeMillis())
                    popupWindow?.dismiss()
                    finalAction()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    PreferenceStore.getInstance().putDefaultLong("last_apply_base_permission_time", System.currentTimeMillis())
                    popupWindow?.dismiss()
                    finalAction()
                }
            })
    }

    /**
     * 蓝牙权限申请
     */
    fun applyBluetoothPermissions(activity: Activity, succeedAction: () -> Unit, failedAction: () -> Unit) {
        // Shadows the parameter so every call site below uses the wrapped lambda. A partial result
        // can reach onGranted with allGranted false and also onDenied, and failedAction still runs
        // once; succeedAction is not wrapped.
        val failedAction = callOnce(failedAction)
        val tip: String
        // On Android 12 (API 31) and above, scan and connect are requested. Below that, location
        // permissions are requested instead, with a tip that mentions location.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tip = "" + BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_bluetooth)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            tip = "" + BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_bluetooth_with_locate)
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        var popupWindow: PopupWindow? = null
        // The popup is skipped only when XXPermissions reports the whole array as granted.
        if (!XXPermissions.isGranted(activity, permissions)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }
        XXPermissions.with(activity)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant is treated as failure.
                    if (allGranted) {
                        succeedAction()
                    } else {
                        failedAction()
                    }
                    // Dismissed after the action has run, and only if the posted popup has been
                    // stored by now.
                    popupWindow?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    failedAction()
                    popupWindow?.dismiss()
                }
            })
    }

    /**
     * 照相+录音权限申请
     */
    fun applyCameraAndRecordAudioPermissions(activity: Activity, succeedAction: () -> Unit, failedAction: () -> Unit) {
        // Wrapped so that a partial grant reported through both callbacks fires failedAction once.
        val failedAction = callOnce(failedAction)
        // Up to four lines are built, each ending in a newline except the location line.
        var tip = ""
        if (!XXPermissions.isGranted(activity, Manifest.permission.CAMERA)) {
            tip = BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_camera) + "\n"
        }
        if (!XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_record_audio) + "\n"
        }
        if (!XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !XXPermissions.isGranted(activity, Manifest.permission.READ_MEDIA_IMAGES)
                || !XXPermissions.isGranted(activity, Manifest.permission.READ_MEDIA_VIDEO)
        ) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_storage) + "\n"
        }
        // Location counts as missing if either coarse or fine is not granted, for example when
        // only approximate location was allowed.
        if (!XXPermissions.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                || !XXPermissions.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_location)
        }
        var popupWindow: PopupWindow? = null
        if (!TextUtils.isEmpty(tip)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }
        // Seven permissions are requested; the storage and media ones match the tip check above.
        val requestPermissionList: MutableList<String> = ArrayList<String>()
        requestPermissionList.add(Manifest.permission.CAMERA)
        requestPermissionList.add(Manifest.permission.RECORD_AUDIO)
        requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        requestPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
        requestPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
        XXPermissions.with(activity)
            .permission(requestPermissionList)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        succeedAction()
                    } else {
                        failedAction()
                    }
                    popupWindow?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    failedAction()
                    popupWindow?.dismiss()
                }
            })
    }

    /**
     * 拍照权限申请
     */
    fun applyCameraPermissions(activity: Activity, succeedAction: () -> Unit, failedAction: () -> Unit) {
        // Wrapped for the same single-failure reason as the other apply methods.
        val failedAction = callOnce(failedAction)
        var tip = ""
        if (!XXPermissions.isGranted(activity, Manifest.permission.CAMERA)) {
            tip = BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_camera) + "\n"
        }
        // Unlike the base and camera-and-audio requests, only WRITE_EXTERNAL_STORAGE is checked
        // here, without the media permissions.
        if (!XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_storage)
        }
        var popupWindow: PopupWindow? = null
        if (!TextUtils.isEmpty(tip)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }
        // The requested pair matches exactly the two permissions checked for the tip.
        XXPermissions.with(activity)
            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        succeedAction()
                    } else {
                        failedAction()
                    }
                    popupWindow?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    failedAction()
                    popupWindow?.dismiss()
                }
            })
    }

    /**
     * 定位权限申请
     */
    fun applyLocationPermissions(activity: Activity, succeedAction: () -> Unit, failedAction: () -> Unit) {
        // Wrapped so that onGranted with a partial result and a later onDenied produce one failure
        // call.
        val failedAction = callOnce(failedAction)
        var tip = ""
        // For example, with coarse granted but fine denied the tip is still shown, and the request
        // below asks for both again.
        if (!XXPermissions.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                || !XXPermissions.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_location)
        }
        var popupWindow: PopupWindow? = null
        if (!TextUtils.isEmpty(tip)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }
        // allGranted in onGranted is true only when both location permissions end up granted.
        XXPermissions.with(activity)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        succeedAction()
                    } else {
                        failedAction()
                    }
                    popupWindow?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    failedAction()
                    popupWindow?.dismiss()
                }
            })
    }

    /**
     * 录音权限
     */
    fun applyRecordAudioPermissions(activity: Activity, succeedAction: () -> Unit, failedAction: () -> Unit) {
        // Wrapped so that failedAction runs at most once per request.
        val failedAction = callOnce(failedAction)
        var tip = ""
        if (!XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
            tip = BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_record_audio) + "\n"
        }
        // As in the camera request, only the write-storage permission drives the storage line.
        if (!XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tip += BaseApplication.getProtectedContext().resources.getString(R.string.permission_tip_storage)
        }
        var popupWindow: PopupWindow? = null
        if (!TextUtils.isEmpty(tip)) {
            // 轻提示
            val rootView = activity.window.decorView
            showTipPopup(activity, rootView, tip) { popup ->
                popupWindow = popup
            }
        }
        // Exactly the two permissions checked above are requested.
        XXPermissions.with(activity)
            .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        succeedAction()
                    } else {
                        failedAction()
                    }
                    popupWindow?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    failedAction()
                    popupWindow?.dismiss()
                }
            })
    }

    /**
     * Returns true only when the GPS provider is on. Otherwise it opens settings and returns false
     * at once without waiting, so callers must check again after the user returns. A null context
     * gives false and opens nothing.
     */
    fun ensureLocationEnabled(context: Context?): Boolean {
        return if (isGpsEnabled(context)) {
            true
        } else {
            openLocationSettings(context)
            false
        }
    }
}
