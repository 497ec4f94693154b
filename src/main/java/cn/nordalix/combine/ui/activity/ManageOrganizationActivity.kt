/*
 * Shows an organization tree one level at a time, lets the user drill into teams and projects,
 * open member details, and add teams, projects or members. All state lives in
 * ManageOrganizationViewModel: the activity observes its LiveData to redraw the list, the
 * breadcrumb bar, the three action buttons and the request badge, and sends user actions back as
 * ViewModel load calls. Results from child screens come back through onActivityResult and trigger
 * reloads. The teamAdded and projectAdded flags connect a successful add to the next button
 * update, so a follow-up tooltip appears once. In manual set-up mode a Done action replaces the
 * request-list item, and the screen finishes with RESULT_OK when the ViewModel reports success.
 */
package cn.nordalix.combine.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.helper.OrganizationManageHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.ManageOrganizationViewModel
import cn.nordalix.combine.entity.ManageOrganizationSection
import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.ui.adapter.ManageOrganizationAdapter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2
import combine.binding.ManageOrganizationBinding
import widget.dialog.LoadingDialogManager
import it.sephiroth.android.library.tooltip.Tooltip
import com.alibaba.android.arouter.facade.annotation.Route
import tooltip.TooltipHelper
import java.util.ArrayList

@Route(path = "/combine/activity/manage_organization")
class ManageOrganizationActivity : TitleActivity() {

    companion object {
        fun start(activity: Activity) {
            // The caller receives this screen's result under request code 116; this screen sets
            // RESULT_OK only in finishWithResult, after a successful manual set-up.
            activity.startActivityForResult(Intent(activity, ManageOrganizationActivity::class.java), 116, null)
        }
    }

    /**
     * Created on first access, scoped to this activity through ViewModelProviders, so the loaded
     * tree and crumbs survive configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ManageOrganizationViewModel::class.java)
    }

    /**
     * Starts empty; updateOrgList replaces its whole list on every sections emission.
     */
    private val adapter: ManageOrganizationAdapter = ManageOrganizationAdapter(ArrayList())

    /**
     * Null until onCreate inflates it, which is why every view access goes through safe calls.
     */
    private var binding: ManageOrganizationBinding? = null

    /**
     * Set when a team add returns RESULT_OK, and cleared by updateAddProjectButton after it shows
     * the add-project tooltip, so that tooltip appears only once per added team.
     */
    private var teamAdded = false

    /**
     * Same pattern as teamAdded: set by a successful project add, then consumed by
     * updateInviteMemberButton after it shows the invite tooltip.
     */
    private var projectAdded = false

    /**
     * Read from the launch intent; start() does not put this extra, so it is false for screens
     * opened through start().
     */
    private val manualSetUpOrg by lazy {
        intent.getBooleanExtra("is_manual_set_up_org", false)
    }

