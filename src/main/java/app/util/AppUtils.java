/*
 * Static helpers: a random id without hyphens, a network check gated by the INTERNET permission,
 * and access to a private preferences file.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * APP相关的工具类
 */
public abstract class AppUtils {

    /**
     * 生成uuid
     * @return uuid
     */
    public static String generateUuid() {
        // The 36-character form of randomUUID has four hyphens; removing them leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 判断当前网络是否可用
     * @param context context
     * @return true：可用  false：不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false without looking at connectivity when the permission is not granted. It
        // also returns false when there is no ConnectivityManager or no active network.
        if (hasPermission(context, Manifest.permission.INTERNET)) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
                return mNetworkInfo != null && mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 是否有某个权限
     * @param context context
     * @param permission permission
     * @return true：有此权限  false：没有此权限
     */
    private static boolean hasPermission(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();
        // A null PackageManager counts as the permission not being granted.
        return packageManager != null && packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static SharedPreferences getStatePreferences(Context context) {
        // The file name is fixed, so every caller shares the same preferences, which are private
        // to the app.
        return context.getSharedPreferences("iflytek_collect_state", Context.MODE_PRIVATE);
    }
}
