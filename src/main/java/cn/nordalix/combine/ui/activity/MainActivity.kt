/*
 * Runs the app's main tabbed screen: a FragmentTabHost with focus, workbench, photo, notice and
 * settings tabs, plus the toolbar title arrow and the options menu. onCreate inflates the binding,
 * starts a repeating analytics timer, creates the presenter and then builds the tabs. That order
 * matters because selecting the first tab can already call loadModule, which needs mPresenter.
 * Module loading goes from loadModule through the presenter (or straight to getAppModuleList when
 * offline), and getAppModuleList pushes the result into the workbench and focus fragments. The
 * shared ready flag starts true, is cleared after the first module list arrives and is set again
 * by onRefresh; it decides whether loads show progress and whether tab switches trigger loads.
 */
package cn.nordalix.combine.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTabHost
import androidx.lifecycle.ViewModelProviders

import cn.nordalix.bizbase.entity.rxbus.ShowManageOrgHintEvent
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.TrialCenterUtil
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import cn.nordalix.brirevio.helper.OrganizationManageHelper
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.brirevio.util.AppUpdateHelper
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.CombineView
import cn.nordalix.combine.biz.presenter.CombinePresenterCallback
import cn.nordalix.combine.biz.presenter.MainPresenter
import cn.nordalix.combine.biz.util.NetworkHomepageSettings
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.biz.vm.BadgeCountViewModel
import cn.nordalix.combine.biz.vm.FocusViewModel
import cn.nordalix.combine.biz.vm.SelectOrganizationViewModel
import cn.nordalix.combine.ui.fragment.FocusFragment
import cn.nordalix.combine.ui.fragment.GroupOwnerHintDialogFragment
import cn.nordalix.combine.ui.fragment.MySettingFragment
import cn.nordalix.combine.ui.fragment.NoticeClassifyFragment
import cn.nordalix.combine.ui.fragment.QuickToUsePrireRioDialogFragment
import cn.nordalix.combine.ui.fragment.WorkbenchFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.util.WaterMarkHelper

import app.name.CombineNameHelper
import app.name.UserSession
import app.base3.TitleActivity
import app.base2.AppConstants
import app.base2.DefaultValues
import combine.binding.MainActivityBinding
import callback.DialogCallback
import util.DensityUtils
import util.ViewIdGenerator
import app.exception.BizExceptions
import app.db.migration.FileMigrator
import app.push.PushManager
import app.constants.IntConstants
import com.alibaba.android.arouter.facade.annotation.Route
import app.setting.SettingManager
import app.sync.SyncInitializer
import tooltip.TooltipHelper

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

@Route(path = "/combine/activity/main")
class MainActivity : TitleActivity(), CombinePresenterCallback, BaseFragment.DismissListener {
    /**
     * Assigned in initPresenter during onCreate; it must be set before initStandardViews, because
     * selecting the first tab may already call loadModule.
     */
    lateinit var mPresenter: CombineView
    /**
     * Created lazily in startTimer on the thread running onCreate, so timer tasks posted through
     * it run on that thread rather than on the Timer's background thread.
     */
    private var handler: Handler? = null
    private var timer: Timer? = null
    private var binding: MainActivityBinding? = null
    private lateinit var arrowView: RadioButton
    /**
     * Read by onPrepareOptionsMenu to show or hide the edit item; written only through
     * setEditMenuVisible.
     */
    private var editVisible: Boolean = true
    /**
     * Index 0 titles the focus tab, 1 the workbench, 2 notices and 3 settings.
     */
    private val tabTitles by lazy { resources.getStringArray(R.array.combine_main_tab_title_array) }
    private var showManageOrgHint = false
    /**
     * True until the first getAppModuleList call clears it, and true again after onRefresh;
     * loadModule shows progress while it is set, and setCurrentTab only loads modules for
     * non-workbench tabs while it is set.
     */
    private var ready: Boolean = true
    private val mFocusViewModel by lazy { ViewModelProviders.of(this).get(FocusViewModel::class.java) }
    private val mSelectOrganizationViewModel by lazy { ViewModelProviders.of(this).get(SelectOrganizationViewModel::class.java) }
    private val mNoticeViewModel by lazy { ViewModelProviders.of(this).get(BadgeCountViewModel::class.java) }
    /**
     * Kept lazy and held in a field so the tab indicator and the badge observer in
     * initStandardViews update the same view instance.
     */
    private val todoTabView: View by lazy {
        TabViewFactory.inflateMainTab(
            this,
            R.drawable.ic_tab_focus_selected,
            tabTitles[0],
            R.color.theme_v3_primary,
            R.drawable.ic_tab_focus_normal
        )
    }
    private val noticeTabView: View by lazy {
        TabViewFactory.inflateMainTab(
            this,
            R.drawable.ic_tab_notice_selected,
            tabTitles[2],
            R.color.theme_v3_primary,
            R.drawable.ic_tab_notice_normal
        )
    }
    /**
     * One random id per activity instance, passed to the presenter's showMessage and used as the
     * camera request code.
     */
    private val sessionId = UUID.randomUUID().toString()
    private val syncConnection = SyncConnection()

