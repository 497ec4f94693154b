/*
 * Opens the custom description editor for one project custom setting. The setting's s_key decides
 * which state text fills the editor, and the setting's value and id are passed in every case.
 */
package cn.nordalix.house.ui.fragment

import androidx.fragment.app.FragmentActivity
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.ui.epoxy.vm.AddIssueState

class CustomSettingInputHandler(
    private val setting: HouseProjCustomSetting,
    private val act: FragmentActivity,
    private val fragment: AddIssueFragment
) :
    (AddIssueState) -> Unit {
    override fun invoke(state: AddIssueState) {
        // Any s_key outside these four opens nothing.
        when (setting.s_key) {
            "PROJ_ISSUE_SUGGEST_NAME" -> {
                // Only the suggestion editor also gets the current user id, two fixed source keys
                // and the check-item key.
                HouseRouteHelper.openCustomDescEditor(
                    act, setting.value,
                    state.issueSuggest, setting.id, null,
                    UserSession.getInstance().userId,
                    "check_item",
                    "rectification_suggestions",
                    AddIssueFragment.getCheckItemKey(fragment)
                )
            }

            "PROJ_POTENTIAL_RISK_NAME" -> {
                HouseRouteHelper.openCustomDescEditor(
                    act, setting.value,
                    state.potentialRisk, setting.id, null
                )
            }

            "PROJ_ISSUE_REASON_NAME" -> {
                // Only the reason editor gets a fifth argument from the state, issueReason. The
                // risk and preventive-action editors pass null there.
                HouseRouteHelper.openCustomDescEditor(
                    act, setting.value,
                    state.issueReasonStr, setting.id, state.issueReason
                )
            }

            "PROJ_PREVENTIVE_ACTION_NAME" -> {
                HouseRouteHelper.openCustomDescEditor(
                    act, setting.value,
                    state.preventiveActionDetail, setting.id, null
                )
            }
        }
    }
}
