/*
 * Hosts a node list fragment below a toolbar spinner used to choose a project. onCreate builds the
 * presenter before initViews. initViews adds the fragment and the spinner, then schedules
 * loadProjects half a second later. Choosing a project in the spinner goes through
 * onProjectSelected, which reloads the fragment and records the id in SelectedIdCache. The launch
 * extras PLAN_ID, PROJECT_ID and TEAM_ID decide the initial fragment and the first selection.
 * Activity results are handed on to every attached fragment.
 */
package cn.nordalix.plan.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import plan.adapter.ProjectSectionAdapter
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.presenter.PresenterMarker
import cn.nordalix.plan.biz.presenter.ProjectPlanPresenter2
import cn.nordalix.plan.biz.presenter.ProjectSelectPresenter
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.plan.ui.fragment.NodeListFragment
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.spinner.SingleGroupSpinner2
import app.base2.DefaultValues
import app.project.helper.ProjectSectionBuilder
import app.project.helper.SelectedIdCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import tracker.PlanPageTracker

@Route(path = "/plan/activity/main")
class MainActivity : TitleActivity(), PresenterMarker {

    private lateinit var groupSpinner: SingleGroupSpinner2<ProjectSection>
    /**
     * This is the project last handed to the fragment. It is used to ignore a repeated selection
     * and is reported on back press; it stays null until a project is chosen.
     */
    private var projectId: Long? = null
    /**
     * Once a valid team or project extra has been seen, later loadProjects calls return at once,
     * so the extras decide the selection only one time.
     */
    private var projectChanged = false
    private var planId: Long? = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Assigned in onCreate before initViews, so the delayed loadProjects can already use it.
     */
    lateinit var presenter: ProjectPlanPresenter2

    /**
     * Selects by wrapping the project in a new ProjectSection. A null project, such as a failed
     * loadProject, leaves the spinner unchanged.
     */
    private fun selectProjectFromSpinner(project: Project?) {
        if (project != null) {
            groupSpinner.setSelectedItem(ProjectSection(project))
        }
    }

    /**
     * Both cache calls receive the invalid id before the text is set. The spinner shows no_project
     * when the list was empty and select_project otherwise.
     */
    private fun showSpinnerHint(isProjectEmpty: Boolean) {
        SelectedIdCache.getInstance().setId(DefaultValues.LONG_INVALID_NUMBER)
        SelectedIdCache.getInstance().clearId(DefaultValues.LONG_INVALID_NUMBER)
        if (isProjectEmpty) {
            groupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            groupSpinner.setSpinnerText(getString(R.string.select_project))
        }
    }


    /**
     * The same id as the current one returns without a reload. If the fragment cannot be found by
     * its tag, the reload is skipped, but projectId and the cache are still updated.
     */
    private fun onProjectSelected(project: Project) {

        if (project.id == projectId) {
            return
        }
        projectId = project.id
        val nodeListFragment = supportFragmentManager.findFragmentByTag(NodeListFragment.logTag) as? NodeListFragment
        nodeListFragment?.reloadProject(
                project.team_id,
                project.id
        )
        SelectedIdCache.getInstance().setId(project.id)
        SelectedIdCache.getInstance().clearId(project.team_id)
    }

    private fun initViews() {

        setTitleText("")

        // A missing PLAN_ID leaves the invalid default, which is still passed to the fragment.
        // planId is non-null at this point, so the !! below cannot throw.
        planId = intent.getLongExtra("PLAN_ID", DefaultValues.LONG_INVALID_NUMBER)

        // The fragment is tagged with logTag so that onProjectSelected can find it again.
        supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_container, NodeListFragment.newInstance(planId!!), NodeListFragment.logTag)
                .commit()

        // Every spinner item is cast to ProjectSection for its text; any other item type throws.
        groupSpinner = object : SingleGroupSpinner2<ProjectSection>(this) {
            override fun getItemText(item: MultiItemEntity): String {
                return (item as ProjectSection).name
            }
        }

