/*
 * Lets the user pick one category or check item and returns its keys. Root category keys come from
 * one of two places. With NEED_NETWORK, the view model first syncs data from the network behind a
 * loading dialog. Otherwise they come from a key list or id list in the extras. showCategories
 * passes all caller extras plus the keys to a tree or cascade fragment, then builds the recent-use
 * header and the search list. Both lists end in finishWithNodeDefaults, which saves the display
 * style, records the recent choice and finishes with the result.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding2.SelectSingleCategoryBinding
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.CategoryRecentUseAdapter
import cn.nordalix.publicui.ui.fragment.SelectCascadeSingleCategoryFragment
import cn.nordalix.publicui.ui.fragment.SelectTreeSingleCategoryFragment
import cn.nordalix.publicui.util.CategoryShowWayHelper
import cn.nordalix.publicui.vm.SelectSingleCategoryViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager

/**
 * 单选分类/检查项：树形（2）或级联（3）两种展示方式，记住上次使用的方式；
 * 可显示最近使用，可搜索。结果为 CATEGORY_KEY 和 CHECK_ITEM_KEY。
 */
@Route(path = "/publicui/activity/select_single_category")
class SelectSingleCategoryActivity : TitleActivity() {

    private lateinit var viewBinding: SelectSingleCategoryBinding

    private val viewModel: SelectSingleCategoryViewModel by lazy {
        ViewModelProvider(this).get(SelectSingleCategoryViewModel::class.java)
    }

    private val searchAdapter = CategoryRecentUseAdapter(mutableListOf())

    /**
     * Empty until showCategories runs; the recent-use and search lookups read it.
     */
    private var rootCategoryKeyList: ArrayList<String> = ArrayList()

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SelectSingleCategoryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val title = intent.getStringExtra("TITLE")
        // An empty or missing TITLE falls back to the check item title.
        if (!TextUtils.isEmpty(title)) setTitleText(title) else setTitleRes(R.string.check_item)

