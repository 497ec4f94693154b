/*
 * Opens the custom-description editor for one project setting, picked by the setting's s_key and
 * prefilled with that key's text from the current AddIssueState, always passing the setting's id
 * along.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.building.ui.epoxy.vm.AddIssueState

class CustomSettingHandler(private val setting: BuildingProjCustomSetting, private val fragment: AddIssueFragment) : (AddIssueState) -> Unit {
    override fun invoke(it: AddIssueState) {
        handleCustomSetting(it)
    }

    private fun handleCustomSetting(it: AddIssueState) {
        // Keys are compared exactly; any other s_key opens nothing.
        when (setting.s_key) {
            "PROJ_ISSUE_SUGGEST_NAME" -> {
                BuildingRouter.startEditCustomDesc(fragment.requireActivity(), it.issueSuggest, setting.id, null)
            }
            "PROJ_POTENTIAL_RISK_NAME" -> {
                BuildingRouter.startEditCustomDesc(fragment.requireActivity(), it.potentialRisk, setting.id, null)
            }
            "PROJ_ISSUE_REASON_NAME" -> {
                // Only this case sends a fourth argument, issueReason; the other keys pass null
                // there.
                BuildingRouter.startEditCustomDesc(fragment.requireActivity(), it.issueReasonDetail, setting.id, it.issueReason)
            }
            "PROJ_PREVENTIVE_ACTION_NAME" -> {
                BuildingRouter.startEditCustomDesc(fragment.requireActivity(), it.preventiveActionDetail, setting.id, null)
            }
            else -> {}
        }
    }
}
