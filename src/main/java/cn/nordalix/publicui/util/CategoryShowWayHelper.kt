/*
 * Stores and reads one per-user preference string for how categories are shown, giving an empty
 * string when the store returns null.
 */
package cn.nordalix.publicui.util

import cn.nordalix.bizbase.util.PreferenceStore

object CategoryShowWayHelper {

    fun getShowWay(): String {
        return PreferenceStore.getInstance().getUserString("select_category_show_way") ?: ""
    }

    fun setShowWay(way: String) {
        PreferenceStore.getInstance().putUserString("select_category_show_way", way)
    }
}
