/*
 * Works as a function of the issue detail state: invoking it opens the description editor for the
 * field selected by the setting's key, passing that field's current text and the setting's id.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.building.biz.helper.BuildingRouter
import cn.nordalix.building.ui.epoxy.vm.IssueDetailState

/**
 * 根据自定义设置项打开对应字段的编辑页
 */
class CustomSettingInputHandler(
    private val setting: BuildingProjCustomSetting,
    private val fragment: IssueDetailFragment
) : Function1<IssueDetailState, Unit> {
    /**
     * Delegates to handleSettingItem, so the handler can be passed anywhere a (IssueDetailState)
     * -> Unit is expected.
     */
    override fun invoke(state: IssueDetailState) {
        handleSettingItem(state)
    }

    private fun handleSettingItem(
        state: IssueDetailState,
    ) {
        // Only the issue-reason key passes a fourth argument, state.issueReason; the other three
        // keys pass null, and a key matching none of them opens nothing.
        when (setting.s_key) {
            "PROJ_ISSUE_SUGGEST_NAME" -> BuildingRouter.startEditCustomDesc(
                fragment.requireActivity(),
                state.issueSuggest,
                setting.id,
                null
            )

            "PROJ_POTENTIAL_RISK_NAME" -> BuildingRouter.startEditCustomDesc(
                fragment.requireActivity(),
                state.potentialRisk,
                setting.id,
                null
            )

            "PROJ_ISSUE_REASON_NAME" -> BuildingRouter.startEditCustomDesc(
                fragment.requireActivity(),
                state.issueReasonDetail,
                setting.id,
                state.issueReason
            )

            "PROJ_PREVENTIVE_ACTION_NAME" -> BuildingRouter.startEditCustomDesc(
                fragment.requireActivity(),
                state.preventiveActionDetail,
                setting.id,
                null
            )
        }
    }
}