        groupSpinner.setAdapter(ProjectSectionAdapter(mutableListOf()))
        groupSpinner.setPadding(0, 20, 0, 20)
        groupSpinner.setOnOperationSpinnerListener(object : SingleGroupSpinner2.OnSpinnerOperationListener {
            override fun onItemSelected(item: Any) {
                onProjectSelected((item as ProjectSection).project)
            }

            override fun onSpinnerExpanded() {
                groupSpinner.showPopup()
            }
        })
        // The spinner starts empty and shows select_project until projects arrive.
        resetSpinner()

        val params = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT)
        toolbar.addView(groupSpinner, params)

        // Projects load 500 ms later on the toolbar's queue, after presenter.refresh in onCreate
        // has been called.
        toolbar.postDelayed({
            loadProjects()
        }, 500)

    }

    private fun resetSpinner() {
        groupSpinner.setData(mutableListOf<ProjectSection>())
        groupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    /**
     * With no projects, the no_project hint is shown. Otherwise the spinner is filled and a start
     * project is picked. With team and project extras, that project is chosen if it loads. With a
     * team extra only, a lone project is selected automatically. With neither extra, the cached id
     * is used if valid, then a lone project, then the hint.
     */
    fun loadProjects() {
        if (projectChanged) {
            return
        }

        val projectIdFromExtra = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        val teamIdFromExtra = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)

        val hasValidProjectId = projectIdFromExtra != DefaultValues.LONG_INVALID_NUMBER
        val hasValidTeamId = teamIdFromExtra != DefaultValues.LONG_INVALID_NUMBER

        // For example, TEAM_ID=5 alone sets this to true, so later calls are skipped. With neither
        // extra it stays false, and a later call can select again.
        projectChanged = hasValidProjectId || hasValidTeamId
        val projects = presenter.getNodesByTime(teamIdFromExtra, projectIdFromExtra)
        if (ListUtil.isEmpty(projects)) {
            showSpinnerHint(true)
            return
        }
        // Sections are built from the projects together with presenter.getNodes(). They replace
        // the empty list set by resetSpinner.
        groupSpinner.setData(ProjectSectionBuilder.getInstance().buildSections(projects, presenter.getNodes()))
        // If projectIdFromExtra does not resolve to a project, the hint is shown. With a project id but
        // no team id, no branch runs and the spinner keeps its current text.
        if (hasValidTeamId && hasValidProjectId) {
            //有工作圈和项目id的优先使用
            val project = presenter.loadProject(projectIdFromExtra)
            if (project != null) {
                selectProjectFromSpinner(project)
            } else {
                showSpinnerHint(false)
            }
        } else if (hasValidTeamId && !hasValidProjectId) {
            if (projects.size == 1) {//只有一个项目时，默认选中
                selectProjectFromSpinner(projects[0])
            } else {
                showSpinnerHint(false)
            }
        } else if (!hasValidTeamId && !hasValidProjectId) {
            // The id left in the cache by an earlier onProjectSelected or showSpinnerHint.
            val invalidLong = SelectedIdCache.getInstance().id
            if (invalidLong != null && invalidLong != DefaultValues.LONG_INVALID_NUMBER)
                // If the cached id loads no project, nothing is selected and the spinner keeps its
                // current text.
                selectProjectFromSpinner(presenter.loadProject(invalidLong))
            else if (projects.size == 1) {//只有一个项目时，默认选中
                selectProjectFromSpinner(projects[0])
            } else {
                showSpinnerHint(false)
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Screens started through this activity, such as AddNodeRecordActivity with code 106, report
     * back here. Each attached fragment therefore receives the result too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onBackPressed() {
        // projectId is null if the user left before selecting any project.
        PlanPageTracker.onExit(this, projectId)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plan_activity_main)
        PlanPageTracker.onEnter()

        // Must exist before initViews, since the delayed loadProjects and the spinner data depend
        // on it.
        presenter = ProjectSelectPresenter(this, this)

        initViews()
        presenter.refresh()
    }

    override fun onDestroy() {
        // onDone runs before super.onDestroy, while release runs on every onStop, so a stop
        // followed by destroy calls both.
        presenter.onDone()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        presenter.release()
    }

}
