/*
 * Reports whether the app runs inside the combine app by reading the boolean meta value
 * "cn.nordalix.combine.IS_IN_COMBINE_APP" through AppInfo.
 */
package cn.nordalix.brirevio.helper

import android.content.Context
import cn.nordalix.util.common.AppInfo

object CombineAppHelper {

    fun isInCombineApp(context: Context): Boolean {
        return AppInfo.getMetaBoolean(context, "cn.nordalix.combine.IS_IN_COMBINE_APP")
    }
}
