/*
 * Backs a contacts browser over an organization tree, paging through the teams, projects and
 * members of one organization with an optional keyword filter. It turns each response into a flat
 * list of section rows plus a breadcrumb trail. initFromOrganization seeds orgId and
 * organizationType, and loadOrganizationInfoList fetches a page. Only on success does
 * setQueryState record the queried org, type and page before fillSections publishes items and
 * crumbs, so a failed or offline attempt keeps the previous state. On failure or no network,
 * refreshCrumbs re-emits the current trail.
 */
package cn.nordalix.combine.biz.vm

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ManageOrganizationSection
import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgUser
import cn.nordalix.combine.entity.OrgUserRole
import cn.nordalix.combine.entity.OrgUserWithRole
import cn.nordalix.combine.entity.response.PhoneContactResponse
import cn.nordalix.util.common.NetworkUtil
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils

class PhoneContactViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val crumbs = MutableLiveData<List<OrgCrumb>>()
    val items = MutableLiveData<List<ManageOrganizationSection>>()
    val searchState = MutableLiveData<Boolean?>()
    /**
     * Sent as the page size on every request, whatever the organization type.
     */
    private val pageSize = 400
    var orgId = 0L
        private set
    var organizationType = 1
        private set

    // roles need store from response
    private var roles: List<OrgRole>? = null

    var currentPage = 1

    /**
     * Nothing changes when no organization is selected. A project gives type 99 with projectId. A
     * group team gives type 1 but keeps the current orgId. Any other team gives type 2 with
     * teamId.
     */
    fun initFromOrganization() {
        OrganizationHelper.getSelectedOrganization()?.let {
            if (it.isProject) {
                this.organizationType = 99
                this.orgId = it.projectId
            } else {
                if (it.team.isGroup) {
                    this.organizationType = 1
                    return@let
                }
                this.organizationType = 2
                this.orgId = it.teamId
            }
        }
    }

    fun reloadFromCrumb(
        activity: BaseActivity,
        index: Int,
        keyword: String?
    ) {
        // Keeps crumbs 0..index, so crumbs must hold at least index + 1 entries. For example,
        // index 1 of [root, teamA, teamB] reloads teamA at page 1, using its level as
        // organizationType. With no crumbs, the empty list makes last() throw.
        val crumbList = crumbs.value?.subList(0, index + 1) ?: listOf()
        crumbList.last().let {
            loadOrganizationInfoList(
                activity, keyword,
                it.org_id,
                it.level, 1
            )
        }
    }

    fun loadOrganizationInfoList(
        activity: BaseActivity,
        keyword: String?,
        orgId: Long,
        organizationType: Int,
        currentPage: Int
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            CombineHttpService.getService(activity.applicationContext)
                .getPhoneContacts(
                    orgId, organizationType, keyword,
                    currentPage, pageSize, Schedulers.io()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { loading.value = false }
                .subscribe({ response ->
                    setQueryState(orgId, organizationType, currentPage)
                    fillSections(
                        activity.applicationContext, organizationType,
                        currentPage, keyword, response
                    )
                }, {
                    it.printStackTrace()
                    // This runs before the dialog, so the trail is re-sent whether or not the user
                    // retries; a retry repeats the same org, type, keyword and page.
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
                                this@PhoneContactViewModel.loadOrganizationInfoList(
                                    activity, keyword,
                                    orgId, organizationType, currentPage
                                )
                            }
                        }
                    )
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            refreshCrumbs()
        }
    }

    private fun setQueryState(
        orgId: Long,
        organizationType: Int,
        currentPage: Int
    ) {
        this.orgId = orgId
        this.organizationType = organizationType
        this.currentPage = currentPage
    }

    private fun fillSections(
        context: Context, organizationType: Int,
        currentPage: Int, keyword: String?,
        response: PhoneContactResponse
    ) {
        val sections = arrayListOf<ManageOrganizationSection>()
        // isSearch is true when keyword is null or empty, so headers, placeholders and the stored
        // roles come only from unfiltered browsing.
        val isSearch = TextUtils.isEmpty(keyword)
        // Team and project blocks appear only on page 1 without a keyword, and never for type 99,
        // the type initFromOrganization uses for projects.
        if (currentPage == 1 && isSearch &&
            organizationType != 99
        ) {
            // fill team
            val teams = response.teams
            // Each block is a count header followed by one row per item, or by a single
            // placeholder row flagged true when the list is empty; two teams give a header plus
            // two rows.
            sections.add(
                ManageOrganizationSection(
                    context.getString(
                        R.string.combine_child_team_count, teams.size
                    )
                )
            )
            teams.forEach { team ->
                sections.add(ManageOrganizationSection(team))
            }
            if (teams.isEmpty()) {
                sections.add(
                    ManageOrganizationSection(
                        context.getString(R.string.combine_no_team),
                        true
                    )
                )
            }

            // fill project
            val projects = response.projects
            sections.add(
                ManageOrganizationSection(
                    context.getString(
                        R.string.combine_child_project_count, projects.size
                    )
                )
            )
            projects.forEach { project ->
                sections.add(ManageOrganizationSection(project))
            }
            if (projects.isEmpty()) {
                sections.add(
                    ManageOrganizationSection(
                        context.getString(R.string.combine_no_project),
                        true
                    )
                )
            }
        }

        // fill users
        if (currentPage == 1 && isSearch) {
            sections.add(
                ManageOrganizationSection(
                    context.getString(
                        R.string.combine_member_count,
                        response.count
                    )
                )
            )
            // Roles are stored only from an unfiltered first page and are reused for later pages
            // and keyword searches; while this.roles is null, every user gets an empty role list.
            this.roles = response.roles
        }
        val users = response.users
        users.forEach { user ->
            val bindUserRole = bindUserRole(user, response.user_roles, this.roles)
            sections.add(ManageOrganizationSection(bindUserRole))
        }

        // Later pages with no users add nothing here, so an empty page 2 yields an empty sections
        // list.
        if (currentPage == 1 && users.isEmpty()) {
            sections.add(
                ManageOrganizationSection(
                    context.getString(R.string.combine_no_member),
                    true
                )
            )
        }
        // items receives only this call's sections, not earlier pages; crumbs change only on page
        // 1 and are cleared for a keyword search.
        this.items.value = sections
        if (currentPage == 1) {
            this.crumbs.value =
                if (TextUtils.isEmpty(keyword)) response.crumbs else listOf()
        }
    }

    private fun bindUserRole(
        user: OrgUser, userRoles: List<OrgUserRole>,
        roles: List<OrgRole>?
    ): OrgUserWithRole {
        // Uses the first user_roles entry with the user's id. For example, user 5 with role_ids
        // [1, 3] against roles 1, 2, 3 keeps roles 1 and 3 in the order of roles. No entry, or
        // null roles, gives an empty list.
        val userRole = userRoles.firstOrNull { it.user_id == user.id }
        return if (userRole == null) {
            OrgUserWithRole(user, listOf())
        } else roles?.filter { userRole.role_ids.contains(it.role_id) }?.let {
            OrgUserWithRole(user, it)
        } ?: OrgUserWithRole(user, listOf())
    }

    /**
     * setValue notifies observers even for an equal value, so this re-sends the current trail;
     * with no crumbs yet, nothing is emitted.
     */
    private fun refreshCrumbs() {
        crumbs.value?.let {
            this.crumbs.value = it
        }
    }
}
