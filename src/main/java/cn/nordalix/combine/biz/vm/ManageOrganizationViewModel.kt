/*
 * Loads one level of an organization tree from a network service and flattens it into LiveData the
 * screen observes: a section list of headers, items and empty placeholders for teams, projects and
 * members, plus breadcrumbs, a pending request count and flags for the add entries. Navigation
 * goes through loadOrganizationInfoList, reached from the root load, a breadcrumb tap or a reload
 * of the last crumb, which serves as the current organization. After a failed or offline load the
 * breadcrumbs are posted again so observers can redraw the last loaded path. callManualSetUpOrg is
 * a separate request that reports only through manualSetUpResult.
 */
package cn.nordalix.combine.biz.vm

import cn.nordalix.network.response.EmptyResponse
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.ManageOrganizationSection
import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgUser
import cn.nordalix.combine.entity.OrgUserRole
import cn.nordalix.combine.entity.OrgUserWithRole
import cn.nordalix.combine.entity.response.ManageOrganizationResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils

import app.base3.BaseActivity
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import callback.DialogCallback

class ManageOrganizationViewModel : ViewModel() {

    /**
     * True from the start of a request until doFinally, on success and on failure alike.
     */
    val loading = MutableLiveData<Boolean>()
    val crumbs = MutableLiveData<List<OrgCrumb>>()
    val sections = MutableLiveData<List<ManageOrganizationSection>>()
    val requestCount = MutableLiveData<Int>()
    //    增加团队、增加项目、增加成员入口开关
    val addTeam = MutableLiveData<Boolean>()
    val addProject = MutableLiveData<Boolean>()
    val addUser = MutableLiveData<Boolean>()

    val manualSetUpResult = MutableLiveData<Boolean>()

    /**
     * postValue hands the defaults to the main thread later, while populateOrgInfo assigns through
     * value directly, so it must run on the main thread.
     */
    init {
        addTeam.postValue(false)
        addProject.postValue(false)
        addUser.postValue(false)
    }

    /**
     * Section order is team header, teams, project header, projects, member header, members, with
     * a placeholder after any header whose list is empty. For example 2 teams, 0 projects and 1
     * user give 7 sections: header, team, team, header, placeholder, header, user.
     */
    private fun populateOrgInfo(context: Context, orgType: Int, response: ManageOrganizationResponse) {
        val sections: MutableList<ManageOrganizationSection> = ArrayList()
        // Organization type 99 only lists members, without teams and projects
        if (orgType != 99) {
            val teams = response.teams
            val formattedTeams = context.getString(R.string.combine_child_team_count, teams.size)
            sections.add(ManageOrganizationSection(formattedTeams))
            for (team in teams) {
                sections.add(ManageOrganizationSection(team))
            }
            if (teams.isEmpty()) {
                val noTeam = context.getString(R.string.combine_no_team)
                sections.add(ManageOrganizationSection(noTeam, true))
            }

            val projects = response.projects
            val formattedProjects = context.getString(R.string.combine_child_project_count, projects.size)
            sections.add(ManageOrganizationSection(formattedProjects))
            for (project in projects) {
                sections.add(ManageOrganizationSection(project))
            }
            if (projects.isEmpty()) {
                val noProject = context.getString(R.string.combine_no_project)
                sections.add(ManageOrganizationSection(noProject, true))
            }
        }

        val users = response.users
        val formattedUsers = context.getString(R.string.combine_member_count, users.size)
        sections.add(ManageOrganizationSection(formattedUsers))
        for (user in users) {
            // Each user's roles are resolved against the full user_roles and roles lists of the
            // same response.
            val userWithRole = findUserWithRole(user, response.user_roles, response.roles)
            sections.add(ManageOrganizationSection(userWithRole))
        }
        if (users.isEmpty()) {
            val noUser = context.getString(R.string.combine_no_member)
            sections.add(ManageOrganizationSection(noUser, true))
        }

        this.sections.value = sections
        this.crumbs.value = response.crumbs
        this.requestCount.value = response.request_cnt

//        增加团队、增加项目、增加用户入口
        this.addTeam.value = response.add_team
        this.addProject.value = response.add_project
        this.addUser.value = response.add_user
    }

    //    刷新面包屑
    private fun refreshCrumbs() {
        // Assigning the same list again makes observers fire, so a breadcrumb view that moved
        // ahead of a failed load is redrawn from the last loaded path. Nothing happens before the
        // first successful load.
        this.crumbs.value?.let {
            this.crumbs.value = it
        }
    }

