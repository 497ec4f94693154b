/*
 * Shows the task's drawings with issue pins, or a hint when there is nothing to draw.
 * onViewCreated reads the task from the arguments and asks the activity-wide IssueManagerViewModel
 * for the house area. It then either shows the hint or sets up the plan list, its tap listener and
 * the pins. Pin taps open the host IssueManagerActivity's filter dialog, and other taps launch
 * AddIssueActivity. onDismiss2 redraws the pins from the view model. The binding lives from
 * onCreateView to onDestroyView, and every use goes through a null-safe call.
 */
package cn.nordalix.prirerio.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.ui.binding.PlanCheckBinding
import cn.nordalix.prirerio.biz.viewmodel.IssueManagerViewModel
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.prirerio.ui.activity.IssueManagerActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import listener.OnAddOrEditIssueListener

/**
 * 图纸模式：the task's house drawings with one pin per room that has issues. Tapping a pin opens
 * that room's issues, tapping the drawing elsewhere adds an issue to the room tapped.
 */
class PlanCheckFragment : BaseFragment(), BaseFragment.DismissListener {

    private var binding: PlanCheckBinding? = null
    private var taskInfo: TaskInfoBo? = null

    /**
     * Scoped to requireActivity(), so this fragment shares one view model instance with its host
     * activity and the activity's other fragments; it is created on first use, which happens in
     * onViewCreated.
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
        // newInstance stores the task as Serializable under this key; a missing or other-typed
        // value leaves taskInfo null, and the null is handed on to the view model unchanged.
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        val areaClass = viewModel.getAreaClass(taskInfo)
        // Without a house area or without drawings only the hint shows.
        if (areaClass == null || areaClass.drawing_md5s.isNullOrEmpty()) {
            binding?.planHintRoot?.visibility = View.VISIBLE
            binding?.planList?.visibility = View.GONE
            return
        }
        binding?.planHintRoot?.visibility = View.GONE
        binding?.planList?.visibility = View.VISIBLE
        binding?.planList?.apply {
            setupByArea(areaClass)
            setAreaClass(areaClass)
            setOnAddOrEditIssueListener(object : OnAddOrEditIssueListener {
                override fun onIssuesClick(issueAreaInfoList: List<IssueAreaInfo>) {
                    // ClickFilter.isFastClick swallows a repeated tap so one gesture cannot open
                    // the dialog twice.
                    if (ClickFilter.isFastClick()) return
                    // A null condition ends the tap with no dialog, and a host other than
                    // IssueManagerActivity makes the cast null, so nothing opens either.
                    val condition = viewModel.buildIssueFilterCondition(taskInfo, issueAreaInfoList) ?: return
                    (activity as? IssueManagerActivity)?.showFilterDialog(condition)
                }

                override fun onAddOrEditIssue(issueAreaInfo: IssueAreaInfo, isSubArea: Boolean) {
                    if (ClickFilter.isFastClick()) return
                    // Request 106 is answered by IssueManagerActivity with a sync and refresh.
                    AddIssueActivity.launch(requireActivity(), 106, taskInfo, issueAreaInfo.area_class_id)
                }
            })
        }
        // Pins are set only after the listener and area are in place, on the path where drawings
        // exist.
        showIssuePins()
    }

    /**
     * One pin per room: the number of its issues.
     */
    private fun showIssuePins() {
        // Counts issues per room: issues with area_class_id 5, 5 and 9 give IssueAreaInfo(5, 2)
        // and IssueAreaInfo(9, 1); rooms without issues get no pin.
        val pins = viewModel.listIssues(taskInfo)
                .groupBy { it.area_class_id }
                .map { IssueAreaInfo(it.key, it.value.size) }
        binding?.planList?.setIssueList(pins)
        // setIssueList only stores the pins; refreshPlanViews redraws the drawings with them.
        binding?.planList?.refreshPlanViews()
    }

    /**
     * Drops the pin selection after the issue sheet is closed.
     */
    fun clearPlanView() {
        binding?.planList?.clearPlanViews()
    }

    override fun onDismiss2() {
        // Only the drawing branch set up the plan list, so pins are not pushed when the hint is
        // showing.
        if (binding?.planList?.visibility == View.VISIBLE) {
            showIssuePins()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding releases the destroyed view; later calls such as clearPlanView then
        // find null and do nothing.
        binding = null
    }

    companion object {
        fun newInstance(taskInfo: TaskInfoBo?): PlanCheckFragment {
            return PlanCheckFragment().apply {
                arguments = Bundle().apply { putSerializable("TASK_INFO", taskInfo) }
            }
        }
    }
}
