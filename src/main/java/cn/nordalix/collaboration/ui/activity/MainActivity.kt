/*
 * Runs the collaboration main screen, which has group, log and statistics tabs in a view pager, a
 * toolbar icon that opens a scene-description web page, and two sync connections. onCreate
 * inflates the binding, initialises the business services, reads the team and project ids from the
 * intent and then calls initViews. initViews observes the view model's validity flag, builds the
 * pager and connects both sync connections. Once the project connection is connected, its callback
 * starts a project sync. The listeners react to state count 2 by ending the sync, reloading
 * through fetchData and refreshing the group list's upload tip, and onDestroy disconnects both
 * connections.
 */
package cn.nordalix.collaboration.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncConnection.SyncConnectionListener
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationHttpInitializer
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.vm.MainViewModel
import cn.nordalix.collaboration.ui.fragment.GroupListFragment
import cn.nordalix.collaboration.ui.fragment.LogListFragment
import cn.nordalix.collaboration.ui.fragment.StatisticsMainFragment
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import collaboration.binding.MainActivityBinding
import callback.DialogCallback
import app.exception.BizExceptions
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.tabs.TitledFragmentPagerAdapter
import tooltip.TooltipHelper
import util.DensityUtils

@Route(path = "/collaboration/activity/main")
class MainActivity : TitleActivity() {
    /**
     * Created in initViews and kept GONE until the view model reports a valid job class whose
     * scene_desc_url is non-empty.
     */
    private lateinit var jobClsSceneDescImageView: ImageView
    /**
     * Set to true inside the posted block, just before the scene-description tooltip is shown.
     */
    var isSceneDescHintShown: Boolean = false
    /**
     * Stays at the invalid default unless the intent carries a "TEAM_ID" extra; parseIntentExtras
     * fills it and the field named below it the same way.
     */
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER

    private val mainViewModel: MainViewModel by lazy { ViewModelProviders.of(this).get(MainViewModel::class.java) }

    /**
     * Both connections are keyed by fixed ids throughout: 27 for this job-class connection and 26
     * for the project connection below.
     */
    private val jobClsSyncConnection: SyncConnection = SyncConnection()
    private val projectSyncConnection: SyncConnection = SyncConnection()
    /**
     * Null until setupViewPager runs, which is why onActivityResult reaches it through a safe
     * call.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null
    private var binding: MainActivityBinding? = null

    private val jobClsSyncListener = object : SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {
        }

        // Reports the failure, refreshes the upload tip, ends the job-class plan and then reloads
        // the selection, in that order.
        override fun onException(exception: BizException, syncState: SyncState, msgBundle: Bundle) {
            handleSyncFailure(exception, syncState)
            refreshGroupList()
            stopJobClsSync()
            fetchData()
            onSyncUpdatedFlag(true)
        }

        // A missing "ERROR" entry or a value that is not a BizException becomes null, and
        // showSyncErrorDialog then shows nothing.
        override fun onMessage(msgBundle: Bundle) {
            super.onMessage(msgBundle)
            val error = msgBundle.getSerializable("ERROR") as? BizException
            showSyncErrorDialog(error)
        }

        // Every state change first updates the keep-screen-on flag; only count 2 triggers further
        // work.
        override fun onStateChanged(syncState: SyncState) {
            val count = syncState.count
            updateSyncEnabled()
            when (count) {
                2 -> {
                    refreshGroupList()
                    stopJobClsSync()
                    fetchData()
                    onSyncUpdatedFlag(true)
                }
                else -> {
                }
            }
        }
    }

    private val projectSyncListener = object : SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {
        }

        override fun onMessage(msgBundle: Bundle) {
            super.onMessage(msgBundle)
        }

        override fun onException(exception: BizException, syncState: SyncState, msgBundle: Bundle) {
            handleSyncFailure(exception, syncState)
            fetchData()
            refreshGroupList()
        }

        override fun onStateChanged(syncState: SyncState) {
            val count = syncState.count
            updateSyncEnabled()
            when (count) {
                // A count of 0 shows the mobile-network tip.
                0 -> {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(this@MainActivity)
                }
                // Count 2 ends the project plan, then reloads the selection and refreshes the
                // upload tip.
                2 -> {
                    stopProjectSync()
                    fetchData()
                    refreshGroupList()
                }
                else -> {
                }
            }
        }
    }

    /**
     * A finished sync only logs the cause and shows a toast suggesting manual sync; an unfinished
     * one shows the error dialog.
     */
    private fun handleSyncFailure(exception: BizException, syncState: SyncState) {
        if (syncState.isFinished) {
            exception.originalThrowable.printStackTrace()
            ToastUtils.showToast(this, R.string.hint_use_hand_sync)
        } else {
            showSyncErrorDialog(exception)
        }
    }

