/*
 * Reads the running app's own package data through PackageManager, with a fresh query on each
 * call. Every public reader returns a fallback ("", 0, null or false) instead of throwing when the
 * lookup fails.
 */
package cn.nordalix.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The installed app's package, version and manifest meta-data.
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName can be unset in the manifest, so null also maps to "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 0 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The int versionCode field is deprecated, hence the suppression.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The string meta-data under name in the application's manifest entry, or null.
     */
    public static String getMetaData(Context context, String name) {
        Bundle metaData = metaData(context);
        // Any value type comes back as its toString, so an integer entry gives its digits.
        Object value = metaData == null ? null : metaData.get(name);
        return value == null ? null : value.toString();
    }

    public static boolean getMetaBoolean(Context context, String name) {
        Bundle metaData = metaData(context);
        // Missing keys and non-boolean values give false.
        return metaData != null && metaData.getBoolean(name);
    }

    /**
     * The distribution channel, from the UMENG_CHANNEL meta-data.
     */
    public static String getChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest entry declares none, which the readers treat like
            // a failed lookup.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
