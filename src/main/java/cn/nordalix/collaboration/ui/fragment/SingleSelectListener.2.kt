package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState
import cn.nordalix.publicui.ui.epoxy.view.BasicSelectItemRow

/**
 * Handles a single-choice custom field. Each pick is written straight into the shared state and
 * also queued as a MapInfo before the issue reloads.
 */
internal class SingleSelectListener(
    private val state: IssueDetailState,
    private val field: CollaborationIssueField,
    private val fragment: IssueDetailFragment
) : BasicSelectItemRow.OnSelectListener {
    override fun onSelected(itemId: Int) {
        state.customRadioInfo[field.key] = itemId
        fragment.getEpoxyRecyclerView().finishLoading()
        // Clears the section list before the reload so it gets rebuilt.
        setSectionList(fragment, ArrayList())
        // The item id is stored as a decimal string, so 7 becomes "7". If getPhotoList() is null,
        // nothing is queued, but notify and reload still run.
        fragment.getPhotoList()?.add(MapInfo(field.key, itemId.toString()))
        notifyFieldChanged(fragment, field.key)
        fragment.triggerIssueReload()
    }
}
