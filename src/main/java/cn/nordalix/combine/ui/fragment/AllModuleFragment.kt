/*
 * Shows the user's app modules as a four-column grid of titled sections and opens a module when
 * its cell is tapped. The first onCreateView inflates the layout, creates a
 * CommonUseModulePresenter with this fragment as its ModuleLoadCallback, wires the adapter and
 * grid, and then asks the presenter for titles. Through the callback, onModulesLoaded flattens
 * common modules and other categories into one list of title rows and module rows, and that list
 * replaces the adapter's data.
 */
package cn.nordalix.combine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.CommonUseModulePresenter
import cn.nordalix.combine.biz.presenter.module.ModuleLoadCallback
import cn.nordalix.combine.biz.presenter.module.ModuleTitleView
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleClassifySection
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.activity.SearchModuleActivity
import cn.nordalix.combine.ui.adapter.ModuleClassifyAdapter
import cn.nordalix.widget.fragment.BaseFragment

class AllModuleFragment : BaseFragment(), ModuleLoadCallback {

    companion object {
        val TAG = AllModuleFragment::class.java.simpleName
    }

    /**
     * Assigned in initPresenter during the first onCreateView, so calling loadModules before the
     * view exists throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: ModuleTitleView
    /**
     * Cached so a recreated view hierarchy reuses the inflated layout instead of rebuilding it and
     * reloading modules.
     */
    private var rootView: View? = null
    private val moduleAdapter: ModuleClassifyAdapter = ModuleClassifyAdapter(ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.combine_fragment_all_module, container, false)
            // Order matters: loadModules needs mPresenter, and initViews needs rootView to be set.
            initPresenter()
            initViews()
            loadModules()
        }

        return rootView
    }

    private fun initPresenter() {
        mPresenter = CommonUseModulePresenter(this)
    }

    private fun initViews() {
        val rootView = rootView!!
        val rvModuleList: RecyclerView = rootView.findViewById(R.id.rv_module_list)
        val emptyView: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_3, null)
        // The adapter shows this hint whenever its data list is empty, including before the first
        // load arrives.
        moduleAdapter.setEmptyView(emptyView)
        rvModuleList.adapter = moduleAdapter
        moduleAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter.getItemViewType(position) == 1) {
                // With no selected organization the tap does nothing, because the launch needs its
                // team and project ids.
                val organizationBO: ModuleTitleBO = OrganizationHelper.getSelectedOrganization() ?: return@setOnItemClickListener
                val moduleItem = moduleAdapter.getItem(position)!!.moduleItem
                // Starts the tapped module's appId in the selected organization's team and
                // project, passing a fixed source label.
                AppModuleHelper.startModule(activity!!, organizationBO.teamId, organizationBO.projectId,
                    moduleItem!!.appId, "组织架构-所有应用")
            }
        }
        val gridLayoutManager = GridLayoutManager(context, 4)
        // title rows take the full width of the grid, module items one cell
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = moduleAdapter.getItemViewType(position)
                return when (viewType) {
                    // With four spans, a section of six modules fills one whole row plus two cells
                    // of the next row, and the following title starts a fresh row.
                    2 -> 4
                    3 -> 4
                    else -> 1
                }
            }
        }
        rvModuleList.layoutManager = gridLayoutManager
        // The search field only acts as a button that opens SearchModuleActivity.
        rootView.findViewById<View>(R.id.et_search).setOnClickListener { SearchModuleActivity.startFrom(this) }
    }

    fun loadModules() {
        // Public so the module list can be reloaded after the view exists.
        val titles = mPresenter.getTitles()
        mPresenter.showTitles(titles)
    }

    /**
     * Example cases: no common modules with others collapsed gives an "all applications" title
     * plus the other sections; two common modules with others collapsed gives a common title, two
     * module rows, an "other applications" title and the other sections; when others are expanded,
     * their sections follow directly with no extra title.
     */
    override fun onModulesLoaded(commonUesModules: List<ModuleItemBO>, isOtherExpanded: Boolean, otherModuleClassify: List<ModuleClassifySection>) {
        val moduleCategorySectionList: MutableList<ModuleClassifySection> = ArrayList()
        if (commonUesModules.isEmpty() && !isOtherExpanded) {
            moduleCategorySectionList.add(
                ModuleClassifySection.newTitleItem(
                    getString(R.string.combine_all_application)
                )
            )
            moduleCategorySectionList.addAll(otherModuleClassify)
        } else {
            if (commonUesModules.isNotEmpty()) {
                moduleCategorySectionList.add(
                    ModuleClassifySection.newTitleItem(
                        getString(R.string.combine_common_application)
                    )
                )
                moduleCategorySectionList.addAll(commonUesModules.map { ModuleClassifySection.newModuleItem(it) })
            }
            if (isOtherExpanded) {
                moduleCategorySectionList.addAll(otherModuleClassify)
            } else {
                moduleCategorySectionList.add(
                    ModuleClassifySection.newTitleItem(
                        getString(R.string.combine_other_application)
                    )
                )
                moduleCategorySectionList.addAll(otherModuleClassify)
            }
        }
        // Replaces the whole adapter list, so each callback rebuilds the grid from scratch.
        moduleAdapter.setNewData(moduleCategorySectionList)
    }
}
