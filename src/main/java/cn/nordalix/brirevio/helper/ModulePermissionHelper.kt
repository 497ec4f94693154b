/*
 * Groups numeric module codes into base, extended, special and extra lists and decides whether a
 * code is enabled. Checks for code 31 look up the current team through ARouter services and ask
 * GroupYzkfrSettingService whether the setting is on for that team.
 */
package cn.nordalix.brirevio.helper

import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.GroupYzkfrSettingService
import com.alibaba.android.arouter.launcher.ARouter

object ModulePermissionHelper {

    fun isModuleEnabled(moduleCode: Int): Boolean { //目前对于特殊功能模块，只有一库开放事件模块做处理
        // Code 26 is always enabled and 31 depends on the team setting. Every other code,
        // including special codes 28 and 30, gives false.
        return when (moduleCode) {
            26 -> true
            31 -> {
                // Needs a current team: the !! throws when none is set, so call this only after a
                // team is selected.
                val teamId = ARouter.getInstance().navigation(TeamService::class.java).currentTeam!!.id
                ARouter.getInstance().navigation(GroupYzkfrSettingService::class.java).isGroupYzkfrEnabled(teamId)
            }
            else -> false
        }
    }

    fun isYzkfrSettingEnabled(moduleCode: Int): Boolean {
        // Matches the code-31 branch of isModuleEnabled; unlike that method, it returns false for
        // 26.
        return if (moduleCode == 31) {
            val teamId = ARouter.getInstance().navigation(TeamService::class.java).currentTeam!!.id
            ARouter.getInstance().navigation(GroupYzkfrSettingService::class.java).isGroupYzkfrEnabled(teamId)
        } else {
            false
        }
    }

    /**
     * Base codes 21 to 25 and 27, followed by 29, 32, 33 and 34, give ten codes in a new mutable
     * list.
     */
    fun getExtendedModuleCodes(): List<Int> {
        val moduleCodes = ArrayList<Int>()
        moduleCodes += getBaseModuleCodes()
        moduleCodes.add(29)
        moduleCodes.add(32)
        moduleCodes.add(33)
        moduleCodes.add(34)
        return moduleCodes
    }

    fun getSpecialModuleCodes(): List<Int> {
        val moduleCodes = ArrayList<Int>()
        moduleCodes.add(26)
        moduleCodes.add(28)
        moduleCodes.add(30)
        moduleCodes.add(31)
        return moduleCodes
    }

    fun getBaseModuleCodes(): List<Int> {
        val moduleCodes = ArrayList<Int>()
        moduleCodes.add(21)
        moduleCodes.add(22)
        moduleCodes.add(23)
        moduleCodes.add(24)
        moduleCodes.add(25)
        moduleCodes.add(27)
        return moduleCodes
    }

    fun getExtraModuleCodes(): List<Int> {
        // Codes 505 and 506 sit in no other group, and listOf returns a read-only list.
        return listOf(505, 506)
    }
}
