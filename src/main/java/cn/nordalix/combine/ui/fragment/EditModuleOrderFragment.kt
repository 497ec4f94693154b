/*
 * Provides the screen for editing the common-use module set. The chosen modules sit in a draggable
 * four-column grid, and the other modules sit in a sectioned grid with add buttons. On the first
 * onCreateView it builds both lists and stores the presenter's saved app ids as a baseline. It
 * then calls showTitles, having passed itself to the presenter as the ModuleLoadCallback whose
 * onModulesLoaded diffs new data into both adapters. Add and delete clicks do not edit adapters
 * directly: they rebuild the id list from the common-use adapter's current order and call
 * showTitles again. The host uses isCommonUseChanged and saveCommonUseModules against that
 * baseline.
 */
package cn.nordalix.combine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.CommonUseModulePresenter
import cn.nordalix.combine.biz.presenter.module.ModuleLoadCallback
import cn.nordalix.combine.biz.presenter.module.ModuleTitleView
import cn.nordalix.combine.entity.ModuleClassifySection
import cn.nordalix.combine.entity.ModuleClassifySectionDiffCallback
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleItemBODiffCallback
import cn.nordalix.combine.ui.adapter.ModuleClassifyAdapter
import cn.nordalix.combine.ui.adapter.ModuleItemAdapter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment

/**
 * 编辑常用应用界面
 */
class EditModuleOrderFragment : BaseFragment(), ModuleLoadCallback {
    /**
     * Set in initPresenter, which must run before any click handler or showTitles call uses it.
     */
    lateinit var mPresenter: ModuleTitleView

    /**
     * Created in initCommonUseModuleList, so isCommonUseChanged, saveCommonUseModules and
     * onModulesLoaded fail on this lateinit if called before onCreateView has built the view.
     */
    private lateinit var mCommonUseAdapter: ModuleItemAdapter
    private val otherModuleAdapter: ModuleClassifyAdapter = ModuleClassifyAdapter(ArrayList())

    /**
     * Filled once inside the rootView guard of onCreateView and never cleared, so it stays the
     * comparison point for isCommonUseChanged.
     */
    private val originalCommonAppIds = mutableListOf<Long>()

    /**
     * Working copy rebuilt from adapter data at each click, so any drag reordering done since the
     * last load is carried into the next showTitles call.
     */
    private lateinit var mCommonAppIdList: MutableList<Long>

    /**
     * Kept across onCreateView calls so inflation and list setup run only once per fragment
     * instance.
     */
    private var rootView: View? = null


    /**
     * Initiate module presenter
     */
    private fun initPresenter() {
        mPresenter = CommonUseModulePresenter(this)
    }

