/*
 * Builds the fixed set of request headers from an Android context: package name, an app source
 * string resource, platform, version name and current locale. A null context yields an empty map.
 */
package cn.nordalix.brirevio.helper

import android.content.Context
import cn.nordalix.bizbase.util.LocaleUtils
import cn.nordalix.brirevio.R
import cn.nordalix.brirevio.util.AppUpdateHelper
import cn.nordalix.util.common.AppInfo

object CommonHeaders {

    /**
     * A new map is created on every call, so callers can add their own entries to it.
     */
    fun buildHeaders(context: Context?): HashMap<String, String> {
        val header: HashMap<String, String> = HashMap()
        if (context != null) {
            header["application_id"] = AppInfo.getPackageName(context)
            header["app_source"] = context.getString(R.string.growingio_people_var_app_source)
            header["Platform"] = "android"
            header["App-Version"] = AppUpdateHelper.getAppVersionName(context)
            header["Lang"] = LocaleUtils.getCurrentLocale(context).toString()
        }
        return header
    }
}
