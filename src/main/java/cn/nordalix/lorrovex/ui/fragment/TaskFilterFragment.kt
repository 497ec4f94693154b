/*
 * Shows an Epoxy filter panel with a task status row and, only when the view model reports task
 * permission, a checker row. Checker positions 0, 1 and 2 map to empty checker_ids, the current
 * user's joined id, or ids returned by the person picker. Each change is written into condition
 * first, then mirrored into the MvRx view model so createController redraws. After that the view
 * model counts the matching tasks and the count goes to the registered listener. resetFilter
 * rebuilds the display state from the condition when the panel is shown again, and clearFilter
 * empties it. Both do nothing until the fragment is added.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.db.QueryUtils
import app.name.UserSession
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.SelectPersonNavigator
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.domain.enumeration.TaskStatusEnum
import cn.nordalix.lorrovex.ui.epoxy.view.TaskCheckerFilterView
import cn.nordalix.lorrovex.ui.epoxy.view.TaskCheckerFilterViewModel
import cn.nordalix.lorrovex.ui.epoxy.view.TaskStatusFilterView
import cn.nordalix.lorrovex.ui.epoxy.view.TaskStatusFilterViewModel
import cn.nordalix.lorrovex.ui.epoxy.vm.TaskFilterViewModel
import cn.nordalix.lorrovex.ui.widget.filter.TaskFilterView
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

    /**
     * Fragment-scoped display state: status, checker position, other checkers and the permission
     * flag.
     */
    private val viewModel: TaskFilterViewModel by fragmentViewModel()

    /**
     * Public so the host can read the edited condition; without the argument a default
     * TaskFilterCondition is used.
     */
    val condition: TaskFilterCondition by lazy {
        arguments?.getParcelable<TaskFilterCondition>("TASK_FILTER_CONDITION") ?: TaskFilterCondition()
    }

    /**
     * Null until setOnFilterCountListener runs, and counts computed before then are dropped.
     */
    private var onFilterCountListener: TaskFilterView.OnFilterCountListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentBackgroundColor(R.color.white)
        // The answer lands in hasTaskPermission, which decides whether createController adds the
        // checker row.
        viewModel.checkTaskPermission(condition.project_id)
        resetFilter()
    }

    /**
     * A null status in state shows as TaskStatusEnum.ALL.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        TaskStatusFilterViewModel()
                .identifier("filter_task_status")
                .customName(getString(R.string.plan_node_filter_status))
                .selectedPosition(state.status ?: TaskStatusEnum.ALL.key)
                .onSelectStatusListener(object : TaskStatusFilterView.OnItemSelectedListener {
                    override fun onItemSelected(key: Int) {
                        // The condition is written before counting, so the reported count already
                        // reflects the new status.
                        condition.status = key
                        viewModel.setStatus(key)
                        notifyFilterCount()
                    }
                })
                .addTo(this)

        // Only a user who may see every task can filter by checker.
        if (state.hasTaskPermission == true) {
            TaskCheckerFilterViewModel()
                    .identifier("filter_task_checker")
                    .customName(getString(R.string.building_checker_person))
                    .selectedPosition(state.selectedPosition ?: 0)
                    .itemValueStr(state.otherCheckerNameStr)
                    .onSelectCheckerListener(object : TaskCheckerFilterView.OnSelectCheckerListener {
                        override fun onSelect(position: Int) {
                            onCheckerSelected(position)
                        }
                    })
                    .addTo(this)
        }
    }

    private fun onCheckerSelected(position: Int) {
        when (position) {
            // Empty means any checker; resetFilter maps empty or null back to position 0.
            0 -> setCheckerIds("", 0)
            1 -> setCheckerIds(QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId)), 1)
            // The other checkers come back from the person picker as request 104.
            else -> SelectPersonNavigator.openSelectPerson(requireActivity(), true,
                    getString(R.string.building_checker_person), condition.checker_ids ?: "", "", null)
        }
    }

    private fun setCheckerIds(checkerIds: String, position: Int) {
        condition.checker_ids = checkerIds
        viewModel.setSelectedPosition(position)
        // Positions 0 and 1 clear the other checkers; for position 2, onActivityResult sets them
        // after this call.
        if (position != 2) {
            viewModel.setOtherChecker(null)
        }
        // The count only reads condition, so it is already correct before onActivityResult stores
        // the other checkers.
        notifyFilterCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one returning no ids, changes nothing and sends no new count.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val userIds = data?.getStringExtra("USER_IDS")
            if (!userIds.isNullOrEmpty()) {
                setCheckerIds(userIds, 2)
                viewModel.setOtherChecker(ARouter.getInstance().navigation(UserService::class.java)
                        .getUsersByIds(QueryUtils.parseLongIds(userIds)))
            }
        }
    }

    private fun notifyFilterCount() {
        // The view model counts tasks matching the whole condition; the result is narrowed to Int
        // for the listener.
        onFilterCountListener?.onFilterCountChanged(viewModel.countTasks(condition).toInt())
    }

    fun setOnFilterCountListener(listener: TaskFilterView.OnFilterCountListener) {
        onFilterCountListener = listener
        // Registering on an added fragment sends the current count at once; before that,
        // resetFilter in onViewCreated sends the first count.
        if (isAdded) {
            notifyFilterCount()
        }
    }

    /**
     * Reset button of the filter panel: back to any status and any checker, keeping the project.
     */
    fun clearFilter() {
        if (!isAdded) return
        // project_id and every other field of the condition stay as they are.
        condition.status = 0
        condition.checker_ids = ""
        viewModel.resetCondition()
        notifyFilterCount()
    }

    /**
     * Shows the condition as it stands again, when the kept panel is opened once more.
     */
    fun resetFilter() {
        if (!isAdded) return
        // Status and checker position are both rebuilt from the condition, so changes made through
        // other views are shown.
        viewModel.setStatus(condition.status)
        val mine = QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId))
        // An exact string match: a picker answer holding only the current user's id reopens as
        // position 1.
        viewModel.setSelectedPosition(when {
            condition.checker_ids.isNullOrEmpty() -> 0
            condition.checker_ids == mine -> 1
            else -> 2
        })
        notifyFilterCount()
    }

    companion object {
        /**
         * The condition is stored under "TASK_FILTER_CONDITION", the key the lazy condition reads.
         */
        fun newInstance(condition: TaskFilterCondition): TaskFilterFragment {
            return TaskFilterFragment().apply {
                arguments = Bundle().apply { putParcelable("TASK_FILTER_CONDITION", condition) }
            }
        }
    }
}
