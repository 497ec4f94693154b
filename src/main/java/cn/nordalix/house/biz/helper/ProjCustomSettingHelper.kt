/*
 * Chooses which custom title settings of a project are returned for issue reason, suggestion,
 * potential risk and preventive action. A first pass records which of the four switch keys equal
 * AppConstants.yesText and removes those switch entries. Four more passes each find the first
 * matching name entry, add it only if its switch was on, and remove it. The result keeps the fixed
 * order reason, suggest, risk, action, with at most one entry each. Every pass removes entries
 * from the list returned by getByProject.
 */
package cn.nordalix.house.biz.helper

import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting
import app.constants2.AppConstants
import app.house.helper.ProjCustomSettingManager

object ProjCustomSettingHelper {

    fun getCustomReasonSettings(projectId: Long): List<HouseProjCustomSetting> {
        val result = arrayListOf<HouseProjCustomSetting>()


        val projCustomSettingList = ProjCustomSettingManager.getInstance().getByProject(projectId, true)
        val iterator = projCustomSettingList.iterator()

        // A switch stays 0 when its key is absent or its value is not the yes text. Such switch
        // entries also stay in the list, which the later passes ignore because they match only
        // NAME keys.
        var reasonSwitch = 0
        var suggestSwitch = 0
        var riskSwitch = 0
        var actionSwitch = 0

        //遍历setting,遍历到合适的项就直接移除
        while (iterator.hasNext()) {
            val setting = iterator.next()
            // Each branch continues after removing its entry. The last branch needs no continue
            // because the loop body ends there.
            if (setting.s_key == "PROJ_ISSUE_REASON_SWITCH" && setting.value == AppConstants.yesText) {
                iterator.remove()
                reasonSwitch = 1
                continue
            } else if (setting.s_key == "PROJ_ISSUE_SUGGEST_SWITCH" && setting.value == AppConstants.yesText) {
                iterator.remove()
                suggestSwitch = 1
                continue
            } else if (setting.s_key == "PROJ_POTENTIAL_RISK_SWITCH" && setting.value == AppConstants.yesText) {
                iterator.remove()
                riskSwitch = 1
                continue
            } else if (setting.s_key == "PROJ_PREVENTIVE_ACTION_SWITCH" && setting.value == AppConstants.yesText) {
                iterator.remove()
                actionSwitch = 1
            }
        }

        //根据开关情况决定自定义标题是否添加到result
        val reasonSetting = projCustomSettingList.iterator()
        // The loop stops at the first match, so a second PROJ_ISSUE_REASON_NAME entry is never
        // returned. For example, with the reason switch on and the suggest switch missing, only
        // the reason name entry ends up in the result, even if a suggest name entry exists.
        while (reasonSetting.hasNext()) {
            val setting = reasonSetting.next()
            if (setting.s_key == "PROJ_ISSUE_REASON_NAME") {
                if (reasonSwitch == 1) {
                    result.add(setting)
                }
                reasonSetting.remove()
                break
            }
        }

        val suggestSetting = projCustomSettingList.iterator()
        while (suggestSetting.hasNext()) {
            val setting = suggestSetting.next()
            if (setting.s_key == "PROJ_ISSUE_SUGGEST_NAME") {
                if (suggestSwitch == 1) {
                    result.add(setting)
                }
                suggestSetting.remove()
                break
            }
        }

        val riskSetting = projCustomSettingList.iterator()
        while (riskSetting.hasNext()) {
            val setting = riskSetting.next()
            if (setting.s_key == "PROJ_POTENTIAL_RISK_NAME") {
                if (riskSwitch == 1) {
                    result.add(setting)
                }
                riskSetting.remove()
                break
            }
        }

        val actionSetting = projCustomSettingList.iterator()
        while (actionSetting.hasNext()) {
            val setting = actionSetting.next()
            if (setting.s_key == "PROJ_PREVENTIVE_ACTION_NAME") {
                if (actionSwitch == 1) {
                    result.add(setting)
                }
                actionSetting.remove()
                break
            }
        }

        return result
    }

}