    /**
     * Returning false keeps page statistics enabled for this screen.
     */
    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must happen before initView, which wires the list, breadcrumb bar and buttons inside
        // this binding.
        binding = ManageOrganizationBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.combine_menu_manage_organization_action, menu)
        // The request-list item uses a custom action view, so its text color is set here by hand.
        menu?.findItem(R.id.action_request_list_count)?.let { menuItem ->
            val tvRequestList = menuItem.actionView?.findViewById<TextView>(R.id.tv_request_list)
            tvRequestList?.setTextColor(resources.getColor(R.color.base_menu_text))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs again after every invalidateOptionsMenu, which updateRequestCount calls, so the badge
     * always shows the latest stored count. Done and the request list are mutually exclusive,
     * depending on the manual set-up flag.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            findItem(R.id.action_done)?.let {
                it.isVisible = isManualSetUpOrg()
            }
            findItem(R.id.action_request_list_count)?.let {
                it.isVisible = !isManualSetUpOrg()
                // A custom action view does not deliver clicks to onOptionsItemSelected, so the
                // click listener is attached to the view itself.
                it.actionView?.let { view ->
                    view.setOnClickListener {
                        onRequestListClick(it)
                    }
                }
                val tvRequestCountHint: TextView? = it.actionView?.findViewById(R.id.tv_request_count_hint)
                val requestCount: Int = OrganizationManageHelper.getOrganizationRequestCount()
                // The badge is hidden at zero and capped for display: 7 shows "7", 150 shows
                // "99+".
                tvRequestCountHint?.visibility = if (requestCount == 0) View.GONE else View.VISIBLE
                if (requestCount > 99) {
                    tvRequestCountHint?.text = "99+"
                } else {
                    tvRequestCountHint?.text = requestCount.toString()
                }
            }

        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.apply {
            when (itemId) {
                R.id.action_done -> {
                    // Does not finish here; the outcome arrives through the manualSetUpResult
                    // observer, which finishes only on success.
                    viewModel.callManualSetUpOrg(this@ManageOrganizationActivity)
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Per the comments, 16 is a team add and 19 a project add; 17 and 18 both just reload the
        // current organization when they return OK.
        when (requestCode) {
            // team added
            16 -> {
                if (Activity.RESULT_OK == resultCode) {
                    // Set before loading, so when the reload later emits addProject,
                    // updateAddProjectButton sees the flag and shows its tooltip.
                    teamAdded = true
                    // Opens the new team using level value 2, the same value onItemClick passes
                    // when a team item is tapped.
                    viewModel.loadOrganizationInfoList(this, AddTeamActivity.parseTeamId(data), 2)
                }
            }
            // project added
            19 -> {
                if (Activity.RESULT_OK == resultCode) {
                    projectAdded = true
                    // Opens the new project using 99, the same value onItemClick passes for a
                    // project item.
                    viewModel.loadOrganizationInfoList(this, AddProjectActivity.parseProjectId(data), 99)
                }
            }
            17 -> {
                if (RESULT_OK == resultCode) {
                    viewModel.reloadCurrentOrganization(this)
                }
            }
            18 -> {
                if (RESULT_OK == resultCode) {
                    viewModel.reloadCurrentOrganization(this)
                }
            }
        }
    }

    private fun initView() {
        setTitleRes(R.string.combine_manage_organization)
        binding?.rvOrgInfoList?.layoutManager = LinearLayoutManager(this)
        binding?.rvOrgInfoList?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Only range removal matters: when crumbs from positionStart onward are removed, the
        // ViewModel reloads the level at that index, which then emits new sections and crumbs.
        binding?.viewOrganizationBreadCrumb?.setStakeChangeListener(object : BreadCrumbCustomView2.StakeChangeListener {
            override fun onChanged() {
                // do nothing
            }

            override fun onRemovedRange(positionStart: Int, itemCount: Int) {
                viewModel.loadCrumbLevel(this@ManageOrganizationActivity, positionStart)
            }

            override fun onRemoved(position: Int) {
                // do nothing
            }
        })
        binding?.tvAddTeam?.setOnClickListener(this::onAddTeamClick)
        binding?.tvAddProject?.setOnClickListener(this::onAddProjectClick)
        binding?.tvInviteMember?.setOnClickListener(this::onInviteMemberClick)
        // True shows the shared loading dialog and false dismisses it.
        viewModel.loading.observe(this) {
            updateSetUpGuide(it)
        }
        viewModel.sections.observe(this) {
            updateOrgList(it)
        }
        viewModel.crumbs.observe(this) {
            updateBreadCrumbs(it)
        }
        viewModel.requestCount.observe(this) {
            updateRequestCount(it)
        }
        viewModel.addTeam.observe(this) {
            updateAddTeamButton(it)
        }
        viewModel.addProject.observe(this) {
            updateAddProjectButton(it)
        }
        viewModel.addUser.observe(this) {
            updateInviteMemberButton(it)
        }
        viewModel.manualSetUpResult.observe(this) {
            finishWithResult(it)
        }
        // Starts the first load; every later UI change comes through the observers registered
        // above.
        viewModel.loadRootOrganizations(this)
    }

    private fun updateSetUpGuide(isGuide: Boolean) {
        if (isGuide) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun updateOrgList(sections: List<ManageOrganizationSection>) {
        adapter.setList(sections)
        // A new level replaces the previous list, so the view returns to the top rather than
        // keeping the old scroll offset.
        binding?.rvOrgInfoList?.scrollToPosition(0)
    }

    private fun updateBreadCrumbs(crumbs: List<OrgCrumb>) {
        // The bar is rebuilt from scratch on each emission, so it always matches the ViewModel's
        // crumb list exactly.
        binding?.viewOrganizationBreadCrumb?.removeAllCrumbs()
        crumbs.forEach {
            binding?.viewOrganizationBreadCrumb?.addCrumb(it.name)
        }
    }

    private fun updateRequestCount(requestCount: Int) {
        // Stored in the helper because onPrepareOptionsMenu reads the count from there;
        // invalidateOptionsMenu then redraws the badge.
        OrganizationManageHelper.setOrganizationRequestCount(requestCount)
        invalidateOptionsMenu()
    }

    private fun updateAddTeamButton(addTeam: Boolean) {
        if (addTeam) {
            // Only changes appearance; clicks are still handled, and onAddTeamClick checks
            // viewModel.isAddTeam separately before acting.
            TooltipHelper.showTooltip(1004, binding?.tvAddTeam, R.string.combine_click_to_add_team, Tooltip.Gravity.TOP)
            binding?.tvAddTeam?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_add_team), null, null)
            binding?.tvAddTeam?.setTextColor(resources.getColor(R.color.base_text_black_3))
        } else {
            binding?.tvAddTeam?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_add_team_disable), null, null)
            binding?.tvAddTeam?.setTextColor(resources.getColor(R.color.base_text_grey_2))
        }
    }

    private fun updateAddProjectButton(addProject: Boolean) {
        if (addProject) {
            // The tooltip follows only a team add that has just returned; later addProject
            // emissions skip it because the flag is cleared.
            if (teamAdded) {
                TooltipHelper.showTooltip(1005, binding?.tvAddProject, R.string.combine_click_to_add_project, Tooltip.Gravity.TOP)
                teamAdded = false
            }
            binding?.tvAddProject?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_add_project), null, null)
            binding?.tvAddProject?.setTextColor(resources.getColor(R.color.base_text_black_3))
        } else {
            binding?.tvAddProject?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_add_project_disable), null, null)
            binding?.tvAddProject?.setTextColor(resources.getColor(R.color.base_text_grey_2))
        }
    }

    private fun updateInviteMemberButton(inviteMember: Boolean) {
        if (inviteMember) {
            if (projectAdded) {
                TooltipHelper.showTooltip(1006, binding?.tvInviteMember, R.string.combine_click_to_invite_member, Tooltip.Gravity.TOP)
                projectAdded = false
            }
            binding?.tvInviteMember?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_invite_member), null, null)
            binding?.tvInviteMember?.setTextColor(resources.getColor(R.color.base_text_black_3))
        } else {
            binding?.tvInviteMember?.setCompoundDrawablesWithIntrinsicBounds(null,
                    resources.getDrawable(R.drawable.combine_invite_member_disable), null, null)
            binding?.tvInviteMember?.setTextColor(resources.getColor(R.color.base_text_grey_2))
        }
    }

    private fun finishWithResult(success: Boolean) {
        // A false result is ignored, so the screen stays open and the user can try Done again.
        if (success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*,*>, view: View, position: Int) {
        // 11: team item, 12: project item, 13: member item
        val type = (this.adapter.getItem(position) as ManageOrganizationSection).itemType
        when (type) {
            11 -> {
                val model = this.adapter.getItem(position) as ManageOrganizationSection
                model.team?.let {
                    this.viewModel.loadOrganizationInfoList(this, it.team_id, 2)
                }
            }
            12 -> {
                val model = this.adapter.getItem(position) as ManageOrganizationSection
                model.project?.let {
                    this.viewModel.loadOrganizationInfoList(this, it.id, 99)
                }
            }
            13 -> {
                val crumb = viewModel.currentCrumb
                crumb?.let {
                    val model = this.adapter.getItem(position) as ManageOrganizationSection
                    // Requires a current crumb, a member section that carries userWithRole, and an
                    // addUser value already emitted; the member screen gets the crumb's org_id and
                    // level plus that permission.
                    MemberInfoActivity.start(this, model.userWithRole!!, it.org_id, it.level, viewModel.addUser.value!!)
                }
            }
        }
    }

    private fun onAddTeamClick(view: View) {
        // Permission comes from the ViewModel's isAddTeam property, and the new team is placed
        // under the current crumb's org_id with the full crumb path.
        if (viewModel.isAddTeam) {
            viewModel.currentCrumb?.let {
                AddTeamActivity.start(this, it.org_id, viewModel.crumbPath)
            }
        } else {
            ToastUtils.showToast(this,
                    getString(R.string.combine_has_no_permission_to_manage_organization, getString(R.string.combine_add_team)))
        }
    }

    private fun onAddProjectClick(view: View) {
        if (viewModel.isAddProject) {
            viewModel.currentCrumb?.let {
                // Level 1 asks the user to choose a team first, level 2 opens the add-project
                // screen, and any other level does nothing.
                if (it.level == 1) {
                    ToastUtils.showToast(this, R.string.combine_please_select_team_before_add_project)
                } else if (it.level == 2) {
                    AddProjectActivity.start(this, it.org_id, viewModel.crumbPath)
                }
            }
        } else {
            ToastUtils.showToast(this,
                    getString(R.string.combine_has_no_permission_to_manage_organization, getString(R.string.combine_add_project)))
        }
    }

    private fun onInviteMemberClick(view: View) {
        if (viewModel.isAddUser) {
            viewModel.currentCrumb?.let {
                // Passes the whole current crumb; nothing happens if no crumb has been loaded yet.
                InviteMemberActivity.start(this, it)
            }
        } else {
            ToastUtils.showToast(this,
                    getString(R.string.combine_has_no_permission_to_manage_organization, getString(R.string.combine_invite_member)))
        }
    }

    private fun isManualSetUpOrg() : Boolean {
        return manualSetUpOrg
    }

    private fun onRequestListClick(view: View) {
        // Reached only through the action view's click listener set in onPrepareOptionsMenu.
        RequestListActivity.launch(this)
    }
}
