/*
 * Stores the user's module order as a JSON list of Long ids in PreferenceStore. The key depends
 * only on the organization kind, so all groups share one order, all projects another, and every
 * other team a third.
 */
package cn.nordalix.combine.biz.util

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import com.google.gson.reflect.TypeToken

object EditModuleOrderHelper {

    /**
     * TypeToken keeps the Long element type for Gson.
     */
    private val longListType by lazy { object : TypeToken<List<Long?>?>() {}.type }

    private fun buildOrderKey(moduleTitle: ModuleTitleBO): String {
        return StringBuilder().apply {
            // Group is checked before project here, the reverse of the other helpers, so a project
            // in a group team uses "group_order".
            when {
                moduleTitle.team.isGroup -> append("group_order")
                moduleTitle.isProject -> append("project_order")
                else -> append("team_order")
            }
        }.toString()
    }

    /**
     * A null bo or empty stored string gives an empty list.
     */
    fun getModuleOrder(bo: ModuleTitleBO?): List<Long> {
        bo?.let {
            val orderStr = PreferenceStore.getInstance().getCustomString("module_order_sp_v3", buildOrderKey(it))
            if (TextUtils.isEmpty(orderStr)) {
                return emptyList()
            }
            try {
                // A null parse result makes !! throw; the catch turns that, like any parse error,
                // into an empty list.
                return GsonUtil.getGson().fromJson<List<Long>>(orderStr, longListType)!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emptyList()
    }

    /**
     * Does nothing when bo is null; otherwise overwrites the stored order.
     */
    fun saveModuleOrder(bo: ModuleTitleBO?, resultData: List<Long>) {
        bo?.let {
            PreferenceStore.getInstance().putCustomString("module_order_sp_v3", buildOrderKey(it), GsonUtil.toJson(resultData))
        }
    }
}
