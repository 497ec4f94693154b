/*
 * Hosts an issue screen that shows one of five fragments in a single frame and switches among them
 * as the view mode changes. onCreate calls readIntentExtras, which stores the launch ids,
 * registers view-model observers and starts the group-list and job-class loads. Those observers
 * invalidate the options menu, and each menu preparation redraws the draft badge and runs
 * bindModelSpinner, which chooses the fragment to show. When more than one issue group arrives, a
 * group spinner is added to the toolbar, and picking a group passes the new id to every added
 * fragment.
 */
package cn.nordalix.collaboration.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsFunctionConfig
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.vm.IssueListViewModel
import cn.nordalix.collaboration.ui.fragment.BuildingViewFragment
import cn.nordalix.collaboration.ui.fragment.ElevationFragment
import cn.nordalix.collaboration.ui.fragment.IssueListFragment
import cn.nordalix.collaboration.ui.fragment.IssuePhotoFragment
import cn.nordalix.collaboration.ui.fragment.TrackFragment
import cn.nordalix.collaboration.ui.widget.SelectIssueModelSpinner
import cn.nordalix.collaboration.ui.widget.UploadTipView
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.spinner.SingleNameSpinner
import com.google.gson.Gson
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/activity/issue_list")
class IssueListActivity : TitleActivity() {

    /**
     * Stays null until groupListLive delivers more than one group, and the issueGroupLive observer
     * does nothing while it is null.
     */
    private var spinner: SingleNameSpinner<CollaborationIssueGroup>? = null

    /**
     * Obtained through the activity's ViewModelProviders, so the same instance is returned on
     * every access, and the first access creates it.
     */
    private val issueListViewModel: IssueListViewModel by lazy {
        ViewModelProviders.of(this).get(IssueListViewModel::class.java)
    }

    /**
     * Each fragment is the one the fragment manager holds under its tag (after a recreation, the one
     * it restored). One it does not hold, never shown or removed by a switch of view, is made anew
     * from the id fields when accessed, so it starts with the issue group chosen last. So none of
     * these may be touched before readIntentExtras has run, or they would be created with
     * LONG_INVALID_NUMBER ids.
     */
    private val issueListFragment get() = supportFragmentManager.findFragmentByTag(IssueListFragment.TAG) as? IssueListFragment ?: IssueListFragment.newInstance(jobClsId, groupId, projectId, issueGroupId)
    /**
     * Only this fragment also receives areaId and categoryKey, and start never puts either extra,
     * so a launch through start gives it the defaults.
     */
    private val elevationFragment get() = supportFragmentManager.findFragmentByTag(ElevationFragment.TAG) as? ElevationFragment ?: ElevationFragment.newInstance(jobClsId, groupId, projectId, issueGroupId, areaId, categoryKey)
    private val trackFragment get() = supportFragmentManager.findFragmentByTag(TrackFragment.TAG) as? TrackFragment ?: TrackFragment.newInstance(jobClsId, groupId, projectId, issueGroupId)
    private val buildingViewFragment get() = supportFragmentManager.findFragmentByTag(BuildingViewFragment.TAG) as? BuildingViewFragment ?: BuildingViewFragment.newInstance(jobClsId, groupId, projectId, issueGroupId)
    private val issuePhotoFragment get() = supportFragmentManager.findFragmentByTag(IssuePhotoFragment.TAG) as? IssuePhotoFragment ?: IssuePhotoFragment.newInstance(jobClsId, groupId, projectId, issueGroupId)

    /**
     * These hold their defaults until readIntentExtras overwrites them from the intent in
     * onCreate.
     */
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGroupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var categoryKey = ""
    /**
     * When false, bindModelSpinner goes straight to the elevation view and leaves the mode spinner
     * unbound.
     */
    private var showIssueList = true

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Each fragment the manager holds, hidden or shown, receives every result here, so each one
     * must check requestCode itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The layout is set first because the show methods add fragments into frame_issue_list.
     * readIntentExtras must run before any fragment getter is used, so that new fragments get the
     * intent's ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.collaboration_activity_issue_list)
        readIntentExtras()
        showAllIssues()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.collaboration_menu_draft, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs again after each invalidateOptionsMenu, which the jobClsInfoLive and draftCountLive
     * observers trigger. The draft item is visible only when the view model reports an enabled sub
     * issue type for jobClsId. The badge shows the count capped as text: a count of 150 shows
     * "99+", 7 shows "7", and 0 or no value yet hides it.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            val draftItem = menu.findItem(R.id.action_draft)
            val hasEnabledSubIssueType = issueListViewModel.hasEnabledSubIssueType(jobClsId)
            draftItem?.setVisible(hasEnabledSubIssueType)
            draftItem?.actionView?.let {
                val tvDraftNum = draftItem.actionView?.findViewById<TextView>(R.id.tv_draft_num)
                tvDraftNum?.let {
                    val draftCount = issueListViewModel.draftCountLive.value ?: 0
                    if (draftCount > 0) {
                        tvDraftNum.visibility = View.VISIBLE
                        val numStr = if (draftCount > 99) "99+" else draftCount.toString()
                        tvDraftNum.text = numStr
                    } else {
                        tvDraftNum.visibility = View.GONE
                    }
                }
            }
            // The click listener is set again on each preparation because the menu may have been
            // rebuilt with a new action view.
            draftItem?.actionView?.setOnClickListener { handleDraftClick(it) }

