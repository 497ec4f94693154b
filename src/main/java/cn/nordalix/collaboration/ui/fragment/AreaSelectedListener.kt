package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

class AreaSelectedListener(
    private val areaId: Long?,
    private val fragment: AddIssueLogFragment
) : (AddIssueLogState) -> Unit {

    /**
     * it holds the state before this update.
     */
    override fun invoke(it: AddIssueLogState) {
        // A different area than the current one clears the selected position
        it.areaId?.let { stateAreaId ->
            val area = AreaManager.getInstance()?.getAreaById(stateAreaId)
            // When the state has no area id, the position is never cleared.
            if (areaId != area?.id) {
                fragment.viewModel.setPos(null, null)
            }
        }

        fragment.viewModel.setAreaId(areaId)
        // The drawing lookup uses the newly selected area id.
        fragment.viewModel.setDrawingMD5(SelectHelper.getAreaWithDrawing(areaId))
    }
}
