/*
 * Lets the user browse the category tree under one root category and then confirm that root.
 * initData takes the root id from the RootCategoryInfo extra and asks CheckItemViewModel to load
 * check items for the current team. When the view model's loading flag turns false, setupTreeView
 * fills the list from CategoryManager. Tapping a category that has children drills down, recording
 * it in categoryPath and adding a breadcrumb; removing breadcrumbs rewinds both. Confirming
 * returns the same RootCategoryInfo as RESULT_OK.
 */
package cn.nordalix.collaboration.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import collaboration.binding.PreviewRootCategoryBinding
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.vm.CheckItemViewModel
import cn.nordalix.collaboration.ui.adapter.RootCategoryAdapter
import cn.nordalix.widget.crumbview.BreadCrumbView
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import java.util.LinkedList

class PreviewRootCategoryActivity : TitleActivity() {

    private lateinit var binding: PreviewRootCategoryBinding
    private var rootCategoryIds: LongArray? = null
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER

    override fun isPageStatsDisabled(): Boolean = false

    private var categoryPath = LinkedList<Category>() // 类别选择路径
    private lateinit var mOriginalTreeList: List<Category>// 原始树形列表展示数据结构
    private val categoryAdapter = RootCategoryAdapter()
    /**
     * The activity must be started with this extra, as start does; without it the cast throws the
     * first time the property is read.
     */
    private val rootCategoryInfo: RootCategoryInfo by lazy {
        intent.getSerializableExtra("root_category_info") as RootCategoryInfo
    }
    private val checkItemViewModel by lazy {
        ViewModelProviders.of(this).get(CheckItemViewModel::class.java)
    }
    /**
     * Resolved through ARouter when the activity is constructed; it is used only to read the
     * current team.
     */
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewRootCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    private fun initData() {
        teamService.getCurrentTeam()?.let {
            // If there is no current team, teamId keeps the invalid default and the load is
            // requested with that value.
            teamId = it.id
        }
        // The array always holds exactly one id. For id 42, the join below passes the string "42"
        // to loadCheckItem.
        rootCategoryIds = longArrayOf(rootCategoryInfo.id)
        checkItemViewModel.loading.let {
            it.observe(this, Observer(this::onLoadingChanged))
        }
        checkItemViewModel.loadCheckItem(this, teamId, rootCategoryIds?.toList()?.let { TextUtils.join(",", it) })
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // The loading LiveData must not emit null, because the value is force-unwrapped here.
        if (isLoading!!) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            // The tree is built only after loading finishes, so CategoryManager is read once the
            // check items are loaded.
            setupTreeView()
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun setupTreeView() {
        setTitleRes(R.string.collaboration_preview_root_category)
        if (rootCategoryIds == null) {
            return
        }
        var list = CategoryManager.getInstance().getSortedCategories(rootCategoryIds!!.toList())
        mOriginalTreeList=list
        categoryAdapter.setList(list)
        binding.categoryList.adapter = categoryAdapter
        binding.categoryList.layoutManager = LinearLayoutManager(this)
        categoryAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        binding.breadCrumbView.stakeChangeListener = object : BreadCrumbView.StakeChangeListener {
            override fun onItemsChanged() {
                // The root crumb is always present, so the bar is shown only once at least one
                // category has been entered.
                val visibility = if (binding.breadCrumbView.itemCount > 1) View.VISIBLE else View.GONE
                binding.breadCrumbView.visibility = visibility
            }

            override fun onItemsRemoved(crumbId: Int, crumbItemCount: Int) {
                // Crumb 0 is the root, and crumb i stands for categoryPath[i - 1]. Removing back
                // to the root restores the top-level list.
                if (crumbId == 0) {
                    categoryPath.clear()
                    categoryAdapter.setList(mOriginalTreeList)
                } else if (crumbId < categoryPath?.size!!) {
                    // Example: with path [A, B, C], crumbId 1 passes 1 < 3, shows A's children and
                    // trims the path to [A]. crumbId 3 equals the size, which is the crumb already
                    // shown, so nothing changes.
                    val category = categoryPath?.get(crumbId - 1)
                    // The subList view is copied into a new LinkedList, so the trimmed path does
                    // not depend on the old list.
                    categoryPath = LinkedList(categoryPath?.subList(0, crumbId))
                    categoryAdapter.setList(category?.sortedChildren)
                }
            }
        }
        binding.breadCrumbView.addCrumb(getString(R.string.collaboration_root_category_first_node))
        // When there is only one top-level category, it is opened straight away, so the user
        // starts inside its children.
        if (mOriginalTreeList.size == 1) {
            navigateToCategory(mOriginalTreeList[0])
        }
        binding.selectThisRootButton.setOnClickListener {view->
            onConfirmClick(view)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        navigateToCategory(categoryAdapter.getItem(position))
    }


    private fun onConfirmClick(view: View) {
        // Passes the click to the autotrack injector by hand, before the result is built.
        ViewClickInjector.viewOnClick(null,view)
        val intent =Intent()
        // The original RootCategoryInfo is returned unchanged, whichever category is being
        // browsed.
        intent.putExtra("root_category_info",rootCategoryInfo)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    private fun navigateToCategory(category: Category) {
        val children = category.sortedChildren
        // A category with no children is ignored. Tapping a leaf changes neither the list nor the
        // path, and the path stays one shorter than the crumb count.
        if (children != null && !children.isEmpty()) {
            categoryPath.add(category)
            categoryAdapter.setList(children)
            binding.breadCrumbView.addCrumb(category.name)
        }
    }

    companion object {
        fun start(activity: Activity, rootCategoryInfo: RootCategoryInfo) {
            val intent = Intent(activity, PreviewRootCategoryActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("root_category_info", rootCategoryInfo)
            intent.putExtras(bundle)
            // Request code 10 lets the caller recognise the returned root_category_info.
            activity.startActivityForResult(intent, 10)
        }
    }

}
