/*
 * Shows a one-row Epoxy filter panel for choosing the poster tasks' checker. Row positions 0, 1
 * and 2 stand for checker_ids being empty, the current user's joined id, or ids returned by the
 * poster user picker. Every choice is written straight into condition.checker_ids, and the MvRx
 * view model is updated so createController redraws the row. resetFilter works the other way,
 * deriving the position back from checker_ids, so the condition is the source and the view model
 * mirrors it. clearFilter and resetFilter do nothing until the fragment is added.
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
import cn.nordalix.lorrovex.ui.epoxy.view.TaskCheckerFilterView
import cn.nordalix.lorrovex.ui.epoxy.view.TaskCheckerFilterViewModel
import cn.nordalix.lorrovex.ui.epoxy.vm.PosterTaskFilterViewModel
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.airbnb.mvrx.fragmentViewModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 海报任务筛选：验收人（全部 / 我的 / 其他验收人）。Changes are written into the condition handed
 * in, which the poster list sends to the server.
 */
class PosterTaskFilterFragment : BaseEpoxyFragment() {

    /**
     * Scoped to this fragment; it holds only display state, while the filter values live in
     * condition.
     */
    private val viewModel: PosterTaskFilterViewModel by fragmentViewModel()

    /**
     * Public so the host can read the edited condition; without the argument a default
     * TaskFilterCondition is used.
     */
    val condition: TaskFilterCondition by lazy {
        arguments?.getParcelable<TaskFilterCondition>("TASK_FILTER_CONDITION") ?: TaskFilterCondition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentBackgroundColor(R.color.white)
        viewModel.checkTaskPermission(condition.project_id)
        // Brings the row in line with the condition that was handed in; by this point the fragment
        // is added, so the isAdded guard passes.
        resetFilter()
    }

    /**
     * Re-run on every state change; a null position shows as 0, all checkers.
     */
    override fun createController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        TaskCheckerFilterViewModel()
                .identifier("filter_poster_checker")
                .customName(getString(R.string.building_checker_person))
                .selectedPosition(state.selectedPosition ?: 0)
                .itemValueStr(state.otherCheckerNameStr)
                .onSelectCheckerListener(object : TaskCheckerFilterView.OnSelectCheckerListener {
                    override fun onSelect(position: Int) {
                        when (position) {
                            // An empty string means all checkers; resetFilter maps both empty and
                            // null back to position 0.
                            0 -> setCheckerIds("", 0)
                            // The same joined string is what resetFilter compares against to
                            // recognise position 1.
                            1 -> setCheckerIds(QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId)), 1)
                            // The other checkers come back from the poster user picker as request 104.
                            else -> SelectPersonNavigator.openSelectPosterUser(requireActivity(), true,
                                    getString(R.string.building_checker_person), condition.checker_ids ?: "", null)
                        }
                    }
                })
                .addTo(this)
    }

    private fun setCheckerIds(checkerIds: String, position: Int) {
        condition.checker_ids = checkerIds
        viewModel.setSelectedPosition(position)
        // Position 2 keeps the other checkers; onActivityResult stores them right after this call.
        if (position != 2) {
            viewModel.setOtherChecker(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one returning no ids, leaves the condition and the row unchanged.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            val userIds = data?.getStringExtra("USER_IDS")
            if (!userIds.isNullOrEmpty()) {
                setCheckerIds(userIds, 2)
                // The picked ids are parsed back to longs and resolved to users through the
                // ARouter-provided UserService, and the users are handed to the view model.
                viewModel.setOtherChecker(ARouter.getInstance().navigation(UserService::class.java)
                        .getUsersByIds(QueryUtils.parseLongIds(userIds)))
            }
        }
    }

    /**
     * Reset button of the filter panel.
     */
    fun clearFilter() {
        if (!isAdded) return
        // The condition is reset first and the view model next, so the row redraws from cleared
        // state.
        condition.resetPosterCondition()
        viewModel.resetCondition()
    }

    /**
     * Shows the condition as it stands again, when the kept panel is opened once more.
     */
    fun resetFilter() {
        if (!isAdded) return
        val mine = QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId))
        // An exact match only: if the picker returned just the current user's id, the row reopens
        // on position 1, not 2; ids of several users give position 2.
        viewModel.setSelectedPosition(when {
            condition.checker_ids.isNullOrEmpty() -> 0
            condition.checker_ids == mine -> 1
            else -> 2
        })
    }

    companion object {
        /**
         * The condition is stored under "TASK_FILTER_CONDITION", the key the lazy condition reads.
         */
        fun newInstance(condition: TaskFilterCondition): PosterTaskFilterFragment {
            return PosterTaskFilterFragment().apply {
                arguments = Bundle().apply { putParcelable("TASK_FILTER_CONDITION", condition) }
            }
        }
    }
}
