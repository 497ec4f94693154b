/*
 * Shows an organization as a paged, searchable list that the user drills into, from team rows to
 * project rows to member rows, with a breadcrumb bar for going back up. The activity keeps no tree
 * state itself: item clicks, breadcrumb removal, pull-to-refresh, load-more and the search box all
 * call PhoneContactViewModel, and its LiveData (loading, items, crumbs, searchState) drive the
 * spinner, list and crumbs. The view model's currentPage is shared paging state: callers set it to
 * 1 before a fresh load, and handleContactList advances it after each delivered batch, so page 1
 * replaces the rows and later pages append. A true searchState ends the screen with RESULT_OK.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.PhoneContactViewModel
import cn.nordalix.combine.entity.ManageOrganizationSection
import cn.nordalix.combine.entity.OrgCrumb
import cn.nordalix.combine.ui.adapter.ManageOrganizationAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2
import combine.binding.PhoneContactBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView

@Route(path = "/combine/activity/phone_contact")
class PhoneContactActivity : TitleActivity() {

    override fun isPageStatsDisabled(): Boolean = false

    private val viewBinding: PhoneContactBinding by lazy {
        PhoneContactBinding.inflate(layoutInflater)
    }

    private val phoneContactViewModel: PhoneContactViewModel by lazy {
        ViewModelProviders.of(this).get(PhoneContactViewModel::class.java)
    }

    /**
     * Starts with no rows; rows arrive only through handleContactList.
     */
    private val organizationAdapter = ManageOrganizationAdapter(ArrayList(), true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initViews()
    }

    private fun initViews() {
        setTitleRes(R.string.combine_manage_organization)

        viewBinding.rvOrgInfoList.layoutManager = LinearLayoutManager(this)
        viewBinding.rvOrgInfoList.adapter = organizationAdapter
        // Team rows load that team's children with type 2, and project rows load with type 99.
        // Both pass page 1, the current search text and the row's id. Member rows open the member
        // screen using the view model's current orgId and organizationType.
        organizationAdapter.setOnItemClickListener { _, _, position ->
            val organizationSection = organizationAdapter.getItem(position) as ManageOrganizationSection
            // 11: team, 12: project, 13: member
            when (organizationSection.itemType) {
                11 -> {
                    val team = (organizationAdapter.getItem(position) as ManageOrganizationSection).team
                    if (team != null) {
                        phoneContactViewModel.loadOrganizationInfoList(this, viewBinding.etSearch.text.toString(),
                                team.team_id, 2, 1)
                    }
                }
                12 -> {
                    val project = (organizationAdapter.getItem(position) as ManageOrganizationSection).project
                    if (project != null) {
                        phoneContactViewModel.loadOrganizationInfoList(this,
                                viewBinding.etSearch.text.toString(), project.id, 99, 1)
                    }
                }
                13 -> {
                    val member = (organizationAdapter.getItem(position) as ManageOrganizationSection).userWithRole
                    // A type-13 row must carry userWithRole, or the !! throws.
                    MemberInfoActivity.start(this, member!!, phoneContactViewModel.orgId,
                            phoneContactViewModel.organizationType, false)
                }
            }
        }
        organizationAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // Only range removal is acted on: when crumbs from index from onward are dropped, the view
        // model reloads the level at that crumb with the current search text.
        viewBinding.orgBreadCrumb.setStakeChangeListener(object : BreadCrumbCustomView2.StakeChangeListener {
            override fun onRemovedRange(from: Int, to: Int) {
                phoneContactViewModel.reloadFromCrumb(this@PhoneContactActivity, from, viewBinding.etSearch.text.toString())
            }

            override fun onChanged() {

            }

            override fun onRemoved(position: Int) {

            }
        })

        phoneContactViewModel.loading.observe(this) {
            showRefreshing(it)
        }
        phoneContactViewModel.items.observe(this) {
            handleContactList(it)
        }
        phoneContactViewModel.crumbs.observe(this) {
            showBreadCrumbs(it)
        }
        phoneContactViewModel.searchState.observe(this) {
            handleFinishResult(it == true)
        }
        // Called after all observers are attached, so the first batch, spinner state and crumbs
        // reach the views.
        phoneContactViewModel.initFromOrganization()

        // The search box reloads page 1 of the current level. throttleLast passes only the latest
        // text in each 600 ms window, so typing "abc" quickly gives one load for "abc", not three.
        RxTextView.textChanges(viewBinding.etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter {
                    // Text that arrives while the refresh spinner shows is dropped, not queued for
                    // later.
                    !viewBinding.swipeRefreshLayout.isRefreshing
                }
                .switchMap {
                    Observable.just(it.toString())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resetting the page makes handleContactList replace the rows instead of
                    // appending to the previous query's results.
                    phoneContactViewModel.currentPage = 1
                    phoneContactViewModel.loadOrganizationInfoList(this, it, phoneContactViewModel.orgId,
                            phoneContactViewModel.organizationType, phoneContactViewModel.currentPage)
                }, { t ->
                    t.printStackTrace()
                })
    }

    /**
     * Does not change currentPage; it relies on handleContactList having already moved it to the
     * next page.
     */
    private fun loadMore() {
        phoneContactViewModel.loadOrganizationInfoList(this, viewBinding.etSearch.text.toString(), phoneContactViewModel.orgId,
                phoneContactViewModel.organizationType, phoneContactViewModel.currentPage)
    }

    /**
     * Clearing the adapter first stops stale rows from showing while page 1 is fetched.
     */
    private fun onRefresh() {
        phoneContactViewModel.currentPage = 1
        organizationAdapter.data.clear()
        organizationAdapter.notifyDataSetChanged()
        phoneContactViewModel.loadOrganizationInfoList(this, viewBinding.etSearch.text.toString(), phoneContactViewModel.orgId,
                phoneContactViewModel.organizationType, phoneContactViewModel.currentPage)
    }

    private fun showRefreshing(refreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * The list is empty: end load-more. Page 1: replace the rows and scroll to the top. A later
     * page: append and mark load-more complete. The page always advances, even on an empty batch.
     * After a refresh: a batch arrives at page 1, replaces the rows, and the page becomes 2. The
     * next load-more requests page 2, appends, and the page becomes 3.
     */
    private fun handleContactList(list: List<ManageOrganizationSection>) {
        if (list.isEmpty()) {
            organizationAdapter.loadMoreModule.loadMoreEnd()
            organizationAdapter.notifyDataSetChanged()
        } else if (phoneContactViewModel.currentPage == 1) {
            organizationAdapter.setList(list)
        } else {
            organizationAdapter.addData(list)
            organizationAdapter.loadMoreModule.loadMoreComplete()
            organizationAdapter.notifyDataSetChanged()
        }
        if (phoneContactViewModel.currentPage == 1) {
            viewBinding.rvOrgInfoList.scrollToPosition(0)
        }
        phoneContactViewModel.currentPage++
    }

    /**
     * Rebuilds the crumbs from scratch on every emission; a null or empty list hides the bar.
     */
    private fun showBreadCrumbs(crumbs: List<OrgCrumb>?) {
        viewBinding.orgBreadCrumb.removeAllCrumbs()
        if (ListUtil.isEmpty(crumbs)) {
            viewBinding.orgBreadCrumb.visibility = View.GONE
        } else {
            viewBinding.orgBreadCrumb.visibility = View.VISIBLE
            for (crumb in crumbs!!) {
                viewBinding.orgBreadCrumb.addCrumb(crumb.name)
            }
        }
    }

    /**
     * Only a true value acts; false leaves the screen open.
     */
    private fun handleFinishResult(finish: Boolean) {
        if (finish) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
