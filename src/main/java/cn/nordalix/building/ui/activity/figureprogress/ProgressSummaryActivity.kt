/*
 * Shows a project's progress summary in one of two modes: by stage, where each tab is a check
 * item, or by area, where each tab is an area. Presenter callbacks fill the parallel lists
 * checkItemKeys and checkItemNames, or the areas list, and showStageTabs turns those names into
 * tabs. Selecting a tab asks the presenter for data for that item, and the resulting table is
 * handed to the shared FigureSummaryFragment through showProgressForm. showType decides how tab
 * positions are read. The stage selection is saved on destroy and when switching to area mode, and
 * initViews restores it.
 */
package cn.nordalix.building.ui.activity.figureprogress

import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.figureprogress.FigureSettingPresenterView
import cn.nordalix.building.biz.presenter.figureprogress.ProgressSummaryPresenter
import cn.nordalix.building.biz.presenter.figureprogress.ProgressSummaryView
import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData
import cn.nordalix.building.ui.fragment.figureprogress.FigureSummaryFragment
import cn.nordalix.building.widget.SelectMoreAreaSpinner
import cn.nordalix.building.widget.SelectMoreStageSpinner
import cn.nordalix.building.widget.SelectSummaryTypeSpinner
import cn.nordalix.util.common.ToastUtils
import app.base3.TitleActivity
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.base2.DefaultValues
import app.binding.FigureProgressSummaryBinding
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import com.google.android.material.tabs.TabLayout