        // The view model's init-loading flag drives the shared loading dialog.
        viewModel.getInitLoading().observe(this) { loading ->
            if (loading) LoadingDialogManager.getInstance().showLoading(this) else LoadingDialogManager.getInstance().dismiss()
        }
        // 协作等模块传分类 id，先从网络同步分类和检查项
        if (intent.getBooleanExtra("NEED_NETWORK", false)) {
            val rootCategoryIds = intent.getStringExtra("CATEGORY_IDS")
            // Missing CATEGORY_CLS or GROUP_ID fall back to DefaultValues' invalid numbers.
            viewModel.initDataFromNetwork(this, intent.getIntExtra("CATEGORY_CLS", DefaultValues.INTEGER_INVALID_NUMBER),
                    intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER), rootCategoryIds) {
                // The callback clears the loading flag itself before showing the tree.
                viewModel.getInitLoading().value = false
                // Missing ids become an empty string, and the keys are resolved only after the
                // sync has run.
                showCategories(ArrayList(viewModel.getCategoryKeysByIds(rootCategoryIds ?: "")))
            }
        } else {
            val keys = intent.getStringArrayListExtra("CATEGORY_KEY_ARRAY_LIST")
            // An explicit key list wins; otherwise the keys are looked up from CATEGORY_IDS, with
            // missing ids treated as an empty string.
            showCategories(keys ?: ArrayList(viewModel.getCategoryKeysByIds(intent.getStringExtra("CATEGORY_IDS") ?: "")))
        }
    }

    private fun showCategories(rootKeys: ArrayList<String>) {
        rootCategoryKeyList = rootKeys
        // Copies every caller extra for the fragment, replacing CATEGORY_KEY_ARRAY_LIST with the
        // resolved keys.
        val args = Bundle(intent.extras ?: Bundle())
        args.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", rootKeys)
        // Only the stored value "3" gives the cascade view; unset or any other value gives the
        // tree.
        val fragment: Fragment = if (CategoryShowWayHelper.getShowWay() == "3") {
            SelectCascadeSingleCategoryFragment()
        } else {
            SelectTreeSingleCategoryFragment()
        }
        fragment.arguments = args
        // Allows the commit even after state was saved, which a late network callback can hit; the
        // transaction is then not restored with the activity.
        supportFragmentManager.beginTransaction().replace(R.id.frameContent, fragment).commitAllowingStateLoss()
        // Both need rootCategoryKeyList, so they run after it is assigned above.
        initRecentUse()
        initSearch()
    }

    private fun initRecentUse() {
        val storeKey = intent.getStringExtra("recent_use_store_key")
        // The header needs both the is_show_recent_use flag and a non-empty store key.
        if (!intent.getBooleanExtra("is_show_recent_use", false) || TextUtils.isEmpty(storeKey)) {
            viewBinding.headerLayout.visibility = View.GONE
            return
        }
        val nodes = viewModel.getHistoryNodes(storeKey!!, rootCategoryKeyList, DefaultValues.INTEGER_INVALID_NUMBER)
        if (nodes.isEmpty()) {
            viewBinding.headerLayout.visibility = View.GONE
            return
        }
        val recentUseAdapter = CategoryRecentUseAdapter(nodes)
        recentUseAdapter.setOnItemClickListener { _, _, position ->
            finishWithNodeDefaults(recentUseAdapter.getItem(position), CategoryShowWayHelper.getShowWay().toIntOrNull() ?: 2)
        }
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = recentUseAdapter
        // Old header views are removed first, so the header never holds two lists.
        viewBinding.headerLayout.removeAllViews()
        viewBinding.headerLayout.addView(recyclerView)
        viewBinding.headerLayout.visibility = View.VISIBLE
    }

    private fun initSearch() {
        viewBinding.rvSearchResult.layoutManager = LinearLayoutManager(this)
        viewBinding.rvSearchResult.adapter = searchAdapter
        viewBinding.rvSearchResult.visibility = View.GONE
        searchAdapter.setOnItemClickListener { _, _, position ->
            finishWithNodeDefaults(searchAdapter.getItem(position), CategoryShowWayHelper.getShowWay().toIntOrNull() ?: 2)
        }
        // Example: typing "a" shows the results and hides the fragment; clearing the text restores
        // the fragment and leaves the old results hidden.
        viewBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                val searching = text.isNotEmpty()
                viewBinding.rvSearchResult.visibility = if (searching) View.VISIBLE else View.GONE
                viewBinding.frameContent.visibility = if (searching) View.GONE else View.VISIBLE
                if (searching) {
                    // Searches within the root keys, honouring IS_SHOW_CATEGORY_ONLY and an
                    // optional list of check item keys to filter.
                    val sections = viewModel.searchCategoryList(intent.getBooleanExtra("IS_SHOW_CATEGORY_ONLY", false),
                            rootCategoryKeyList, text, intent.getStringArrayListExtra("FILTER_CHECK_ITEM_KEY_LIST"))
                    // Each search section is shown as its categoryCheckItem node.
                    searchAdapter.setList(sections.map { it.categoryCheckItem })
                }
            }
        })
    }

    /**
     * 选中结果返回给调用者；选择时的展示方式记为下次的默认方式，选中项记入最近使用。
     */
    fun finishWithNodeDefaults(node: CategoryCheckItemNode?, showWay: Int) {
        // A null node, such as an empty adapter slot, finishes nothing.
        node ?: return
        CategoryShowWayHelper.setShowWay(showWay.toString())
        val storeKey = intent.getStringExtra("recent_use_store_key")
        if (!TextUtils.isEmpty(storeKey)) {
            viewModel.saveHistoryNode(storeKey!!, node)
        }
        val data = Intent()
        val checkItem = node.checkItem
        // A node with a check item returns both keys; a category-only node returns only
        // CATEGORY_KEY, which is null if the category is missing too.
        if (checkItem != null) {
            data.putExtra("CATEGORY_KEY", checkItem.category_key)
            data.putExtra("CHECK_ITEM_KEY", checkItem.key)
        } else {
            data.putExtra("CATEGORY_KEY", node.category?.key)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