    /**
     * Both buttons only dismiss the dialog and start no retry.
     */
    private class DismissDialogListener : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    private fun obtainViewModel(): MainViewModel {
        return mainViewModel
    }

    /**
     * Must run before initViews, because the connect callback and the reload dialog read these
     * fields.
     */
    private fun parseIntentExtras() {
        teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun setupViewPager() {
        binding?.tabLayoutMain?.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().setText(R.string.collaboration_main_tab_group))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.collaboration_main_tab_log))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.collaboration_main_tab_statistics))
            // Dividers between the tabs of the tab strip
            val tabStrip = tabLayout.getChildAt(0)
            if (tabStrip is LinearLayout) {
                tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                tabStrip.dividerDrawable = ContextCompat.getDrawable(this, R.drawable.collaboration_layout_tab_divider)
                tabStrip.dividerPadding = DensityUtils.dp2px(this, 16f)
            }
        }
        // Fragments are added in the same order as the tabs above, so each page matches its title.
        pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager).apply {
            addFragment(GroupListFragment.newInstance(), getString(R.string.collaboration_main_tab_group))
            addFragment(LogListFragment.newInstance(), getString(R.string.collaboration_main_tab_log))
            addFragment(StatisticsMainFragment.newInstance(), getString(R.string.collaboration_main_tab_statistics))
        }
        binding?.vpFragments?.adapter = pagerAdapter
        binding?.tabLayoutMain?.setupWithViewPager(binding?.vpFragments)
    }

    private fun initViews() {
        setTitleText("")
        val closeIconResId = DrawableTintUtil.tintByColorRes(this, R.drawable.ic_toolbar_close_white,
            R.color.base_toolbar_icon)
        supportActionBar?.setHomeAsUpIndicator(closeIconResId)

        jobClsSceneDescImageView = ImageView(this)
        val sceneDescImageIcon = DrawableTintUtil.tintByColorRes(this, R.mipmap.collaboration_job_cls_scene_desc,
            R.color.base_toolbar_icon)
        jobClsSceneDescImageView.setImageDrawable(sceneDescImageIcon)
        jobClsSceneDescImageView.visibility = View.GONE
        // Does nothing if the view model holds no job-class info yet.
        jobClsSceneDescImageView.setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            val jobClsInfo = obtainViewModel().jobClsInfoLiveData.value
            if (jobClsInfo != null) {
                // Add the user token to the URL, keeping any query it already has
                val url = if (jobClsInfo.scene_desc_url.contains("?")) {
                    jobClsInfo.scene_desc_url.substringBefore("?") + "?token=" + UserSession.getInstance().token + "&" + jobClsInfo.scene_desc_url.substringAfter("?")
                } else {
                    jobClsInfo.scene_desc_url + "?token=" + UserSession.getInstance().token
                }
                val bundle = Bundle().apply {
                    putString("COMMON_URL", url)
                    putBoolean("SHOW_PROGRESS", true)
                }
                // Opened for a result with request code 8; onActivityResult passes that result on
                // to the current fragment.
                ARouter.getInstance()
                        .build("/publicui/activity/jsbridge_webview")
                        .with(bundle)
                        .navigation(this, 8)
            }
        }

        // The icon is added to the toolbar on the left, with a margin taken from the common gap
        // dimension.
        val params = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.LEFT)
        params.leftMargin = resources.getDimensionPixelOffset(R.dimen.base_common_gap_4)
        toolbar.addView(jobClsSceneDescImageView, params)

        // When the flag is false, the reload dialog opens. When it is true, the title and icon are
        // set and tooltip 1010 is shown unless TooltipHelper already records it as shown.
        obtainViewModel().getValidLiveData().observe(this, Observer<Boolean> { isJobClsValid ->
            if (!isJobClsValid) {
                showReloadDialog()
            } else {
                val jobClsInfo = obtainViewModel().jobClsInfoLiveData.value
                if (jobClsInfo != null) {
                    setTitleText(jobClsInfo.name)
                    if (!TextUtils.isEmpty(jobClsInfo.scene_desc_url)) {
                        jobClsSceneDescImageView.visibility = View.VISIBLE
                        if (!TooltipHelper.isTooltipShown(1010)) {
                            // Posting the tooltip delays it until the icon, which has just been
                            // made visible, gets its turn on the UI thread's queue.
                            jobClsSceneDescImageView.post {
                                isSceneDescHintShown = true
                                TooltipHelper.showTooltip(1010,
                                    jobClsSceneDescImageView, R.string.collaboration_job_cls_scene_desc_hint)
                            }
                        }
                    }
                }
            }
        })
        setupViewPager()
        // The job-class connection does nothing on connect, while the project connection starts a
        // project sync from its connect callback.
        jobClsSyncConnection.connect(this, 27, jobClsSyncListener) {}
        projectSyncConnection.connect(this, 26, projectSyncListener) {
            startProjectSync(obtainViewModel().getTeamId(), teamId, projectId)
        }
    }

    /**
     * When the device is online, any running job-class sync is ended first. A plan is then built
     * from the view model's team id, the intent's team and project ids and the current source id,
     * passed to pausePlan, and the progress screen is opened for id 26. When offline, it only
     * reloads the selection.
     */
    private fun startProjectSync(viewModelTeamId: Long, intentTeamId: Long, intentProjectId: Long) {
        if (NetworkUtil.isNetworkConnected(this)) {
            if (jobClsSyncConnection.isSyncing(27) == true) {
                stopJobClsSync()
            }
            val syncPlan = obtainViewModel().createSyncPlan(viewModelTeamId, intentTeamId,
                intentProjectId, CollaborationModuleHelper.getCurrentSourceId())
            projectSyncConnection.pausePlan(syncPlan)
            SyncCommonProgressActivity.launch(this, 26)
        } else {
            fetchData()
        }
    }

    /**
     * The local value is true when neither connection reports syncing, so the screen stays on
     * while either sync runs; a null result from isSyncing counts as not syncing.
     */
    private fun updateSyncEnabled() {
        val isSyncing = projectSyncConnection.isSyncing(26) != true &&
                jobClsSyncConnection.isSyncing(27) != true
        DensityUtils.setKeepScreenOn(this, !isSyncing)
    }

    private fun onSyncUpdatedFlag(flag: Boolean) {
    }

    /**
     * A null exception shows no dialog.
     */
    private fun showSyncErrorDialog(exception: BizException?) {
        if (exception != null) {
            BizExceptions.showDialogDefault(this, exception, DismissDialogListener())
        }
    }

    /**
     * Passes projectId as it is, so the invalid default is used if the intent had no "PROJECT_ID".
     */
    private fun fetchData() {
        obtainViewModel().setSelection(projectId, CollaborationModuleHelper.getCurrentSourceId())
    }

    /**
     * Yes retries the project sync and No closes the activity. Touching outside the dialog does
     * not cancel it, but the back key still can.
     */
    private fun showReloadDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.collaboration_reload_project_job_cls_setting_hint)
        builder.setPositiveButton(R.string.yes) { dialogInterface, i ->
            DialogInjector.dialogOnClick(null, dialogInterface, i)
            startProjectSync(obtainViewModel().getTeamId(), teamId, projectId)
        }
        builder.setNegativeButton(R.string.no, DialogInterface.OnClickListener { dialogInterface, i ->
            DialogInjector.dialogOnClick(null, dialogInterface, i)
            finish()
        })
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun stopProjectSync() {
        projectSyncConnection.resumePlan(26)
    }

    private fun stopJobClsSync() {
        jobClsSyncConnection.resumePlan(27)
    }

    private fun refreshGroupList() {
        // Looks up the fragment whose tag is the group tab's title; if no fragment has that tag or
        // it is of another type, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag(getString(R.string.collaboration_main_tab_group))
        if (fragment is GroupListFragment) {
            fragment.refreshUploadTip()
        }
    }

    /**
     * Request code 15 with a result other than OK closes the activity. The result is still passed
     * to the pager's primary fragment afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 15 && resultCode != Activity.RESULT_OK) {
            finish()
        }
        pagerAdapter?.getPrimaryFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * The binding has to be inflated before initViews, because setupViewPager reads the tab layout
     * and pager from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        CollaborationHttpInitializer.initBizServices(this)
        parseIntentExtras()
        initViews()
    }

    /**
     * Disconnects both connections so their listeners stop calling into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        jobClsSyncConnection.disconnect(this)
        projectSyncConnection.disconnect(this)
    }

    companion object
}