    /**
     * The first user_roles entry for the user wins. A user with no entry gets an empty role list.
     * Roles keep the order of the roles list, not of role_ids.
     */
    private fun findUserWithRole(user: OrgUser, userRoles: List<OrgUserRole>, roles: List<OrgRole>): OrgUserWithRole {
        val userRole = userRoles.firstOrNull { it.user_id == user.id } ?: return OrgUserWithRole(user, listOf())
        val userRoleNames = roles.filter { userRole.role_ids.contains(it.role_id) }
        return OrgUserWithRole(user, userRoleNames)
    }

    fun loadRootOrganizations(activity: BaseActivity) {
        // The root has no org id and is requested with type 1.
        this.loadOrganizationInfoList(activity, null, 1)
    }

    /**
     * Each flag reads false until a response sets it.
     */
    val isAddProject: Boolean
        get() = addProject.value ?: false

    val isAddTeam: Boolean
        get() = addTeam.value ?: false

    val isAddUser: Boolean
        get() = addUser.value ?: false

    fun loadCrumbLevel(activity: BaseActivity, level: Int) {
        // level is an index into crumbs: for crumbs [A, B, C] and level 1, subList gives [A, B]
        // and the last item is B. Crumbs must hold more than level entries, otherwise subList or
        // last() throws.
        val currentCrumb = this.crumbs.value?.subList(0, level + 1)?: listOf()
        val newCrumb = currentCrumb.last()
        // The crumb's level is passed as the organization type.
        loadOrganizationInfoList(activity, newCrumb.org_id, newCrumb.level)
    }

    /**
     * The request runs on the io scheduler, results arrive on the main thread, and the call is
     * tied to the activity lifecycle. Success rebuilds all LiveData. Failure shows a dialog whose
     * positive button retries with the same arguments.
     */
    fun loadOrganizationInfoList(activity: BaseActivity, orgId: Long?, orgType: Int) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            CombineHttpService
                    .getService(activity.applicationContext)
                    .getManageOrganization(orgId, orgType, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .doFinally { loading.value = false }
                    .subscribe({
                        // The application context is used only to format section strings.
                        populateOrgInfo(activity.applicationContext, orgType, it)
                    }, {
                        it.printStackTrace()
                        refreshCrumbs()
                        BizExceptions.showExceptionDialog(
                                activity,
                                BizExceptions.wrapException(it, null),
                                true,
                                true,
                                object : DialogCallback {
                                    override fun onNegativeClick(dialog: DialogInterface) {
                                        dialog.dismiss()
                                    }

                                    override fun onPositiveClick(dialog: DialogInterface) {
                                        loadOrganizationInfoList(activity, orgId, orgType)
                                    }
                                }
                        )
                    })
        } else {
            // No request is made, and loading is not touched.
            DialogUtils.showNoNetworkDialog(activity)
            refreshCrumbs()
        }
    }

    fun reloadCurrentOrganization(activity: BaseActivity) {
        // Does nothing when no crumbs have been loaded.
        currentCrumb?.let {
            loadOrganizationInfoList(activity, it.org_id, it.level)
        }
    }

    fun callManualSetUpOrg(activity: BaseActivity) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            CommonBizHttpService.getInstance()
                    .manualSetUpOrg()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle<EmptyResponse>())
                    .doFinally { loading.value = false }
                    .subscribe({
                        manualSetUpResult.value = true
                    }, { e: Throwable ->
                        e.printStackTrace()
                        manualSetUpResult.value = false
                        // The exception is wrapped with the code "C41". Its hintMsg is shown when
                        // non-empty, otherwise a generic failure text.
                        val bizException = BizExceptions.wrapException(e, "C41")
                        if (TextUtils.isEmpty(bizException.hintMsg)) {
                            ToastUtils.showToast(activity, R.string.do_unsuccessfully)
                        } else {
                            ToastUtils.showToast(activity, bizException.hintMsg)
                        }
                    })
        } else {
            // manualSetUpResult keeps its previous value when offline.
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * The last breadcrumb, or null when none are loaded.
     */
    val currentCrumb: OrgCrumb?
        get() {
            val crumbs = this.crumbs.value
            return if (crumbs == null || crumbs.isEmpty()) {
                null
            } else {
                crumbs[crumbs.size - 1]
            }
        }

    val crumbPath: String
        get() = ListUtil.join("-", this.crumbs.value?.map { it.name })
}
