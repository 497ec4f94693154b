/*
 * Stores the module show way chosen in the settings list as "AGGREGATION" or "TILING" under the
 * "module_show_Way" preference, which SettingListFragment reads.
 */
package cn.nordalix.combine.ui.fragment

import cn.nordalix.bizbase.util.PrefUtil
import cn.nordalix.widget.adapter.SettingListAdapter

internal class ShowWayCallback : SettingListAdapter.OnShowWayChangedListener {

    override fun onAggregation() {
        PrefUtil.getInstance().putString("module_show_Way",
                "AGGREGATION")
    }

    override fun onTiling() {
        PrefUtil.getInstance().putString("module_show_Way",
                "TILING")
    }
}