class ProgressSummaryActivity : TitleActivity(), ProgressSummaryView {
    companion object {
        /**
         * The project id travels under the "PROJECT_ID" extra; initProjectAndPresenter reads it
         * back and falls back to DefaultValues.LONG_INVALID_NUMBER when the extra is missing.
         */
        fun start(activity: Activity, projectId: Long) {
            val intent = Intent(activity, ProgressSummaryActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays 0 until initProjectAndPresenter runs in onCreate, and the lazy fragment holder reads
     * it, so the holder must not be touched before then.
     */
    private var projectId: Long = 0
    private var summaryTypeSpinner: SelectSummaryTypeSpinner? = null
    private var areaSpinner: SelectMoreAreaSpinner? = null
    private var stageSpinner: SelectMoreStageSpinner? = null
    private var binding: FigureProgressSummaryBinding? = null
    /**
     * checkItemKeys and checkItemNames are parallel lists: index i of each describes the same
     * check item, and in stage mode that item is tab i. clearSelection empties both together.
     */
    private val checkItemKeys = ArrayList<String>()
    private val checkItemNames = ArrayList<String>()
    /**
     * In area mode, tab i stands for areas[i], so tab positions index straight into this list.
     */
    private val areas = ArrayList<Area>()
    /**
     * Decides whether a tab position indexes checkItemKeys or areas, and which presenter call a
     * tab selection makes.
     */
    private var showType = ShowType.STAGE

    /**
     * Taken from the fragment manager when restored, otherwise built once on first access, and
     * reused in both modes. The presenter callbacks update this same instance.
     */
    private val summaryFragmentHolder by lazy {
        supportFragmentManager.findFragmentById(R.id.frameContent) as? FigureSummaryFragment
            ?: FigureSummaryFragment.newInstance(projectId)
    }

    /**
     * Assigned in initProjectAndPresenter, so calling it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: FigureSettingPresenterView
    enum class ShowType {
        STAGE,
        AREA
    }

    /**
     * Replaces the area list and adds one tab per area name with the first one selected. That
     * selection fires onTabSelected, which loads the first area in area mode. Existing tabs are
     * not removed here.
     */
    override fun showSummary(areaList: List<Area>) {
        areas.clear()
        areas.addAll(areaList)
        if (areas.isNotEmpty()) {
            showStageTabs( areas.map { it.name }, 0)
        } else {
            ToastUtils.showToast(this, context.resources.getString(R.string.building_figure_progress_no_area_data))
        }
    }

    override fun showProgressTable() {
        getSummaryFragment().showNoPermission()
    }

    /**
     * Replaces both check item lists, then builds tabs with index 0 selected. In stage mode that
     * selection calls saveCheckItem for the first key.
     */
    override fun showProgressPair(result: Pair<List<String>, List<String>>) {
        clearSelection()
        checkItemKeys.addAll(result.first)
        checkItemNames.addAll(result.second)
        if (checkItemNames.isNotEmpty()) {
            showStageTabs(checkItemNames, 0)
        } else {
            ToastUtils.showToast(this, context.resources.getString(R.string.building_figure_progress_no_stage_data))
        }
    }

    /**
     * Passes the current showType along so the fragment can lay out the table for the active mode.
     */
    override fun showProgressForm(forms: Array<Array<ProgressFormData?>>?) {
        getSummaryFragment().showData(forms, showType)
    }

    /**
     * Shows the shared loading dialog, which refreshSummary dismisses.
     */
    override fun clearSummary() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun refreshSummary() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Re-requests data for the selected tab through the same calls that onTabSelected makes for
     * each mode.
     */
    fun reloadSelectedItem() {
        val curTab = binding?.tabLayout?.selectedTabPosition ?: 0
        if (showType == ShowType.STAGE && checkItemKeys.isNotEmpty()) {
            mPresenter.saveCheckItem(this, projectId, checkItemKeys[curTab])
        } else if (showType == ShowType.AREA && areas.isNotEmpty()) {
            loadSelectedSummary()
        }
    }

    override fun showProgressEmpty() {
        getSummaryFragment().showNoNetwork()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * The stage picker is built on first use and reused afterwards. The window is dimmed to 0.4
     * while it is open and restored to 1.0 on dismiss. A pick goes to updateStageSelection.
     */
    fun showStageSpinner() {
        if (null == stageSpinner) {
            stageSpinner = SelectMoreStageSpinner(this)
            stageSpinner!!.setmListener(object : SelectMoreStageSpinner.StageListener {
                override fun onSelect(
                    stageList: List<Category>?,
                    checkItemList: List<CheckItem>?,
                    lastIndex: Int
                ) {
                    updateStageSelection(stageList, checkItemList, lastIndex)
                }

                override fun onDismiss() {
                    DensityUtils.setBackgroundAlpha(this@ProgressSummaryActivity, 1.0f)
                }
            })
        }
        DensityUtils.setBackgroundAlpha(this, 0.4f)
        // Anchored under tvSelectType and given the last check id the presenter stored for this
        // project.
        stageSpinner?.showForStage(
            binding?.tvSelectType, mPresenter.getLastCheckId(projectId)
        )
    }

    /**
     * The area picker is built once and reused. It does not load data itself: it selects the
     * matching tab, and onTabSelected then loads that area.
     */
    private fun showAreaSpinner() {
        if (null == areaSpinner) {
            areaSpinner = SelectMoreAreaSpinner(this)
            areaSpinner!!.setmListener(object : SelectMoreAreaSpinner.AreaSelectListener {
                override fun onAreaSelected(area: Area?) {
                    // indexOf relies on Area equality. An area that is not in the list gives -1
                    // and is ignored.
                    val position = areas.indexOf(area)
                    if (position == -1) {
                        return
                    }
                    // The tab count is checked separately because the tabs may not yet match the
                    // areas list.
                    if (position < (binding?.tabLayout?.tabCount ?: 0)) {
                        binding?.tabLayout?.getTabAt(position)?.select()
                    }
                }

                override fun onDismiss() {
                    DensityUtils.setBackgroundAlpha(this@ProgressSummaryActivity, 1.0f)
                }
            })
        }

        DensityUtils.setBackgroundAlpha(this, 0.4f)
        areaSpinner?.showAtView(binding?.tvSelectType, areas)
    }

    /**
     * Order matters: initViews needs the binding, the presenter and projectId, all of which exist
     * only after the two earlier steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FigureProgressSummaryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initProjectAndPresenter()
        initViews()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy and on every destroy, so a stage selection is persisted even
        // when the activity is only being recreated.
        saveLastCheckItem()
        super.onDestroy()
    }

    private fun getSummaryFragment(): FigureSummaryFragment {
        return summaryFragmentHolder
    }

    private fun initProjectAndPresenter() {
        val intent = intent
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        mPresenter = ProgressSummaryPresenter(this, this)
    }

    private fun initViews() {
        setTitleText(resources.getString(R.string.building_figure_progress_summary))

        //tab监听
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val index = tab.position
                // The index guards keep a tab from reading past the list that currently backs the
                // tabs.
                if (showType == ShowType.STAGE && index < checkItemKeys.size) {
                    mPresenter.saveCheckItem(this@ProgressSummaryActivity, projectId, checkItemKeys[index])
                } else if (showType == ShowType.AREA && index < areas.size) {
                    loadSelectedSummary()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        //图表fragment
        if (!getSummaryFragment().isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.frameContent, getSummaryFragment()).commit()
        }

        //选择区域切换监听
        binding?.cbSelect?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getSummaryFragment().setAreaMode(isChecked)
        }

        //按阶段还是按部位
        binding?.tvSelectType?.setOnClickListener { v ->
            if (summaryTypeSpinner == null) {
                summaryTypeSpinner = SelectSummaryTypeSpinner(this)
                summaryTypeSpinner!!.setmListener(object : SelectSummaryTypeSpinner.SummaryTypeListener {
                    // Switches to stage mode, reusing the cached check items if both lists are
                    // filled and otherwise asking the presenter to reload them.
                    override fun onStageClick() {
                        binding?.tvSelectType?.text = summaryTypeSpinner!!.resources.getString(R.string.building_figure_progress_summary_by_stage)
                        binding?.tabLayout?.removeAllTabs()
                        showType = ShowType.STAGE
                        getSummaryFragment().setMoreDataVisibility(View.GONE)
                        if (checkItemKeys.isNotEmpty() && checkItemNames.isNotEmpty()) {
                            showStageTabs(checkItemNames, 0)
                        } else {
                            mPresenter.updateFigure(this@ProgressSummaryActivity, projectId)
                        }
                    }

                    // The stage selection is saved first, while showType is still STAGE and the
                    // tabs still exist; saveLastCheckItem only saves in stage mode and reads the
                    // selected tab, and both are lost on the next lines.
                    override fun onAreaClick() {
                        saveLastCheckItem()
                        binding?.tvSelectType?.text = summaryTypeSpinner!!.resources.getString(R.string.building_figure_progress_summary_by_area)
                        binding?.tabLayout?.removeAllTabs()
                        showType = ShowType.AREA
                        mPresenter.deleteFigure(this@ProgressSummaryActivity, projectId)
                    }

                    override fun onDismiss() {
                        binding?.imageIndication?.setImageResource(R.drawable.ic_black_expand_down)
                    }
                })
            }
            // The arrow points up while the type picker is open, and the picker's onDismiss turns
            // it back down.
            binding?.imageIndication?.setImageResource(R.drawable.ic_black_expand_up)
            summaryTypeSpinner?.showDropDown(v)
        }

        //部位或阶段
        binding?.imageMoreData?.setOnClickListener { v: View? ->
            if (showType == ShowType.STAGE) {
                showStageSpinner()
            } else if (showType == ShowType.AREA) {
                showAreaSpinner()
            }
        }

        //默认选中beforecheck
        val item = mPresenter.getLastCheckItem(projectId)
        // Restores the saved stage tabs and selects the saved index, which showStageTabs resets to
        // 0 if it is out of range. With nothing saved, the presenter is asked to load fresh data.
        if (item != null) {
            checkItemKeys.addAll(item.lastCheckItemList)
            checkItemNames.addAll(item.lastCheckItemNameList)
            showStageTabs(checkItemNames, item.lastIndex)
        } else {
            mPresenter.updateFigure(this, projectId)
        }
    }

    private fun clearSelection() {
        checkItemKeys.clear()
        checkItemNames.clear()
    }

    private fun saveLastCheckItem() {
        // Only a stage-mode selection with check items is persisted. Area-mode state is never
        // saved.
        if (showType == ShowType.STAGE && checkItemKeys.isNotEmpty() && checkItemNames.isNotEmpty()) {
            val lastCheckItem = FigureProjectSetting.LastCheckItem()
            lastCheckItem.lastCheckItemList = checkItemKeys
            lastCheckItem.lastCheckItemNameList = checkItemNames
            val curTab = binding?.tabLayout?.selectedTabPosition ?: 0
            lastCheckItem.lastIndex = curTab
            mPresenter.setLastCheckItem(projectId, lastCheckItem)
        }
    }

    /**
     * Stage categories take priority over check items. If both are null, the lists stay empty and
     * stage mode ends up with no tabs.
     */
    private fun updateStageSelection(stageItems: List<Category>?, checkItems: List<CheckItem>?, lastIndex: Int) {
        clearSelection()
        if (stageItems != null) {
            checkItemKeys.addAll(stageItems.map { it.key })
            checkItemNames.addAll(stageItems.map { it.name })
        } else if (checkItems != null) {
            checkItemKeys.addAll(checkItems.map { it.key })
            checkItemNames.addAll(checkItems.map { it.name })
        }
        // In area mode the area tabs stay as they are, and the current area is reloaded using the
        // newly picked check items.
        if (showType == ShowType.STAGE) {
            binding?.tabLayout?.removeAllTabs()
            showStageTabs(checkItemNames, lastIndex)
        } else if (showType == ShowType.AREA) {
            loadSelectedSummary()
        }
    }

    /**
     * Only the first check item decides the category. For keys ["a","b"] with tab 2 selected, the
     * request uses areas[2].id and the category of "a". Nothing happens when no check items are
     * loaded.
     */
    private fun loadSelectedSummary() {
        val curTab = binding?.tabLayout?.selectedTabPosition ?: 0
        if (checkItemKeys.isNotEmpty()) {
            val categoryKey = CheckItemCache.getInstance().getCheckItem(checkItemKeys[0]).category_key
            val categoryPath = ARouter.getInstance().navigation(CategoryBaseService::class.java).getCategoryPath(categoryKey)
            mPresenter.saveFigureSetting(this, projectId, areas[curTab].id, categoryPath, categoryKey)
        }
    }

    /**
     * Appends one tab per name and selects only the tab at lastIndex. For example, with 3 names
     * and lastIndex 5, the index resets to 0 and the first tab is selected.
     */
    private fun showStageTabs(stageItems: List<String>, lastIndex: Int) {
        var lastIndex = lastIndex
        if (lastIndex >= stageItems.size) {
            lastIndex = 0
        }
        for (i in stageItems.indices) {
            val tabLayout = binding?.tabLayout
            tabLayout?.addTab(tabLayout.newTab().setText(stageItems[i]), i == lastIndex)
        }
    }
}