            // 隐患模式切换按钮
            val modelItem = menu.findItem(R.id.action_model)
            modelItem?.let {
                val modelSpinner = modelItem.actionView?.findViewById<SelectIssueModelSpinner>(R.id.action_issue_model)
                // Fragment selection therefore repeats on every menu preparation. It does not
                // stack copies, because each show method first runs pending transactions and only
                // shows a fragment that is already added.
                val isShowIssueList = this.showIssueList
                val jobClsFuncConfigDetails = issueListViewModel.jobClsInfoLive.value?.function_config
                bindModelSpinner(modelSpinner, isShowIssueList, jobClsFuncConfigDetails)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        refreshUploadTip()
        fetchIssueGroups()
    }

    private fun handleDraftClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        openDraftList()
    }

    private fun openDraftList() {
        DraftListActivity.start(this, groupId, projectId, jobClsId, issueGroupId)
    }

    private fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    /**
     * When the issue list mode is allowed, only enabled config details are offered. If there are
     * none, the plain list fragment is shown. Otherwise the view model picks the current detail
     * from the list and jobClsId, the spinner starts on that detail, and its fragment is shown
     * right away.
     */
    private fun bindModelSpinner(modelSpinner: SelectIssueModelSpinner?, isShowIssueList: Boolean, jobClsFuncConfigDetails: List<CollaborationJobClsFunctionConfig>?) {
        if (isShowIssueList) {
            val list = issueListViewModel.filterEnabledConfigDetails(jobClsFuncConfigDetails)
            if (ListUtil.isEmpty(list)) {
                showIssueListView()
            } else {
                val configDetail = issueListViewModel.resolveConfigDetail(jobClsId, list)
                modelSpinner?.initView(configDetail)
                modelSpinner?.setListener(object : SelectIssueModelSpinner.ModelSelectListener {
                    override fun onOpen() {
                        if (modelSpinner != null) {
                            modelSpinner.showDropDown(list)
                        }
                    }

                    override fun onSelected(configDetail: CollaborationJobClsConfigDetail?) {
                        if (configDetail != null) {
                            // The choice is saved per job class as JSON under a key that ends with
                            // jobClsId. For example, job class 42 uses
                            // "collaboration_issue_show_way_42".
                            PreferenceStore.getInstance().putUserString("collaboration_issue_show_way_" + jobClsId,
                                    Gson().toJson(configDetail)
                            )
                            showFragmentFor(configDetail?.en_name ?: "")
                        }
                    }

                    override fun onDismiss() {}
                })

                // The first display after binding follows the resolved detail. If that detail is
                // null, the empty name matches no branch and the current fragment stays.
                showFragmentFor(configDetail?.en_name ?: "")
            }
        } else {
            showElevationView()
        }
    }

    /**
     * Names other than the five listed here change nothing, but the upload tip is still refreshed.
     */
    private fun showFragmentFor(enName: String) {
        when (enName) {
            "appview_list" -> showIssueListView()
            "appview_process" -> showTrackView()
            "appview_elevation" -> showElevationView()
            "appview_building" -> showBuildingView()
            "appview_photo" -> showIssuePhotoView()
        }
        val frameLayout = findViewById<FrameLayout>(R.id.frame_issue_list)
        // The refresh is posted to the frame and not run inline, so it happens on a later
        // main-thread pass instead of during the switch.
        frameLayout?.post { refreshUploadTip() }
    }

    /**
     * All show methods follow one pattern. They flush queued commits so isAdded is current, remove
     * the other four fragments rather than hide them, then add or show their own under its tag. A
     * removed fragment is no longer held, so it is built again from the current ids next time.
     * When the fragment is not held, every getter access builds a new instance, and only the one
     * passed to add is kept.
     */
    private fun showBuildingView() {
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        if (issueListFragment.isAdded) {
            transaction.remove(issueListFragment)
        }
        if (elevationFragment.isAdded) {
            transaction.remove(elevationFragment)
        }
        if (trackFragment.isAdded) {
            transaction.remove(trackFragment)
        }
        if (issuePhotoFragment.isAdded) {
            transaction.remove(issuePhotoFragment)
        }

        if (!buildingViewFragment.isAdded) {
            transaction
                    .add(R.id.frame_issue_list, buildingViewFragment, BuildingViewFragment.TAG)
                    .commit()
        } else {
            transaction.show(buildingViewFragment).commit()
        }
    }

    private fun showElevationView() {
        // Flushing first keeps a repeated call from adding a second elevation fragment while an
        // earlier add is still queued.
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        if (issueListFragment.isAdded) {
            transaction.remove(issueListFragment)
        }
        if (trackFragment.isAdded) {
            transaction.remove(trackFragment)
        }
        if (buildingViewFragment.isAdded) {
            transaction.remove(buildingViewFragment)
        }
        if (issuePhotoFragment.isAdded) {
            transaction.remove(issuePhotoFragment)
        }
        if (!elevationFragment.isAdded) {
            transaction
                    .add(R.id.frame_issue_list, elevationFragment, ElevationFragment.TAG)
                    .commit()
        } else {
            transaction.show(elevationFragment).commit()
        }
    }

    private fun showIssueListView() {
        // a list answer that arrives twice must not add the fragment a queued commit is adding
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        if (elevationFragment.isAdded) {
            transaction.remove(elevationFragment)
        }
        if (trackFragment.isAdded) {
            transaction.remove(trackFragment)
        }
        if (buildingViewFragment.isAdded) {
            transaction.remove(buildingViewFragment)
        }
        if (issuePhotoFragment.isAdded) {
            transaction.remove(issuePhotoFragment)
        }
        if (!issueListFragment.isAdded) {
            transaction
                    .add(R.id.frame_issue_list, issueListFragment, IssueListFragment.TAG)
                    .commit()
        } else {
            transaction.show(issueListFragment).commit()
        }
    }

    private fun showIssuePhotoView() {
        // Flushing first keeps a repeated call from adding a second photo fragment while an
        // earlier add is still queued.
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        if (issueListFragment.isAdded) {
            transaction.remove(issueListFragment)
        }
        if (elevationFragment.isAdded) {
            transaction.remove(elevationFragment)
        }
        if (trackFragment.isAdded) {
            transaction.remove(trackFragment)
        }
        if (buildingViewFragment.isAdded) {
            transaction.remove(buildingViewFragment)
        }
        if (!issuePhotoFragment.isAdded) {
            transaction
                    .add(R.id.frame_issue_list, issuePhotoFragment, IssuePhotoFragment.TAG)
                    .commit()
        } else {
            transaction.show(issuePhotoFragment).commit()
        }
    }

    private fun showTrackView() {
        // Flushing first keeps a repeated call from adding a second track fragment while an
        // earlier add is still queued.
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        if (issueListFragment.isAdded) {
            transaction.remove(issueListFragment)
        }
        if (elevationFragment.isAdded) {
            transaction.remove(elevationFragment)
        }
        if (buildingViewFragment.isAdded) {
            transaction.remove(buildingViewFragment)
        }
        if (issuePhotoFragment.isAdded) {
            transaction.remove(issuePhotoFragment)
        }
        if (!trackFragment.isAdded) {
            transaction
                    .add(R.id.frame_issue_list, trackFragment, TrackFragment.TAG)
                    .commit()
        } else {
            transaction.show(trackFragment).commit()
        }
    }

    /**
     * Each missing extra falls back to its default. For example, start with a null issueGrpId
     * leaves issue_grp_id out, so issueGroupId stays LONG_INVALID_NUMBER. The observers are tied
     * to this activity's lifecycle, and they are registered before the loads below so that no
     * delivery is missed.
     */
    private fun readIntentExtras() {
        jobClsId = intent?.getLongExtra("job_cls_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        groupId = intent?.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = intent?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        issueGroupId = intent?.getLongExtra("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        areaId = intent?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
        categoryKey = intent?.getStringExtra("CATEGORY_KEY") ?: ""
        showIssueList = intent?.getBooleanExtra("is_show_issue_list", true) ?: true
        issueListViewModel.jobClsInfoLive.observe(this, Observer { jobClsInfo ->
            jobClsInfo?.let { refreshOptionsMenu() }
        })
        issueListViewModel.draftCountLive.observe(this, Observer { draftCount ->
            draftCount?.let { refreshOptionsMenu() }
        })

        // A list with more than one group gets the toolbar spinner, and the view model is asked to
        // resolve the starting group, which arrives through issueGroupLive. A list with one group
        // puts that group's name in the title, and an empty list leaves the title blank.
        issueListViewModel.groupListLive.observe(this, Observer { list ->
            if (list.size > 1) {
                setupGroupSpinner()
                spinner?.setDataList(list)
                issueListViewModel.loadIssueGroup(issueGroupId)
            } else {
                val firstGroup = list.getOrNull(0)
                setTitleText(firstGroup?.name ?: "")
            }
        })
        issueListViewModel.issueGroupLive.observe(this, Observer { issueGroup ->
            spinner?.let {
                // A null group is shown with the all-groups label.
                val text = issueGroup?.name ?: resources.getString(R.string.collaboration_all_group)
                spinner?.setSpinnerText(text)
            }
        })

        // Both loads report back only through the observers above.
        issueListViewModel.loadGroupList(this, projectId, jobClsId)
        issueListViewModel.loadJobClsInfo(this, projectId, jobClsId)
    }

    private fun fetchIssueGroups() {
        // The draft count is loaded with LONG_INVALID_NUMBER as the last argument. The result
        // arrives through draftCountLive and redraws the menu badge.
        issueListViewModel.loadIssueDraftCount(this, projectId, jobClsId, DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun setupGroupSpinner() {
        spinner = object : SingleNameSpinner<CollaborationIssueGroup>(this) {
            override fun getItemText(item: Any): String {
                item as CollaborationIssueGroup
                // An item whose id is LONG_INVALID_NUMBER is shown with the all-groups label
                // instead of its own name.
                return if (item.id == DefaultValues.LONG_INVALID_NUMBER) resources.getString(R.string.collaboration_all_group) else item.name
            }

            override fun getSpinnerTextColor(): Int {
                return resources.getColor(R.color.base_toolbar_text)
            }

            override fun getExpandUpDrawable(): Drawable {
                var drawable = DrawableTintUtil.tintByColorRes(this@IssueListActivity, R.drawable.ic_arrow_up, R.color.base_toolbar_icon)
                return drawable
            }

            override fun getExpandDownDrawable(): Drawable {
                var drawable = DrawableTintUtil.tintByColorRes(this@IssueListActivity, R.drawable.ic_arrow_down, R.color.base_toolbar_icon)
                return drawable
            }
        }.apply {
            setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
                override fun onSpinnerClick() {
                    spinner?.showDropDown()
                }

                override fun onItemSelected(item: Any, position: Int) {
                    val issueGroup = item as CollaborationIssueGroup
                    // Setting this value also updates the spinner text through the issueGroupLive
                    // observer.
                    issueListViewModel.issueGroupLive.value = issueGroup
                    // This local groupId is the chosen issue group's id and hides the activity's
                    // groupId field. Only issueGroupId is changed, and the activity's groupId
                    // stays as it was.
                    val groupId: Long = issueGroup.id
                    // Storing the id here means fragments not added now (never shown, or removed
                    // by a switch of view) are made with it when next shown. Fragments that are
                    // currently added are told about the new id directly below.
                    this@IssueListActivity.issueGroupId = groupId
                    if (issueListFragment.isAdded) {
                        issueListFragment.setProblemGrpId(groupId)
                    }
                    if (elevationFragment.isAdded) {
                        elevationFragment.setIssueGrpId(groupId)
                    }
                    if (trackFragment.isAdded) {
                        trackFragment.updateIssueGrpId(groupId)
                    }
                    if (buildingViewFragment.isAdded) {
                        buildingViewFragment.setIssueGrpId(groupId)
                    }
                    if (issuePhotoFragment.isAdded) {
                        issuePhotoFragment.setProblemGrpId(groupId)
                    }
                }
            })
            setSpinnerTextSize(18)
            setIndicator(true)
            setSpinnerMaxTextLines(1)
            // The label starts as all groups until issueGroupLive reports the resolved group.
            setSpinnerText(resources.getString(R.string.collaboration_all_group))
            // If toolbar is null the spinner is built but never shown, and selections can then
            // only come from code.
            toolbar?.addView(this)
        }
    }

    private fun showAllIssues() {
        // The title starts blank and is later replaced with the single group's name when only one
        // group arrives.
        setTitleText("")
    }

    /**
     * Reads the tip view and the current ids on each call. After a group is picked, the count
     * therefore uses the new issueGroupId.
     */
    fun refreshUploadTip() {
        val uploadTipView = findViewById<UploadTipView>(R.id.view_upload_tip)
        uploadTipView?.showReportDataCount(jobClsId, groupId, projectId, issueGroupId)
    }

    companion object {
        /**
         * Only the five extras below are put, so the elevation fragment's area and category fall
         * back to their defaults. The issue group extra is written only when issueGrpId is not
         * null.
         */
        fun start(context: Context, groupId: Long, projectId: Long, jobClsId: Long,
                  issueGrpId: Long?, isShowIssueList: Boolean) {
            val intent = Intent(context, IssueListActivity::class.java)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("job_cls_id", jobClsId)
            if (issueGrpId != null) {
                intent.putExtra("issue_grp_id", issueGrpId)
            }
            intent.putExtra("is_show_issue_list", isShowIssueList)
            context.startActivity(intent)
        }
    }
}
