/*
 * Runs the first step of an issue dispatch flow: a scrollable row of top-level category tabs, with
 * a list of category paths for the selected tab below it. The tabs are built once from the top
 * categories that the shared view model returns for the task and the current user. Selecting a tab
 * asks the view model to load that tab's key. Each list the view model then emits refills the
 * adapter and re-marks the category already chosen. Tapping a leaf stores its category in the view
 * model and asks the host activity to show step two.
 */
package cn.nordalix.polling.ui.fragment.issuedispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.vm.IssueDispatchViewModel
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import cn.nordalix.polling.ui.activity.IssueDispatchActivity
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.polling.category.SimpleCategoryPathAdapter
import listener.CategoryAdapterListener
import polling.binding.IssueDispatchStepOneBinding

class StepOneCategoryFragment : BaseFragment() {
    private lateinit var viewModel: IssueDispatchViewModel
    private lateinit var topCategories: List<PollingTaskTopCategory>
    private lateinit var adapter: SimpleCategoryPathAdapter
    private var binding: IssueDispatchStepOneBinding? = null
    /**
     * Falls back to DefaultValues.invalidLong only when the fragment has no arguments at all; a
     * bundle without the key yields Bundle's default of 0.
     */
    private val taskId: Long by lazy {
        arguments?.getLong(TASK_ID_KEY) ?: DefaultValues.invalidLong
    }

    companion object {
        private val TAG = StepOneCategoryFragment::class.java.simpleName
        private const val STEP_NUM = 1
        private const val TASK_ID_KEY = "TASK_ID"

        /**
         * The task id goes into the arguments bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(taskId: Long): StepOneCategoryFragment {
            return StepOneCategoryFragment().apply {
                arguments = Bundle().apply {
                    putLong(TASK_ID_KEY, taskId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IssueDispatchStepOneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        // Scoping the view model to the host activity lets all three step fragments read and write
        // the same selections.
        viewModel = ViewModelProviders.of(hostActivity).get(IssueDispatchViewModel::class.java)
        // The tabs built in initViews iterate this list, so this query has to run before
        // initViews.
        topCategories = viewModel.queryTopCategories(taskId, UserSession.getInstance().userId)
        // LiveData delivers values only once the fragment is started, which is after initViews has
        // assigned adapter; re-applying the selection keeps the chosen leaf highlighted after a
        // tab switch.
        viewModel.getCategories().observe(this, Observer { categoryPathList ->
            adapter.setList(categoryPathList)
            selectCategory(viewModel.getCategory())
        })
    }

    private fun initViews() {
        // Step Num
        val stepHintView = layoutInflater.inflate(R.layout.polling_issue_dispatch_step_hint, null).apply {
            findViewById<TextView>(R.id.tv_step_num).text = getString(R.string.polling_step_info, STEP_NUM)
            findViewById<TextView>(R.id.tv_step_name).text = getString(R.string.polling_mark_category)
        }
        // 专业类型
        adapter = SimpleCategoryPathAdapter(ArrayList(), object : CategoryAdapterListener {
            // Path clicks are ignored; only a leaf completes this step.
            override fun onCategoryPathClick(vo: CategoryPathShowVO, pathPosition: Int) {
            }

            override fun onCategoryLeafClick(vo: CategoryLeafShowVO, leafPosition: Int) {
                viewModel.setCategory(vo.category)
                navigateBackToActivity()
            }

            override fun onEmptyClick() {
                // do nothing
            }
        })
        // The header shows the step number and name, and it scrolls with the list.
        adapter.addHeaderView(stepHintView)
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list_hint, null)
        adapter.setEmptyView(emptyView)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        binding?.recyclerView?.adapter = adapter
        binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        // The listener is registered before the tabs are added, so adding the preselected tab
        // fires onTabSelected and loads its categories.
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag holds the category key that was attached when the tab was created below.
                val categoryKey = tab.tag as String
                viewModel.loadCategory(getTaskIdValue(), categoryKey)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        binding?.tabLayout?.apply {
            // For example, if the chosen category's pathNodeKeys contains the key of the third top
            // category, the third tab (index 2) is added as selected; otherwise the first tab is.
            val currentTopCategoryIndex = getCurrentTopCategoryIndex()
            topCategories.forEachIndexed { index, category ->
                addTab(newTab().setText(category.name).setTag(category.key), index == currentTopCategoryIndex)
            }
        }
    }

    /**
     * This cast succeeds only when the fragment is hosted by IssueDispatchActivity.
     */
    private fun navigateBackToActivity() {
        (hostActivity as IssueDispatchActivity).showStepTwo()
    }

    /**
     * Scans the top categories in order and returns the first one whose key appears in the current
     * category's pathNodeKeys. Returns 0 when no category is chosen yet or when nothing matches.
     */
    private fun getCurrentTopCategoryIndex(): Int {
        viewModel.getCategory()?.apply {
            topCategories.forEachIndexed { index, category ->
                if (pathNodeKeys.contains(category.key)) {
                    return index
                }
            }
        }
        return 0
    }

    private fun getTaskIdValue(): Long {
        return taskId
    }

    /**
     * A null category leaves the adapter's existing selection untouched.
     */
    private fun selectCategory(category: Category?) {
        category?.apply {
            adapter.setSelectedKey(key)
        }
    }
}
