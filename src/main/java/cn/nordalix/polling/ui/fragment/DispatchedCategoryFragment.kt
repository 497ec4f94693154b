/*
 * Shows a task's top categories as scrollable tabs and, below them, the category paths of the
 * selected tab. onViewCreated creates the presenter first and then the views, because initViews
 * already calls it. Tabs come straight from getCategoryList for the current user. Selecting a tab
 * stores its key in selectedKey and calls renameCategory, and the list is filled when the
 * presenter calls showCategories back. A returning result with request code 106 and result code 11
 * repeats the request for the stored key.
 */
package cn.nordalix.polling.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.name.UserSession
import app.polling.category.DispatchCategoryPathAdapter
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.CategoryListView
import cn.nordalix.polling.biz.presenter.category.CategoryNameContract
import cn.nordalix.polling.biz.presenter.category.DispatchedCategoryPresenter
import cn.nordalix.polling.entity.vo.CategoryLeafShowVO
import cn.nordalix.polling.entity.vo.CategoryPathShowVO
import cn.nordalix.polling.ui.activity.IssueListActivity
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import listener.CategoryAdapterListener
import polling.binding.DispatchedCategoryBinding
import widget.dialog.LoadingDialogManager

/**
 * Implements CategoryListView so the presenter can push results and loading state back into this
 * fragment.
 */
class DispatchedCategoryFragment : BaseFragment(), CategoryListView {

    /**
     * Set in initPresenter, which onViewCreated runs before initViews.
     */
    lateinit var mPresenter: CategoryNameContract
    private lateinit var mAdapter: DispatchCategoryPathAdapter
    /**
     * Read lazily on first use; the fallback only applies when arguments is null, because
     * Bundle.getLong returns 0 for a missing key.
     */
    private val mTaskId by lazy {
        arguments?.getLong("TASK_ID")
                ?: DefaultValues.invalidLong
    }
    /**
     * Key of the current tab; empty until the first tab is added or selected.
     */
    private var selectedKey = ""

    /**
     * Null until onCreateView, so every access uses ?. and does nothing while it is unset.
     */
    private var binding: DispatchedCategoryBinding? = null

    private fun initPresenter() {
        mPresenter = DispatchedCategoryPresenter(this)
    }

    private fun initViews() {
        mAdapter = DispatchCategoryPathAdapter(ArrayList(), object : CategoryAdapterListener {
            override fun onCategoryPathClick(vo: CategoryPathShowVO, position: Int) {
            }

            override fun onCategoryLeafClick(vo: CategoryLeafShowVO, position: Int) {
                // Copies the leaf's uuids; an empty list gets invalidLong as a string, so
                // IssueListActivity always receives at least one entry.
                val issueUuidList = ArrayList<String>().apply {
                    this.addAll(vo.issueUuids)
                }
                if (issueUuidList.isEmpty()) {
                    issueUuidList.add(DefaultValues.invalidLong.toString())
                }
                IssueListActivity.start(hostActivity, mTaskId, vo.category.key, issueUuidList)
            }

            override fun onEmptyClick() {
            }
        })
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list_hint, null)
        mAdapter.setEmptyView(emptyView)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        binding?.recyclerView?.adapter = mAdapter
        binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tags are always the category keys set when the tabs are added.
                selectedKey = tab.tag as String
                mPresenter.renameCategory(mTaskId, selectedKey)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The list is fetched synchronously here, before any tab exists.
        val categoryList = mPresenter.getCategoryList(mTaskId, UserSession.getInstance().userId)
        binding?.tabLayout?.apply {
            // Tabs are only added while there are fewer than categories; for example, 0 tabs and 3
            // categories adds three tabs.
            if (this.tabCount < categoryList.size) {
                categoryList.forEachIndexed { index, category ->
                    // The first top category starts selected
                    val isSelected = index == 0
                    if (isSelected) {
                        selectedKey = category.key
                    }
                    // The listener is registered first, so selecting the first tab here fires
                    // onTabSelected and loads its paths straight away.
                    this.addTab(this.newTab().setText(category.name).setTag(category.key), isSelected)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        initViews()
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showError() {
        LoadingDialogManager.getInstance().showLoading(hostActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this code pair reloads the list for the tab that is still selected.
        if (requestCode == 106
                && resultCode == 11) {
            mPresenter.renameCategory(mTaskId, selectedKey)
        }
    }

    override fun showCategories(result: MutableList<CategoryPathShowVO>) {
        // Replaces the adapter's whole list with the presenter's result.
        mAdapter.setList(result)
    }

    companion object {
        private val TAG = DispatchedCategoryFragment::class.java.simpleName
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        binding = DispatchedCategoryBinding.inflate(inflater, container, false)
        return binding?.root
    }
}
