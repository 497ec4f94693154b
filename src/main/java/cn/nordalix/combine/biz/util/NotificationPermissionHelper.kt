/*
 * Checks whether the app may post notifications and opens the screens where the user can change
 * that. On Android 8.0 and later, isNotificationEnabled reflectively calls
 * areNotificationsEnabledForPackage on the service object returned by NotificationManager's
 * getService. Below 8.0 it reads AppOpsManager's OP_POST_NOTIFICATION and passes it to
 * checkOpNoThrow. The other two functions open either a web page named by a string resource or the
 * system settings for this package.
 */
package cn.nordalix.combine.biz.util

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import cn.nordalix.combine.R
import cn.nordalix.util.common.AppInfo
import com.alibaba.android.arouter.launcher.ARouter

object NotificationPermissionHelper {

    /**
     * 判断系统通知是否开启
     *
     * @param context 上下文
     */
    fun isNotificationEnabled(context: Context?): Boolean {
        // A null context counts as enabled.
        if (context == null) return true
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotificationEnabledApi26(context)
        } else {
            isNotificationEnabledLegacy(context)
        }
    }

    /**
     * API 26+ 判断通知是否开启
     */
    private fun isNotificationEnabledApi26(context: Context): Boolean {
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid

        // result starts as true, so any exception during the reflective calls leaves the answer as
        // enabled. A call that returns null or a non-Boolean sets it to false.
        var result = true
        try {
            val mAppOps = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val mAppOpsClass: Class<*>? = mAppOps?.javaClass
            val methodGetService = mAppOpsClass?.getDeclaredMethod("getService")
            methodGetService?.isAccessible = true
            val service = methodGetService?.invoke(mAppOps)
            // The method is looked up on the runtime class of the returned service with a String
            // and primitive int signature, matching the package name and uid passed to invoke.
            val methodAreNotificationsEnabledForPackage = service?.javaClass?.getDeclaredMethod(
                "areNotificationsEnabledForPackage",
                String::class.java,
                Int::class.javaPrimitiveType
            )
            methodAreNotificationsEnabledForPackage?.isAccessible = true
            val isEnable = methodAreNotificationsEnabledForPackage?.invoke(service, pkg, uid) as? Boolean
            result = isEnable == true
        } catch (ignored: Exception) {
        }
        return result
    }

    /**
     * 低版本 判断通知是否开启
     */
    private fun isNotificationEnabledLegacy(context: Context): Boolean {
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        val uid = appInfo.uid

        // Only a checkOpNoThrow result equal to MODE_ALLOWED means enabled. Any failure, such as a
        // null AppOpsManager, prints the trace and returns false, the opposite default from the
        // 8.0+ path.
        return try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotificationValue.get(Int::class.javaObjectType) as? Int

            (checkOpNoThrowMethod?.invoke(mAppOps, value, uid, pkg) as? Int) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 通知栏开启指导文档
     *
     * @param context 上下文
     */
    fun openNotificationDoc(context: Context?) {
        if (context == null) return
        val data = Bundle()
        // The doc address goes into the COMMON_URL extra and SHOW_PROGRESS is set before
        // navigating to the jsbridge_webview route; the context only resolves the string.
        data.putString("COMMON_URL", context.resources.getString(R.string.notification_setting_doc))
        data.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
            .with(data)
            .navigation()
    }

    /**
     * 系统通知设置页
     *
     * @param context 上下文
     */
    fun openAppNotificationSettings(context: Context?) {
        if (context == null) return
        val intent = Intent()
        // On 8.0 and later this opens the app details page with a package: URI and a new-task
        // flag. Older versions use the notification settings action with the package name and uid
        // as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", AppInfo.getPackageName(context), null)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", AppInfo.getPackageName(context))
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        context.startActivity(intent)
    }
}