    /**
     * 初始化更多界面的应用的list
     */
    private fun initOtherModuleList() = with(rootView!!) {
        val rvOtherModuleList = findViewById<RecyclerView>(R.id.rv_other_module_list)
        rvOtherModuleList.adapter = otherModuleAdapter
        otherModuleAdapter.animationEnable = true
        otherModuleAdapter.setShowAddButton(true)
        otherModuleAdapter.addChildClickViewIds(R.id.iv_module_classify_add)
        // The limit check uses the size before adding: with 11 ids already present the toast shows
        // and nothing changes; with 10, the tapped item's appId is appended as the 11th, at the
        // end.
        otherModuleAdapter.setOnItemChildClickListener { _, _, position ->
            mCommonAppIdList = mCommonUseAdapter.data.map { it.appId }.toMutableList()
            // at most 11 common-use modules
            if (mCommonAppIdList.size >= 11) {
                ToastUtils.showToast(
                        requireContext(),
                        getString(R.string.combine_max_common_use_module_count_hint)
                )
                return@setOnItemChildClickListener
            }
            val item = otherModuleAdapter.getItem(position)
            mCommonAppIdList.add(item.moduleItem!!.appId)
            mPresenter.showTitles(mCommonAppIdList)
        }
        val layoutManager = GridLayoutManager(requireContext(), 4)
        // With a four-column grid, rows of view types 2 and 3 take all four spans, so they each
        // sit alone on a row while other cells fill four per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view types 2 and 3 span the full row
                return when (otherModuleAdapter.getItemViewType(position)) {
                    2 -> 4
                    3 -> 4
                    else -> 1
                }
            }
        }
        rvOtherModuleList.layoutManager = layoutManager
    }

    /**
     * 初始化常用应用模块的list
     */
    private fun initCommonUseModuleList() = with(rootView!!) {
        findViewById<TextView>(R.id.tv_module_classify_title).setText(R.string.combine_common_application)

        val rvCommonUseModuleList = findViewById<RecyclerView>(R.id.rv_common_use_module_list)
        mCommonUseAdapter = ModuleItemAdapter(ArrayList())
        rvCommonUseModuleList.adapter = mCommonUseAdapter
        mCommonUseAdapter.addChildClickViewIds(R.id.iv_module_classify_delete)
        // remove drops only the first matching appId, and the adapter is not touched here; the
        // list refreshes when the presenter's result comes back.
        mCommonUseAdapter.setOnItemChildClickListener { _, _, position ->
            val moduleItemBO: ModuleItemBO = mCommonUseAdapter.getItem(position)
            mCommonAppIdList = mCommonUseAdapter.data.map { it.appId }.toMutableList()
            mCommonAppIdList.remove(moduleItemBO.appId)
            mPresenter.showTitles(mCommonAppIdList)
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        rvCommonUseModuleList.layoutManager = gridLayoutManager
        // Dragging reorders the adapter data, and that order is what gets saved and compared.
        mCommonUseAdapter.draggableModule.isDragEnabled = true
        mCommonUseAdapter.draggableModule.isSwipeEnabled = true

        // Called last so mCommonUseAdapter already exists when the other list's add handler reads
        // it.
        initOtherModuleList()
    }

    /**
     * 常用应用是否变化
     */
    fun isCommonUseChanged(): Boolean {
        // The check compares JSON strings of the two id lists, so it is order-sensitive: [1, 2]
        // against [2, 1] counts as changed, the same as adding or removing an id.
        val originalIdsJson = GsonUtil.toJson(originalCommonAppIds)
        val newList: List<ModuleItemBO> = mCommonUseAdapter.data
        val newIds = mutableListOf<Long>()
        newList.forEach { item ->
            newIds.add(item.appId)
        }
        val newIdsJson =GsonUtil.toJson(newIds)
        return originalIdsJson != newIdsJson
    }

    /**
     * 保存常用应用视图
     *
     */
    fun saveCommonUseModules(){
       // Saves the adapter's current order, including drags, rather than mCommonAppIdList.
       mPresenter.addTitles(mCommonUseAdapter.data.map { it.appId })
    }

    override fun onModulesLoaded(
        commonUesModules: MutableList<ModuleItemBO>,
        isCustomModule: Boolean,
        otherModuleClassify: MutableList<ModuleClassifySection>
    ) {
        // The old list is read from the adapter, so the diff runs against what is currently
        // displayed.
        val oldCommonUseModuleList: List<ModuleItemBO> = mCommonUseAdapter.data
        // The diff is computed against the adapter's current list before setDiffNewData replaces it.
        val commonUseDC: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            ModuleItemBODiffCallback(
                oldCommonUseModuleList,
                commonUesModules
            )
        )
        mCommonUseAdapter.setDiffNewData(commonUseDC, commonUesModules)
        // The empty hint shows only when the new common-use list has no items.
        rootView?.findViewById<TextView>(R.id.tv_common_use_module_list_empty_hint)?.setVisibility(
            if (commonUesModules.isEmpty()) View.VISIBLE else View.GONE
        )
        if (!isCustomModule) {
            val otherAppTitle = resources.getString(R.string.combine_other_application)
            // Mutates the caller's list by inserting a title row at index 0, ahead of the diff.
            otherModuleClassify.add(0, ModuleClassifySection.newTitleItem(otherAppTitle))
        }
        val oldModuleClassifyList: List<ModuleClassifySection> = otherModuleAdapter.data
        val otherDC: DiffUtil.DiffResult = DiffUtil.calculateDiff(
            ModuleClassifySectionDiffCallback(
                oldModuleClassifyList,
                otherModuleClassify
            )
        )
        otherModuleAdapter.setDiffNewData(otherDC, otherModuleClassify)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.combine_fragment_edit_module_order, container, false)

            initPresenter()
            initCommonUseModuleList()
            // The baseline is recorded before showTitles, and after initCommonUseModuleList, so
            // the adapters exist before any data is applied.
            originalCommonAppIds.addAll(mPresenter.getTitles())
            mCommonAppIdList = originalCommonAppIds.toMutableList()
            mPresenter.showTitles(mCommonAppIdList)
        }
        return rootView
    }

    companion object {
        private val TAG: String = EditModuleOrderFragment::class.java.simpleName

        /**
         * Returns the simple class name, "EditModuleOrderFragment".
         */
        fun getLogTag(): String {
            return TAG
        }
    }
}
