/*
 * Edits one TaskFilterCondition in place for task status and checker, and reports how many tasks
 * match after each change. onViewCreated copies the condition into the MvRx state through
 * applyToState, and the epoxy controller draws the status and checker rows from that state. Every
 * row callback writes the condition first, then the state, then calls notifyFilterCount. The count
 * goes to an optional listener set by the filter view. Other checkers come back from a person
 * picker as request 104.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.db.QueryUtils
import app.name.UserSession
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.SelectPersonHelper
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.domain.enumeration.TaskStatusEnum
import cn.nordalix.prirerio.ui.epoxy.view.TaskCheckerFilterView
import cn.nordalix.prirerio.ui.epoxy.view.TaskCheckerFilterViewModel
import cn.nordalix.prirerio.ui.epoxy.view.TaskStatusFilterView
import cn.nordalix.prirerio.ui.epoxy.view.TaskStatusFilterViewModel
import cn.nordalix.prirerio.ui.epoxy.vm.TaskFilterViewModel
import cn.nordalix.prirerio.ui.widget.filter.TaskFilterView
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.mvrx.fragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 任务筛选：任务状态与验收人（全部 / 我的 / 其他验收人）。Every change is written into the
 * condition handed in, and the number of matching tasks is reported to the filter view.
 */
class TaskFilterFragment : BaseEpoxyFragment() {

    private val viewModel: TaskFilterViewModel by fragmentViewModel()

    /**
     * Resolved once; with no argument a default condition is used, and getFilterCondition returns
     * that same instance.
     */
    private val condition: TaskFilterCondition by lazy {
        arguments?.getParcelable<TaskFilterCondition>("TASK_FILTER_CONDITION") ?: TaskFilterCondition()
    }

    /**
     * May be set before or after the fragment is added; a null listener just means counts are
     * computed for nobody.
     */
    private var onFilterCountChangedListener: TaskFilterView.OnFilterCountChangedListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentBackgroundColor(R.color.white)
        viewModel.checkTaskPermission(condition.project_id)
        applyToState()
    }

    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        TaskStatusFilterViewModel()
                .setCustomName(getString(R.string.plan_node_filter_status))
                .setItemKey(state.status ?: TaskStatusEnum.ALL.key)
                .setOnDataChangedListener(object : TaskStatusFilterView.OnDataChangedListener {
                    override fun onDataChanged(nodeIndex: Int) {
                        // The index from the status row is stored as the condition's status
                        // without translation.
                        condition.status = nodeIndex
                        viewModel.setStatus(nodeIndex)
                        notifyFilterCount()
                    }
                })
                .also { it.id("filter_task_status") }
                .addTo(this)

        TaskCheckerFilterViewModel()
                .setCustomName(getString(R.string.building_checker_person))
                .setSelectedPosition(state.selectedPosition ?: 0)
                .setItemValueStr(state.otherCheckerNameStr)
                .setOnSelectCheckerListener(object : TaskCheckerFilterView.OnSelectCheckerListener {
                    override fun onSelectChecker(position: Int) {
                        onCheckerSelected(position)
                    }
                })
                .also { it.id("filter_task_checker") }
                .addTo(this)
    }

    private fun onCheckerSelected(position: Int) {
        when (position) {
            // Null becomes an empty string in setCheckerIds, which later maps back to position 0.
            0 -> setCheckerIds(null, 0)
            1 -> setCheckerIds(QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId)), 1)
            // The other checkers come back from the person picker as request 104.
            else -> SelectPersonHelper.openSelectPersonWithConfirm(requireActivity(), true,
                    getString(R.string.building_checker_person), condition.checker_ids ?: "", "", null)
        }
    }

    private fun setCheckerIds(checkerIds: String?, position: Int) {
        // Example: null stores "", the current user's id stores its joined form, and picker ids
        // are stored exactly as returned.
        condition.checker_ids = checkerIds ?: ""
        viewModel.setSelectedPosition(position)
        // Positions other than 2 drop the other-checker names so the row does not show a stale
        // list.
        if (position != 2) {
            viewModel.setOtherChecker(null)
        }
        notifyFilterCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val userIds = data?.getStringExtra("USER_IDS")
            // Cancel or an empty id list keeps the old selection and sends no new count.
            if (!userIds.isNullOrEmpty()) {
                setCheckerIds(userIds, 2)
                viewModel.setOtherChecker(ARouter.getInstance().navigation(UserService::class.java)
                        .getUsersByIds(QueryUtils.parseLongIds(userIds)))
            }
        }
    }

    /**
     * Makes the state match a condition that may arrive already filled, such as one carried over
     * from an earlier filter session.
     */
    private fun applyToState() {
        viewModel.setStatus(condition.status)
        val mine = QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId))
        viewModel.setSelectedPosition(when {
            condition.checker_ids.isNullOrEmpty() -> 0
            // Only an exact match with the current user's joined id counts as mine; any other
            // non-empty ids select others.
            condition.checker_ids == mine -> 1
            else -> 2
        })
        notifyFilterCount()
    }

    private fun notifyFilterCount() {
        // Runs the count query on every change, on the calling thread, and converts the result
        // with toInt.
        onFilterCountChangedListener?.onFilterCountChanged(viewModel.queryTaskCount(condition).toInt())
    }

    fun setOnFilterCountChangedListener(listener: TaskFilterView.OnFilterCountChangedListener) {
        onFilterCountChangedListener = listener
        // Before the fragment is added, the first count is sent later by applyToState in
        // onViewCreated.
        if (isAdded) {
            notifyFilterCount()
        }
    }

    /**
     * Returns the condition the rows edit in place.
     */
    fun getFilterCondition(): TaskFilterCondition = condition

    /**
     * Reset button of the filter panel: back to any status and any checker.
     */
    fun handleBackClick() {
        clearFilter()
    }

    /**
     * Clears status and checker, keeping the project and the searched text.
     */
    fun clearFilter() {
        // Ignored until added, so a reset on a fragment that is not added neither edits the
        // condition nor notifies.
        if (!isAdded) return
        condition.status = 0
        condition.checker_ids = ""
        viewModel.resetCondition()
        // The listener gets the count for the cleared condition straight away.
        notifyFilterCount()
    }

    companion object {
        fun newInstance(condition: TaskFilterCondition): TaskFilterFragment {
            return TaskFilterFragment().apply {
                arguments = Bundle().apply { putParcelable("TASK_FILTER_CONDITION", condition) }
            }
        }
    }
}
