/*
 * Shows a list fragment of figure progress records under a toolbar that holds a project picker
 * spinner and a graph button. onCreate builds the presenter, adds the fragment and the toolbar
 * views, and asks the presenter to refresh. Half a second later it picks the project to preselect
 * from the launch extras, the saved setting or a single candidate. Choosing a project passes its
 * team and project ids to the fragment and stores them in UserSettingCache, while clearing the
 * choice stores the invalid marker. The fragment is looked up by tag each time, so both paths rely
 * on initContent having added it.
 */
package cn.nordalix.building.ui.activity.figureprogress

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.base2.DefaultValues
import app.base3.TitleActivity
import app.building.adapter.ProjectSectionAdapter
import app.building.helper.ProjectSectionHelper
import app.building.helper.UserSettingCache
import util.DensityUtils
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.ModuleHelper
import cn.nordalix.building.biz.presenter.figureprogress.FigureMarkerView
import cn.nordalix.building.biz.presenter.figureprogress.FigureProjectView
import cn.nordalix.building.biz.presenter.figureprogress.ProjectListPresenter
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.building.ui.fragment.figureprogress.FigureRecordListFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.spinner.SingleGroupSpinner2

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/figure/activity/main")
class MainActivity : TitleActivity(), FigureMarkerView {

    /**
     * Set once the launch extras carried a project or team id. After that, handleIntentProject
     * returns at once, so later calls through the FigureMarkerView interface cannot replace the
     * launch choice.
     */
    private var hasIntentProject: Boolean = false
    lateinit var presenter: FigureProjectView
    private lateinit var groupSpinner: SingleGroupSpinner2<ProjectSection>
    /**
     * Id last passed to the fragment, null until the first switch. switchProject ignores a
     * selection equal to it, and onBackPressed hands it to ModuleHelper.moduleOut.
     */
    private var currentProjectId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_figure_progress_main)
        ModuleHelper.initSyncConfig()
        // Must exist before initContent, because the delayed handleIntentProject posted there
        // calls loadProjects on it.
        presenter = ProjectListPresenter(this, this)
        initContent()
        presenter.refreshData()
    }

    override fun onDestroy() {
        presenter.onDone()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        presenter.showEmptyView()
    }

    override fun onBackPressed() {
        ModuleHelper.moduleOut(this, currentProjectId)
        super.onBackPressed()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    private fun initContent() {
        setTitleText("")
        // commitNow runs the add synchronously, so switchProject and showNoProject can find the
        // fragment by TAG straight away.
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout_container, FigureRecordListFragment(),
                FigureRecordListFragment.TAG)
            .commitNowAllowingStateLoss()

        groupSpinner = object : SingleGroupSpinner2<ProjectSection>(this) {
            // The cast assumes every entry is a ProjectSection; any other MultiItemEntity in the
            // adapter would throw ClassCastException here.
            override fun getItemText(model: MultiItemEntity): String {
                return (model as ProjectSection).name
            }
        }
        groupSpinner.setAdapter(ProjectSectionAdapter(ArrayList()))
        groupSpinner.setPadding(0, 20, 0, 20)
        groupSpinner.setOnOperationSpinnerListener(object : SingleGroupSpinner2.OnSpinnerOperationListener {
            override fun onSpinnerExpanded() {
                groupSpinner.showPopup()
            }

            override fun onItemSelected(model: Any) {
                val item = model as ProjectSection
                switchProject(item.getProject())
            }

        })
        resetSpinner()

        // Starts invisible. showGraphButton and hideGraphButton reach it only as toolbar child 1,
        // not through this reference, so the order of toolbar children decides which view they
        // toggle.
        val graphBtn = TextView(this)
        graphBtn.text = resources.getString(R.string.building_figure_graph)
        graphBtn.setTextColor(resources.getColor(R.color.base_text_black_3))
        graphBtn.textSize = 16f
        graphBtn.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            // Opens the summary for the id switchProject last stored, or for the invalid marker
            // after showNoProject.
            ProgressSummaryActivity.start(this, UserSettingCache.getInstance().savedProjectId)
        }
        graphBtn.visibility = View.INVISIBLE
        val graphLLP = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.RIGHT)
        graphLLP.leftMargin = DensityUtils.dp2px(this, 16f)
        graphLLP.rightMargin = DensityUtils.dp2px(this, 16f)
        toolbar.addView(graphBtn, graphLLP)

        val spinnerLLP = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.LEFT)
        toolbar.addView(groupSpinner, spinnerLLP)

        // The delay runs project resolution after onCreate returns and after presenter.refreshData
        // has been called.
        toolbar.postDelayed({ handleIntentProject() }, 500)
    }

    private fun resetSpinner() {
        groupSpinner.setData(ArrayList<ProjectSection>())
        groupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    /**
     * A null project leaves the spinner unchanged. Otherwise the project is wrapped in a new
     * ProjectSection to select it.
     */
    private fun setSpinnerProject(project: Project?) {
        if (project != null) {
            groupSpinner.setSelectedItem(ProjectSection(project))
        }
    }

    /**
     * Reselecting the current project does nothing. Otherwise the fragment is pointed at the new
     * team and project first, and the ids are then saved for the next launch and the graph button.
     */
    private fun switchProject(project: Project) {
        if (project.id == currentProjectId) return
        currentProjectId = project.id
        val fragment = supportFragmentManager
            .findFragmentByTag(FigureRecordListFragment.TAG) as? FigureRecordListFragment
        fragment?.setProjectAndTeam(project.team_id, project.id)
        UserSettingCache.getInstance().saveProjectId(project.id)
        UserSettingCache.getInstance().saveTeamId(project.team_id)
    }

    /**
     * Clears the saved ids to the invalid marker and resets the fragment. hasProject=true is used
     * when loadProjects returned nothing and shows the "no project" text; false is used when
     * several candidates exist and none was chosen, and shows the "select project" prompt.
     */
    private fun showNoProject(hasProject: Boolean) {
        UserSettingCache.getInstance().saveProjectId(DefaultValues.LONG_INVALID_NUMBER)
        UserSettingCache.getInstance().saveTeamId(DefaultValues.LONG_INVALID_NUMBER)
        if (hasProject) {
            groupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            groupSpinner.setSpinnerText(getString(R.string.select_project))
        }
        val fragment = supportFragmentManager
            .findFragmentByTag(FigureRecordListFragment.TAG) as? FigureRecordListFragment
        fragment?.resetProjectState()
    }

    /**
     * Picks the start project from the PROJECT_ID and TEAM_ID extras, each defaulting to the
     * invalid marker. For example, with only TEAM_ID and three loaded projects, the spinner gets
     * all three but shows the select prompt. With one loaded project, that project is selected.
     */
    override fun handleIntentProject() {
        if (hasIntentProject) {
            return
        }
        var hasProjectId = false
        var hasTaskId = false

        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            hasProjectId = true
        }
        val taskId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (taskId != DefaultValues.LONG_INVALID_NUMBER) {
            hasTaskId = true
        }
        // Marked before loading, so even an empty result counts as handled and later calls return
        // early.
        hasIntentProject = hasTaskId || hasProjectId

        val projects = presenter.loadProjects(taskId, projectId)
        if (ListUtil.isEmpty(projects)) {
            showNoProject(true)
            return
        }
        groupSpinner.setData(ProjectSectionHelper.getInstance()
            .buildSections(projects, presenter.getProjects()))
        if (hasTaskId && hasProjectId) {
            // 如果传入了任务与项目信息则优先选择此条任务对应的项目
            val project = presenter.getProject(projectId)!!
            setSpinnerProject(project)
        } else if (hasTaskId && !hasProjectId) {
            // 如果传入了任务信息则选择此条任务对应的项目
            if (projects.size == 1) {
                setSpinnerProject(projects[0])
            } else {
                showNoProject(false)
            }
        } else if (!hasTaskId && !hasProjectId) {
            // 如果没有直接入参，则尝试从配置中获取上次选择的项目
            val savedProjectId = UserSettingCache.getInstance().savedProjectId

            // A saved project takes precedence over auto-picking a single candidate. If getProject
            // returns null, nothing is selected.
            if (savedProjectId != null && savedProjectId != DefaultValues.LONG_INVALID_NUMBER) {
                val cacheProject = presenter.getProject(savedProjectId)
                setSpinnerProject(cacheProject)
            } else {
                if (projects.size == 1) {
                    setSpinnerProject(projects[0])
                } else {
                    showNoProject(false)
                }
            }
        }
    }

    fun hideGraphButton() {
        toolbar.getChildAt(1).visibility = View.INVISIBLE
    }

    fun showGraphButton() {
        toolbar.getChildAt(1).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to every fragment attached to this activity's fragment manager, not
        // only the record list.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
