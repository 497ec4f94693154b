/*
 * Runs the second step of the dispatch flow: it lists score-rule conditions taken from the shared
 * activity-scoped view model. Picking one stores its position as the condition and moves on to
 * step three. The observer is registered and the adapter is built before refreshScoreRule is
 * called, so the emitted list lands in a ready adapter. When the view model emits null, the
 * condition card is hidden, the next-step button is shown and the condition is stored as -1. The
 * user then continues with that button.
 */
package cn.nordalix.polling.ui.fragment.issuedispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.vm.IssueDispatchViewModel
import cn.nordalix.polling.ui.activity.IssueDispatchActivity
import cn.nordalix.polling.ui.adapter.IssueConditionAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import polling.binding.IssueDispatchStepTwoBinding

class StepTwoConditionFragment : BaseFragment() {
    private lateinit var viewModel: IssueDispatchViewModel
    private lateinit var adapter: IssueConditionAdapter
    private var binding: IssueDispatchStepTwoBinding? = null

    companion object {
        private val TAG = StepTwoConditionFragment::class.java.simpleName
        private const val STEP_NUM = 2

        fun newInstance(): StepTwoConditionFragment {
            return StepTwoConditionFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IssueDispatchStepTwoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
        // This is triggered last, after initViews has created the adapter that the observer fills.
        viewModel.refreshScoreRule()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(hostActivity).get(IssueDispatchViewModel::class.java)
        viewModel.getScoreRules().observe(this, Observer { scoreRules ->
            showConditions(scoreRules)
            updateSelection(scoreRules)
        })
    }

    /**
     * Restores the highlight only when there are at least two rules. A null, empty or single-rule
     * list leaves the adapter with no selection.
     */
    private fun updateSelection(scoreRules: List<String>?) {
        if (!scoreRules.isNullOrEmpty() && scoreRules.size > 1) {
            // The stored condition is used directly as the adapter position, and a null condition
            // skips the restore.
            viewModel.getCondition()?.apply {
                adapter.setSelectedPosition(this)
            }
        }
    }

    private fun initViews() {
        binding?.stepHint?.apply {
            stepNum.text = getString(R.string.polling_step_info, STEP_NUM)
            stepName.text = getString(R.string.polling_mark_condition)
        }
        adapter = IssueConditionAdapter(ArrayList())
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL))
        // When ClickFilter.isFastClick() reports true, the tap returns early: it neither changes
        // the selection nor navigates.
        adapter.setOnItemClickListener { _, view, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            // The same position is used as the highlighted row and as the stored condition, so a
            // later visit restores it through updateSelection.
            adapter.setSelectedPosition(position)
            viewModel.setCondition(position)
            goToNextStep()
        }
        // This button is made visible by showConditions when there are no conditions to pick from.
        binding?.nextStepButton?.setOnClickListener{ goToNextStep() }
    }

    private fun goToNextStep() {
        (hostActivity as IssueDispatchActivity).showStepThree()
    }

    /**
     * A null list means the task has no conditions. An empty list takes the else branch and adds
     * no rows.
     */
    private fun showConditions(conditions: List<String>?) {
        if (conditions == null) {
            binding?.nextStepButton?.visibility = View.VISIBLE
            binding?.conditionCard?.visibility = View.GONE
            binding?.stepHint?.stepName?.text = getString(R.string.polling_no_condition_hint)
            // The -1 marks "no condition" for the rest of the flow.
            viewModel.setCondition(-1) // No condition
        } else {
            adapter.addData(conditions)
        }
    }
}
