/*
 * Shows the task's house drawings in a plan list view, or only a hint when the task's house area
 * is missing or has no drawings. onViewCreated reads the task from the arguments and asks the
 * activity-scoped IssueManagerViewModel for the area. It then wires pin taps to the activity's
 * filter sheet and taps elsewhere on a drawing to AddIssueActivity, and finally draws the pins.
 * showIssuePins counts the task's issues per area_class_id. It runs at creation and again from
 * onDismiss2 while the drawings are visible. Every view access goes through the nullable binding,
 * so calls arriving after onDestroyView do nothing.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.lorrovex.biz.viewmodel.IssueManagerViewModel
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.ui.activity.AddIssueActivity
import cn.nordalix.lorrovex.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import lorrovex.binding.PlanCheckBinding
import lorrovex.listener.IssueAreaCallback

/**
 * 图纸模式：the task's house drawings with one pin per room that has issues. Tapping a pin opens
 * that room's issues, tapping the drawing elsewhere adds an issue to the room tapped.
 */
class PlanCheckFragment : BaseFragment(), BaseFragment.DismissListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: PlanCheckBinding? = null
    /**
     * Stays null when the argument is missing or is not a TaskInfoBo; it is passed on to the view
     * model as it is.
     */
    private var taskInfo: TaskInfoBo? = null

    /**
     * Scoped to the activity, so the hosting activity and any fragment resolving it the same way
     * share one instance; requireActivity throws if this is first read before the fragment is
     * attached.
     */
    private val viewModel: IssueManagerViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(IssueManagerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PlanCheckBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast turns a value of another type into null instead of throwing.
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        val areaClass = viewModel.getAreaClass(taskInfo)
        // Without a house area or without drawings only the hint shows.
        if (areaClass == null || areaClass.drawing_md5s.isNullOrEmpty()) {
            binding?.noPlanHintLayout?.visibility = View.VISIBLE
            binding?.planListView?.visibility = View.GONE
            return
        }
        binding?.noPlanHintLayout?.visibility = View.GONE
        binding?.planListView?.visibility = View.VISIBLE
        binding?.planListView?.apply {
            setupByArea(areaClass)
            setAreaClassOnPlans(areaClass)
            setOnAddOrEditIssueListener(object : IssueAreaCallback {
                override fun onIssuesClicked(issueAreaInfoList: List<IssueAreaInfo>) {
                    if (ClickFilter.isFastClick()) return
                    // A null condition from the view model ends the tap without a sheet; the
                    // read-only callback list is copied because the view model takes a mutable
                    // list.
                    val condition = viewModel.buildIssueFilterCondition(taskInfo, issueAreaInfoList.toMutableList()) ?: return
                    (activity as? IssueManagerActivity)?.showFilterSheet(condition)
                }

                override fun onAddIssue(issueAreaInfo: IssueAreaInfo, isSubArea: Boolean) {
                    if (ClickFilter.isFastClick()) return
                    // Request 106 is answered by IssueManagerActivity with a sync and refresh.
                    AddIssueActivity.launch(requireActivity(), 106, taskInfo, issueAreaInfo.area_class_id)
                }
            })
        }
        showIssuePins()
    }

    /**
     * One pin per room: the number of its issues.
     */
    private fun showIssuePins() {
        // Rooms are keyed by area_class_id, so issues in rooms 5, 5 and 9 give two pins, (5, 2)
        // and (9, 1); rooms without issues get no pin.
        val pins = viewModel.getIssueList(taskInfo)
                .groupBy { it.area_class_id }
                .map { IssueAreaInfo(it.key, it.value.size) }
        binding?.planListView?.setIssueList(pins)
        // The counts are handed over first and the plans are reloaded afterwards, so the redraw
        // uses the new counts.
        binding?.planListView?.reloadPlanViews()
    }

    /**
     * Drops the pin selection after the issue sheet is closed.
     */
    fun releasePlanView() {
        binding?.planListView?.releasePlanViews()
    }

    override fun onDismiss2() {
        // With the hint shown there is no plan list to refresh.
        if (binding?.planListView?.visibility == View.VISIBLE) {
            showIssuePins()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * A null task is stored as it is under "TASK_INFO", the key onViewCreated reads.
         */
        fun newInstance(taskInfo: TaskInfoBo?): PlanCheckFragment {
            return PlanCheckFragment().apply {
                arguments = Bundle().apply { putSerializable("TASK_INFO", taskInfo) }
            }
        }
    }
}