    private fun showQuickUsePrireRioDialog() {
        // The preference flag makes the dialog show at most once per user; it is written right
        // after show() rather than on dismissal.
        if (!PreferenceStore.getInstance().getUserBoolean("is_quick_use_owner_house_dialog_already_showed")) {
            QuickToUsePrireRioDialogFragment.newInstance(object : QuickToUsePrireRioDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    refreshWorkbenchAccess()
                }
            }).show(supportFragmentManager, QuickToUsePrireRioDialogFragment.LOG_TAG)
            PreferenceStore.getInstance().putUserBoolean("is_quick_use_owner_house_dialog_already_showed", true)
        }
    }

    private fun refreshWorkbenchAccess() {
        // The board refresh is skipped once tooltip 1018 has been shown.
        if (!TooltipHelper.isTooltipShown(1018)) {
            val workbenchFragment = supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag) as? WorkbenchFragment
            workbenchFragment?.refreshBoard()
        }
    }


    private fun updateTodoHint(activity: MainActivity, text: String) {
        TabViewFactory.setTipText(activity.todoTabView, text)
    }

    private fun updateNoticeHint(activity: MainActivity, text: String) {
        TabViewFactory.setTipText(activity.noticeTabView, text)
    }

    private fun subscribeShowManageOrgHintEvent() {
        // Each event forces the manage-organization tooltip to show again: the flag makes
        // showManageOrgHintTip pass showOnce = false, and refreshMenu re-runs
        // onPrepareOptionsMenu.
        RxBus.getInstance().observeWithLifecycle(this, ShowManageOrgHintEvent::class.java)
            .subscribe({
                showManageOrgHint = true
                this.refreshMenu()
            }, { obj: Throwable -> obj.printStackTrace() })
    }

    private fun shouldShowManageOrgEntry(): Boolean {
        // All four conditions must hold: the workbench is the current tab, the aggregation mode is
        // on, the manage flag is set and the app is not the PrireRio variant.
        return binding?.tabHost?.currentTabTag == WorkbenchFragment.FACTORY.tag &&
            OrganizationHelper.isAggregation() && OrganizationManageHelper.isOrganizationManageFlag()
                && !CombineNameHelper.isPrireRio(this)
    }

    private fun initToolbar() {
        hideBackButton()
        // A single space rather than an empty title keeps a title view to find and attach the
        // arrow's click listener to.
        this.setTitleText(" ")
        //标题箭头
        val params = Toolbar.LayoutParams(DensityUtils.dp2px(this, 20f), DensityUtils.dp2px(this, 20f))
        arrowView = RadioButton(this)
        arrowView.setButtonDrawable(null)
        arrowView.setBackgroundDrawable(
            DrawableTintUtil.tintByColorRes(this, R.drawable.selector_common_toolbar, R.color.base_toolbar_icon))
        toolbar.addView(arrowView, params)
        arrowView.setOnClickListener { onArrowClick(this@MainActivity) }
        // Tapping the title text does the same as tapping the arrow.
        findTitleTextView()?.setOnClickListener { onArrowClick(this@MainActivity) }
    }

    fun refreshWorkbenchTab() {
        // Only acts while the workbench tab is current; the loading indicator is hidden before the
        // checks that can return early.
        if (binding?.tabHost?.currentTabTag == WorkbenchFragment.FACTORY.tag) {
            mPresenter.hideLoading()
            if (!OrganizationHelper.isAggregation()) {  //不是聚合模块，不用提示
                return
            }
            if (CombineNameHelper.isPrireRio(this)) { // 业主入户不显示
                return
            }
            findTitleTextView()?.let { titleTextView ->
                titleTextView.postDelayed({ showOrgChangeTip(titleTextView) }, 0)
            }
        }
    }

    /**
     * Presenter callback that delivers the module list: it refreshes the workbench fragment, then
     * reloads the focus fragment's follow list.
     */
    override fun getAppModuleList(isLoading: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag) as? WorkbenchFragment
        fragment?.refreshModules(isLoading)
        val focusFragment = supportFragmentManager.findFragmentByTag(FocusFragment.tag) as? FocusFragment
        focusFragment?.loadFollowModule { followList ->
            if (ready && binding?.tabHost?.currentTabTag == FocusFragment.tag) {
                selectFocusModule(followList)
            }
        }
        // Clears ready after the first delivery, so later loads without refresh = true show no
        // progress.
        ready = false
        refreshWorkbenchTab()
        updateWaterMark()
        val paymentTypeHelper = PaymentTypeHelper
        // Both one-time dialogs depend on the payment type: the group-owner hint for the
        // non-PrireRio variant, and the quick-use dialog for self-registered group owners on
        // PrireRio.
        if (paymentTypeHelper.hasCurrentUserPaymentType30()) {
            NoOpAnalytics.initSdk(applicationContext)
            if (!CombineNameHelper.isPrireRio(this)) {
                showGroupOwnerHintDialog()
            }
        }

        if (paymentTypeHelper.isSelfRegisteredGrpOwner() && CombineNameHelper.isPrireRio(this)) {
            showQuickUsePrireRioDialog()
        }
        updateAnalyticsUser()
    }


    private fun showGroupOwnerHintDialog() {
        // Same show-once pattern as the quick-use dialog, keyed by its own user preference.
        if (!PreferenceStore.getInstance().getUserBoolean("is_group_owner_hint_dialog_already_showed")) {
            GroupOwnerHintDialogFragment.newInstance().show(supportFragmentManager, GroupOwnerHintDialogFragment.tag)
            PreferenceStore.getInstance().putUserBoolean("is_group_owner_hint_dialog_already_showed", true)
        }
    }

    /**
     * Scheduled by startTimer to run repeatedly; each run hops to the handler's thread before
     * logging.
     */
    inner class OneMinuteTimerTask : TimerTask() {
        override fun run() {
            // If the handler is null the post is skipped and nothing is logged.
            handler?.post {
                logExperience(this@MainActivity)
            }
        }

        private fun logExperience(activity: MainActivity) {
            val paymentTypeHelper = PaymentTypeHelper
            // The experience event is only tracked for users with payment type 30.
            if (paymentTypeHelper.hasCurrentUserPaymentType30()) {
                UmengAnalytics.trackEvent(activity, "Experience_one_minute_app")
            }
        }
    }

    private fun startTimer() {
        if (handler == null) {
            handler = Handler()
        }
        if (timer == null) {
            timer = Timer()
        }
        try {
            // 每十分钟执行一次
            val time = 1000 * 60 * 10.toLong()
            timer?.scheduleAtFixedRate(OneMinuteTimerTask(), 0, time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelTimer() {
        // cancel stops future runs, purge drops the cancelled tasks, and nulling the field lets a
        // later startTimer create a fresh Timer.
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun showOrgChangeTip(titleTextView: TextView) {
        val location = IntArray(2)
        titleTextView.getLocationOnScreen(location)
        // The tooltip anchor uses a fixed x of 120 px and the vertical centre of the title: a
        // title at screen y 80 with height 40 gives y 100.
        val point = Point(120, location[1] + titleTextView.height / 2)
        TooltipHelper.showTooltip(
            1000,
            titleTextView,
            R.string.combine_click_here_to_change_organization,
            halfScreenWidth = true,
            point = point
        )
    }

    private fun refreshWorkbench() {
        //刷新工作台界面
        val workbenchFragment =
            supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag) as? WorkbenchFragment
        workbenchFragment?.refreshAllFragments()
    }

    private fun selectFocusModule(followList: List<CombineModuleFollow>?) {
        // The preference holds FocusFragment.tag followed by a home id, so stripping the tag's
        // length leaves the id; with a 5-character tag and a 9-character value, the last 4
        // characters are matched against app_name.
        val preference = PreferenceStore.getInstance().getUserString("select_home")
        if (preference != null && preference.length >= FocusFragment.tag.length) {
            // 截取 homeId
            val homeId = preference.substring(FocusFragment.tag.length)
            // A null follow list or no match gives -1, and the screen then falls back to the
            // workbench tab.
            val selectId = followList?.indexOfFirst { follow -> follow.app_name == homeId } ?: -1
            if (selectId != -1) {
                val focusFragment = supportFragmentManager.findFragmentByTag(FocusFragment.tag) as? FocusFragment
                focusFragment?.scrollToTab(selectId)
            } else {
                setCurrentTab(WorkbenchFragment.FACTORY.tag)
            }
        }
    }

    private fun selectInitialTab() {
        // A value starting with the focus tag selects the focus tab (the home id inside it is
        // applied later by selectFocusModule); any other non-empty value is used directly as a tab
        // tag; null or empty selects the workbench.
        val preference = PreferenceStore.getInstance().getUserString("select_home")
        if (!preference.isNullOrEmpty()) {
            if (preference.startsWith(FocusFragment.tag)) {
                setCurrentTab(FocusFragment.tag)
            } else {
                setCurrentTab(preference)
            }
        } else {
            setCurrentTab(WorkbenchFragment.FACTORY.tag)
        }
    }

    private fun setCurrentTab(tag: String) {
        // 设置 currentTab 为选定 tab
        binding?.tabHost?.setCurrentTabByTag(tag)
        // 确定 ready and currentTab is not workbench
        if (ready && tag != WorkbenchFragment.FACTORY.tag) {
            loadModule()
        }
    }

    private fun updateArrowVisibility(visible: Boolean) {
        if (visible) {
            // Even when asked to show it, the arrow only appears in aggregation mode.
            if (OrganizationHelper.isAggregation()) {
                arrowView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
            }
        } else {
            arrowView.visibility = View.GONE
        }
    }

    private fun setEditMenuVisible(visible: Boolean) {
        editVisible = visible
        // In aggregation mode the edit item stays hidden: setEditMenuVisible(true) leaves
        // editVisible false there and true otherwise.
        if (visible && OrganizationHelper.isAggregation()) {
            editVisible = false
        }
        this.refreshMenu()
    }

    private fun setWorkbenchEnabled(enabled: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag) as? WorkbenchFragment
        currentFragment?.showOrHideSelectOrganization(enabled)
    }

    fun setArrowChecked(checked: Boolean) {
        arrowView.isChecked = checked
    }

    private fun updateAnalyticsUser() {
        // Trial-center logins report nothing here; their profile is sent by setupAnalyticsUser
        // instead.
        if (UserSession.getInstance().isTrialCenterUserLogin) {
            return
        }
        NoOpAnalytics.onPageStart(UserSession.getInstance().serverUserId)
        NoOpAnalytics.onEvent(
            "user_name",
            UserSession.getInstance().realName
        )
        NoOpAnalytics.onEvent(
            "environment",
            UserSession.getInstance().activeServerId
        )
        if (UserSession.getInstance().isOwn) {
            NoOpAnalytics.onEvent(
                "is_own",
                AppConstants.Confirmation.affirmative
            )
        }
    }

    private fun setupAnalyticsUser() {
        if (UserSession.getInstance().isTrialCenterUserLogin) {
            // Returns without setting properties when there is no temporary trial user.
            val trialCenterUser = UserSession.getInstance().trialCenterTempUser ?: return
            //增加试用中心信息到growing
            val map = HashMap<String, String>()
            // Blank or null name, mobile and company fields are stored as empty strings rather
            // than skipped.
            map["trial_center_user_name"] =
                if (!trialCenterUser.realName.isNullOrEmpty()) trialCenterUser.realName!! else ""
            map["trial_center_mobile"] =
                if (!trialCenterUser.mobile.isNullOrEmpty()) trialCenterUser.mobile!! else ""
            map["trial_center_company"] =
                if (!trialCenterUser.company.isNullOrEmpty()) trialCenterUser.company!! else ""
            val area = trialCenterUser.province + trialCenterUser.city + trialCenterUser.district
            map["trial_center_area"] = area
            StatisticsTracker.setProperties(map)
        } else {
            StatisticsTracker.trackPage(UserSession.getInstance().serverUserId)
            StatisticsTracker.setString(
                "user_name",
                UserSession.getInstance().realName
            )
            StatisticsTracker.setString(
                "environment",
                UserSession.getInstance().activeServerId
            )
            StatisticsTracker.setString(
                "app_source",
                getString(R.string.growingio_people_var_app_source)
            )
            if (UserSession.getInstance().isOwn) {
                StatisticsTracker.setBoolean(
                    "is_own",
                    true
                )
            }
            // The trial timing is started for regular logins here, while onStop, onRestart and
            // onDestroy record stop times and report the viewing time.
            TrialCenterUtil.startTrial(UserSession.getInstance().trialCenterUserJson)
        }

    }

    private fun initPresenter() {
        mPresenter = MainPresenter(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The three shared request codes, and code 6, are forwarded to the workbench fragment;
            // code 8 goes to the focus fragment.
            IntConstants.valueOne, IntConstants.valueTwo, IntConstants.valueThree -> {
                supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag)?.onActivityResult(requestCode, resultCode, data)
            }
            5 -> {
                when (resultCode) {
                    // With request 5, result 10 re-applies the saved home tab and, on the focus
                    // tab, reloads the follow list and scrolls to the saved module.
                    10 -> {
                        selectInitialTab()
                        // 如果是 focus 的话，刷新数据
                        if (binding?.tabHost?.currentTabTag == FocusFragment.tag) {
                            val focusFragment =
                                supportFragmentManager.findFragmentByTag(FocusFragment.tag) as? FocusFragment
                            focusFragment?.loadFollowModule { futures ->
                                selectFocusModule(futures)
                            }
                        }
                    }
                    17 -> {
                        // The recreate is posted so it runs after onActivityResult returns; the
                        // follow list reload below is started before that.
                        Handler().postDelayed({ recreate() }, 0)
                        // 更新 focus 的 follow list
                        val focusFragment =
                            supportFragmentManager.findFragmentByTag(FocusFragment.tag) as? FocusFragment
                        focusFragment?.loadFollowModule()
                    }
                }
            }
            // Forces a reload with progress shown, whatever ready is.
            116 -> loadModule(true)
            6 -> {
                val fragment = supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag)
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
            8 -> {
                val fragment = supportFragmentManager.findFragmentByTag(FocusFragment.tag)
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate2() {
        // Shows the progress bar; onDestroy2 hides it again.
        binding?.pbLoading?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        // The binding must exist before anything below, since the tab host, content view and
        // progress bar are reached through it.
        setContentView(binding!!.root)
        // Started before the presenter and views; onDestroy cancels it.
        startTimer()
        SyncInitializer.initialize(this)
        initPresenter()
        initStandardViews()
        mPresenter.hideLoading()
        AppUpdateHelper.checkAppUpdate(this@MainActivity, true)
        PushManager.getInstance(this@MainActivity).bindAlias(
            UserSession.getInstance().userIdKey,
            UserSession.getInstance().userScopedKey
        )
        setupAnalyticsUser()
        val signInUser = UserSession.getInstance().serverUserId
        UmengAnalytics.signInProfile(signInUser)
        // Starts the presenter's module load, whose result comes back through getAppModuleList.
        mPresenter.openModuleList(this@MainActivity)
        mPresenter.dismissDialog()
        mPresenter.showMessage(sessionId)
        NetworkHomepageSettings.saveNetworkStatus(this)
        WaterMarkHelper.applyWaterMark(this)
        // Disconnected again in onDestroy.
        syncConnection.connect(this, 23, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.combine_main_acitivity_action, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy2() {
        binding?.pbLoading?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        //试用中心设置停留时间
        TrialCenterUtil.reportViewTime()
        // Tells the presenter the screen is finishing, after the timer is cancelled and the trial
        // viewing time is reported.
        mPresenter.onDone()
        syncConnection.disconnect(this)
    }

    /**
     * On a failed module load, retry reloads with progress, while cancel falls back to
     * getAppModuleList(true); the progress bar is hidden either way.
     */
    private fun showLoadErrorDialog(portKey: String, throwable: Throwable) {
        val callback = object : DialogCallback {
            override fun onPositiveClick(dialog: DialogInterface) {
                loadModule(true)
                dialog.dismiss()
            }

            override fun onNegativeClick(dialog: DialogInterface) {
                getAppModuleList(true)
                dialog.dismiss()
            }
        }
        val ex = BizExceptions.wrapException(throwable, portKey)
        BizExceptions.showDialogDefault(this, ex, callback)
        onDestroy2()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_edit) {
            if (binding?.tabHost?.currentTabTag == WorkbenchFragment.FACTORY.tag) {
                // Fast repeat taps are filtered; the item still reports as handled when nothing
                // was opened.
                if (!ClickFilter.isFastClick()) {
                    EditModuleActivity.start(this@MainActivity)
                }
            }

            return true
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs after every refreshMenu call, so visibility and the pending-request badge are
        // recomputed each time the menu is invalidated.
        val item = menu?.findItem(R.id.action_edit)
        if (item != null) {
            item.isVisible = editVisible
        }
        val manageOrganizationItem = menu?.findItem(R.id.action_manage_organization)
        manageOrganizationItem?.run {
            isVisible = shouldShowManageOrgEntry()
            actionView?.setOnClickListener {
                openManageOrganization(this@MainActivity)
            }
            // The badge image in the item's action view is made INVISIBLE rather than GONE when
            // nothing is pending.
            if (OrganizationManageHelper.hasPendingOrganizationRequest()) {
                actionView?.run {
                    findViewById<ImageView>(R.id.iv_wait_deal_hint)?.visibility = View.VISIBLE
                }
            } else {
                actionView?.run {
                    findViewById<ImageView>(R.id.iv_wait_deal_hint)?.visibility = View.INVISIBLE
                }
            }

            if (shouldShowManageOrgEntry()) {
                // The hint is posted so the action view is laid out before the tooltip anchors to
                // it.
                actionView?.post {
                    showManageOrgHintTip(this, this@MainActivity)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }


    private fun openManageOrganization(activity: MainActivity) {
        ManageOrganizationActivity.start(activity)
    }

    private fun showManageOrgHintTip(item: MenuItem, activity: MainActivity) {
        TooltipHelper.showTooltip(
            1003,
            item.actionView,
            R.string.combine_click_here_to_manage_organization,
            showOnce = !activity.showManageOrgHint,
            halfScreenWidth = true
        )
        activity.showManageOrgHint = false
    }

    override fun onRestart() {
        super.onRestart()
        // Clears the stop time recorded in onStop when the activity comes back.
        TrialCenterUtil.setStopTime(0)
    }

    override fun onResume() {
        super.onResume()
        subscribeShowManageOrgHintEvent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removes the saved fragment state under the support library's key, so on recreation the
        // tab host builds its fragments afresh instead of restoring them.
        outState.putParcelable("android:support:fragments", null)
    }

    override fun onStop() {
        super.onStop()
        AppUpdateHelper.cancel()
        TrialCenterUtil.setStopTime(System.currentTimeMillis())
    }

    /**
     * Presenter callback that puts the given name in the toolbar title, in bold.
     */
    override fun onSearch(name: String) {
        //设置左侧标题
        this.setTitleText(name)
        this.setTitleBold(true)
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun refreshMenu() {
        // Every caller that changes menu state goes through here so onPrepareOptionsMenu runs
        // again.
        invalidateOptionsMenu()
    }

    /**
     * 设置底部选项卡
     */
    fun initStandardViews() {
        initToolbar()
        // The tab host must be set up with the fragment manager and content container before any
        // tab is added.
        binding?.tabHost?.setup(this, supportFragmentManager, R.id.real_tab_content)
        binding?.tabHost?.tabWidget?.setDividerDrawable(ColorDrawable(Color.TRANSPARENT))
        binding?.tabHost?.setOnTabChangedListener { tabId -> onTabChanged(this, tabId) }

        val component = binding?.tabHost?.newTabSpec(FocusFragment.tag)?.setIndicator(todoTabView)

        val workbenchComponent = binding?.tabHost?.newTabSpec(WorkbenchFragment.FACTORY.tag)
            ?.setIndicator(
                TabViewFactory.inflateMainTab(
                    this,
                    R.drawable.ic_tab_module_selected,
                    tabTitles[1],
                    R.color.theme_v3_primary,
                    R.drawable.ic_tab_module_normal
                )
            )

        // The photo tab has an empty tag and a plain BaseFragment; its click handler opens the
        // camera instead.
        val takePictureComponent = binding?.tabHost?.newTabSpec("")
            ?.setIndicator(
                TabViewFactory.inflateIconTab(
                    this,
                    R.drawable.ic_tab_take_picture
                )
            )

        val noticeComponent = binding?.tabHost?.newTabSpec(NoticeClassifyFragment.tag)
            ?.setIndicator(noticeTabView)

        val personComponent = binding?.tabHost?.newTabSpec(MySettingFragment.tag)
            ?.setIndicator(
                TabViewFactory.inflateMainTab(
                    this,
                    R.drawable.ic_setting2_selected,
                    tabTitles[3],
                    R.color.theme_v3_primary,
                    R.drawable.ic_setting2_normal
                )
            )

        // The PrireRio variant gets only the workbench, notice and settings tabs; the focus and
        // photo tabs are added only otherwise.
        if (!CombineNameHelper.isPrireRio(this)) { //非业主入户，显示待办，和拍照
            component?.let {
                binding?.tabHost?.addTab(
                    it,
                    FocusFragment::class.java,
                    null
                )
            }
        }
        workbenchComponent?.let {
            binding?.tabHost?.addTab(
                it,
                WorkbenchFragment::class.java,
                null
            )
        }
        if (!CombineNameHelper.isPrireRio(this)) { //非业主入户，显示待办，和拍照
            takePictureComponent?.let {
                binding?.tabHost?.addTab(
                    it,
                    BaseFragment::class.java,
                    null
                )
            }
        }

        noticeComponent?.let {
            binding?.tabHost?.addTab(
                it,
                NoticeClassifyFragment::class.java,
                null
            )
        }
        personComponent?.let {
            binding?.tabHost?.addTab(
                it,
                MySettingFragment::class.java,
                null
            )
        }

        //监听拍照选项卡的点击
        if (!CombineNameHelper.isPrireRio(this)) { //非业主入户，显示待办，和拍照
            // With five tabs, childCount / 2 is index 2, the photo tab; replacing its click
            // listener replaces the tab widget's own switching, so tapping it opens the camera
            // instead of changing tabs.
            binding?.tabHost?.tabWidget?.getChildTabViewAt(binding?.tabHost!!.tabWidget.childCount / 2)
                ?.setOnClickListener {
                    onTakePhotoTabClick(this, binding?.tabHost!!)
                }
        }
        // Posted so the tab host has been measured; its height is then passed as the last padding
        // value for the content container.
        binding?.tabHost?.post { adjustTabContentPadding(binding?.tabHost!!, this) }

        // Selecting the first tab runs the tab-change listener and, for non-workbench tabs while
        // ready is true, loads modules.
        selectInitialTab()

        // Init ViewModel
        mFocusViewModel.badgeText.observe(this) { badgeText -> updateTodoHint(this, badgeText) }
        mNoticeViewModel.badgeText.observe(this) { badgeText -> updateNoticeHint(this, badgeText) }
        // Any change of the checked team reloads the workbench through onOrganizationChanged.
        mSelectOrganizationViewModel.checkedTeamLiveData.observe(this) {
            onOrganizationChanged(this)
        }
    }

    fun syncAppData() {
        // A pending file migration pauses its sync plan before the camera opens.
        if (FileMigrator.hasPendingMigration()) {
            val plan = SyncPlanFactory.createMigrationPlan()
            syncConnection.pausePlan(plan)
        }
    }

    private fun onTabChanged(activity: MainActivity, tag: String) {
        // The focus and notice tabs share a setup: collapsed action bar, no logo and no
        // organization selector; the settings tab also hides the edit item and the arrow.
        if (tag == FocusFragment.tag) {
            activity.collapseActionBar()
            activity.removeLogo()
            activity.setWorkbenchEnabled(false)
        } else if (tag == WorkbenchFragment.FACTORY.tag) {
            //刷新工作台界面
            activity.refreshWorkbenchTab()
            activity.hideSupportActionBar()
            // 设置编辑 menu 可见
            activity.setEditMenuVisible(true)
            // 显示组织切换箭头
            activity.updateArrowVisibility(true)
        } else if (tag == NoticeClassifyFragment.tag) {
            activity.collapseActionBar()
            activity.removeLogo()
            activity.setWorkbenchEnabled(false)
        } else if (tag == MySettingFragment.tag) {
            activity.collapseActionBar()
            // 设置编辑 menu 不可见
            activity.setEditMenuVisible(false)
            activity.removeLogo()
            activity.updateArrowVisibility(false)
            activity.setWorkbenchEnabled(false)
        }
        // Runs for every tab change, including tags with no matching branch.
        activity.refreshWorkbench()
    }

    private fun onTakePhotoTabClick(activity: MainActivity, tabHost: FragmentTabHost) {
        // The camera opens only after the base permissions are granted.
        PermissionHelper.applyBasePermissions(activity) {
            // 检查是否有未完成的同步计划
            activity.syncAppData()
            val org = OrganizationHelper.getSelectedOrganization()
            val name = activity.toolbar.title?.toString() ?: ""
            // With no selected organization the project id falls back to
            // DefaultValues.LONG_INVALID_NUMBER and the org type id stays null.
            val projectId = org?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
            val settingManager = SettingManager.getInstance()
            val isAutoSaveTakePicture = settingManager.isAutoSaveTakePicture
            val isSaveLatestLocation = settingManager.isAutoSaveTakePictureToAppAlbum
            val orgTypeId = org?.teamId
            val sessionId = activity.sessionId
            TakePhotoUtils.openCameraWithOptions(
                activity,
                name,
                projectId,
                "app_album",
                true,
                isAutoSaveTakePicture,
                isSaveLatestLocation,
                orgTypeId,
                requestCode = sessionId,
                isSupportSendPicture = true,
                isCanContinueTake = true,
                maxPhotoNum = Int.MAX_VALUE,
                isShowCanContinueTake = true,
                canContinueTakeTipString = tabHost.resources.getString(R.string.photo_retake)
            )
        }
    }

    private fun adjustTabContentPadding(tabHost: FragmentTabHost, activity: MainActivity) {
        val height = tabHost.height
        ViewIdGenerator.setPadding(
            activity.binding?.realTabContent,
            false,
            0,
            0,
            0,
            height
        )
    }

    /**
     * Hides the selector, refreshes the workbench tab, reloads modules without the network check,
     * and unchecks the title arrow.
     */
    private fun onOrganizationChanged(activity: MainActivity) {
        activity.setWorkbenchEnabled(false)
        //刷新工作台界面
        activity.refreshWorkbenchTab()
        activity.loadModule(true, false)
        activity.setArrowChecked(false)
    }

    private fun onArrowClick(activity: MainActivity) {
        val currentTag = WorkbenchFragment.FACTORY.tag
        // The arrow and title only toggle the organization selector while the workbench tab is
        // showing in aggregation mode.
        if (currentTag == activity.binding?.tabHost?.currentTabTag) {
            if (OrganizationHelper.isAggregation()) {
                activity.refreshWorkbenchList()
            }
        }
    }

    private fun refreshWorkbenchList() {
        val workbenchFragment = supportFragmentManager.findFragmentByTag(WorkbenchFragment.FACTORY.tag) as? WorkbenchFragment
        workbenchFragment?.toggleSelectOrganization()
    }

    fun loadModule(refresh: Boolean = false, checkNetwork: Boolean = true) {
        // Progress shows on the first load or when forced: ready false with refresh false loads
        // quietly, and on failure that quiet load falls back to getAppModuleList(false) instead of
        // the error dialog.
        val showProgress = ready || refresh
        // With checkNetwork false, or with no connection, the presenter is skipped and the current
        // list is delivered directly.
        if (checkNetwork && NetworkUtil.isNetworkConnected(this)) {
            mPresenter.showModules(this, showProgress) { portKey, throwable ->
                if (showProgress) {
                    showLoadErrorDialog(portKey, throwable)
                } else {
                    getAppModuleList(showProgress)
                }
            }
        } else {
            getAppModuleList(showProgress)
        }
    }

    /**
     * Presenter callback that sets ready again, so the next loadModule shows progress and tab
     * switches load modules.
     */
    override fun onRefresh() {
        ready = true
    }

    /**
     * Dismissal callback from the base fragment; it reruns the same board refresh as the quick-use
     * dialog's dismissal.
     */
    override fun onDismiss2() {
        refreshWorkbenchAccess()
    }
}
