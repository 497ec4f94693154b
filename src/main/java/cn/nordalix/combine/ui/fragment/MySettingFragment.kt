/*
 * Shows the user settings screen: a greeting header, a data-management list, an about/version list
 * and an equipment list, plus logout. onCreateView inflates the binding, and onViewCreated fills
 * the views only from inside the PermissionHelper callback, then asks MainActivity to sync app
 * data. Each list is built from an array of string resource ids, and its click listener dispatches
 * on the row's titleRes. Toggles write through SettingManager, and the sync ones also reach the
 * sync service through SyncConnection. Clearing data runs ClearDataTask off the main thread, which
 * rebuilds the lists through reload only while _binding is still set.
 */
package cn.nordalix.combine.ui.fragment

import app.name.CombineNameHelper
import app.name.UserSession
import app.tabs.MenuSettingAdapter
import app.tabs.MenuSettingAdapter.MenuItem2
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.UserCenterService
import cn.nordalix.brirevio.util.AppUpdateHelper
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.todo.TodoIssueHelper
import cn.nordalix.combine.biz.util.CombineSyncHelper
import cn.nordalix.combine.entity.ClearDataEvent
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.combine.ui.activity.SettingHomeActivity
import cn.nordalix.combine.ui.activity.setting.AboutUsSettingActivity
import cn.nordalix.combine.ui.activity.setting.AccountSettingActivity
import cn.nordalix.combine.ui.activity.setting.HelpAndFeedbackActivity
import cn.nordalix.combine.ui.activity.setting.ModuleSelect4FileSettingActivity
import cn.nordalix.combine.ui.activity.setting.ModuleSelect4SyncRuleActivity
import cn.nordalix.util.common.AppInfo
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.fragment.CustomDialogFragment
import cn.nordalix.widget.util.AppDownloadInfoHelper
import combine.binding.FragmentMySettingBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager
import util.DensityUtils

class MySettingFragment : BaseFragment() {

    /**
     * Holds the view binding from onCreateView until onDestroyView and is null outside that
     * window; ClearDataTask reads it directly to decide whether the view still exists.
     */
    private var _binding: FragmentMySettingBinding? = null

    /**
     * Throws NullPointerException when read outside the view lifetime, so only code that runs
     * while the view exists may use it.
     */
    private val binding: FragmentMySettingBinding
        get() = _binding!!

    companion object {
        /**
         * Used as the fragment-manager tag when the mobile-network confirmation dialog is shown.
         */
        val TAG: String = MySettingFragment::class.java.simpleName

        val tag: String
            get() = TAG

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header and lists are populated only when this callback runs, so until then the
        // screen shows the bare inflated layout; activity!! throws if the fragment is not
        // attached.
        PermissionHelper.applyBasePermissions(activity!!) {
            setupViews()
            (activity as? MainActivity)?.syncAppData()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMySettingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so later async work, such as ClearDataTask finishing, sees the view
        // as gone and skips rebuilding it.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Called on first display and again from reload after data is cleared; every call creates
     * fresh adapters and listeners that replace the old ones, so checked states are re-read from
     * SettingManager.
     */
    private fun setupViews() {

        setupHeader()

        binding.logo.setVisibility(if (CombineNameHelper.isPrireRio(context)) View.VISIBLE else View.GONE)
        binding.dataManagerList.setVisibility(View.VISIBLE)
        binding.dataManagerText.setVisibility(View.VISIBLE)
        setupDataList()
        setupSettingList()
        setupBluetoothList()

        binding.logoutText.setOnClickListener {
            showLogoutDialog()
        }
    }

    /**
     * Read from a boolean resource, so the value comes from the resource set in use rather than
     * from code.
     */
    @Suppress("SameReturnValue")
    private val isAboutUsHidden: Boolean
        get() = resources.getBoolean(R.bool.combine_is_hide_about_us_layout)

    private fun showClearDataDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(hostActivity.getString(R.string.dialog_title_clean_up_all_data))
        builder.setMessage(Html.fromHtml(getString(R.string.dialog_message_clean_up_all_data)))
        // The task keeps a strong reference to this fragment until it finishes.
        builder.setPositiveButton(R.string.ok) { _, _ -> ClearDataTask(this).execute() }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(cn.nordalix.widget.R.string.hint)
        builder.setMessage(cn.nordalix.widget.R.string.dialog_logout_hint_message)
        builder.setPositiveButton(cn.nordalix.widget.R.string.ok) { _, _ ->
            TodoIssueHelper.stopTodoSync(hostActivity)
            CombineSyncHelper.setSyncState(hostActivity, 0)
            ARouter.getInstance()
                    .navigation(UserCenterService::class.java).openUserCenter(hostActivity)
        }
        builder.setNegativeButton(cn.nordalix.widget.R.string.cancel, null)
        builder.show()
    }

    /**
     * The row and the setting change only in onConfirm; cancel or dismiss leave both untouched. If
     * fragmentManager is null, no dialog appears and the option stays off.
     */
    private fun showMobileNetworkSyncDialog(adapter: MenuSettingAdapter, position: Int) {
        val mobileNetworkSyncDialog = CustomDialogFragment.newInstance(context, "", getString(R.string.open_mobile_network_sync))
        mobileNetworkSyncDialog.setOnDialogListener(object : CustomDialogFragment.OnDialogListener {
            override fun onCancel() {

            }

            override fun onConfirm() {
                adapter.toggleItem(position)
                setAutoSyncByMobileNetwork(true)
            }

            override fun onDismiss() {
            }
        })
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            mobileNetworkSyncDialog.show(fragmentManager, TAG)
        }
    }

    /**
     * The flag is saved before a new scheduled config is built and handed to the sync service.
     */
    private fun setAutoSyncByMobileNetwork(isAutoSyncByMobileNetwork: Boolean) {
        SettingManager.getInstance().setAutoSyncByMobileNetwork(isAutoSyncByMobileNetwork)
        SyncConnection.runInSyncService(hostActivity) { connection -> connection.updateScheduledConfig(SyncPlanFactory.createScheduledConfig()) }
    }

    private fun setEnableAutoSync(isChecked: Boolean) {
        SettingManager.getInstance().setAutoSyncByWifi(isChecked)
        if (isChecked) {
            SyncConnection.runInSyncService(hostActivity) { connection -> connection.runPlan(SyncPlanFactory.createTodoPlan(), 0, 1800, 1800) }
        } else {
            SyncConnection.runInSyncService(hostActivity) { connection -> connection.stopSync() }
        }
    }

    private fun reload() {
        setupViews()
    }

    private fun showVersionUpdate() {
        AppUpdateHelper.checkAppUpdate(activity, false)
    }

    /**
     * With the about page not hidden and the enterprise not special, the list is [about, version
     * update]; otherwise it is just [version update]. The version row shows the version name and
     * an update hint instead of an arrow.
     */
    private fun setupSettingList() {

        val enterpriseName = CombineNameHelper.getFixedEnterprise(hostActivity)
        val normalArray = if (!isAboutUsHidden && !CombineNameHelper.isSpecialEnterprise(enterpriseName)) {
            intArrayOf(R.string.menu_about_zhijiancloud, R.string.menu_version_update)
        } else {
            intArrayOf(R.string.menu_version_update)
        }
        val normalItemList = ArrayList<MenuItem2>()
        for (menuItemTitleRes in normalArray) {
            val menuItem = MenuItem2()
            menuItem.titleRes = menuItemTitleRes
            if (menuItem.titleRes == R.string.menu_version_update) {
                menuItem.summary = AppInfo.getVersionName(context)
                menuItem.setShowUpdateHint(AppUpdateHelper.hasNewServerVersion())
            } else {
                menuItem.setShowArrow(true)
            }
            normalItemList.add(menuItem)
        }
        val adapterSetting = MenuSettingAdapter(activity, normalItemList)
        binding.aboutUsList.adapter = adapterSetting
        // Dispatch matches on titleRes rather than position, so reordering or dropping rows in the
        // array keeps each click going to the right action.
        binding.aboutUsList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = adapterSetting.getItem(position)
            when {
                item.titleRes == R.string.menu_about_zhijiancloud -> AboutUsSettingActivity.start(requireActivity())
                item.titleRes == R.string.menu_version_update -> showVersionUpdate()
            }
        }
    }

    private fun setupDataList() {
        // The isPrireRio variant gets 3 rows with no sync toggles or sync-rule and photo-download
        // entries; the other variant gets all 7. The four toggle rows start checked from
        // SettingManager, and the remaining rows show an arrow.
        val dataClearArray = if (CombineNameHelper.isPrireRio(context)) {
            intArrayOf(R.string.menu_remove_all_data, R.string.take_picture_auto_save_to_app_album, R.string.take_picture_auto_save)
        } else {
            intArrayOf(R.string.menu_remove_all_data, R.string.menu_auto_sync_by_wifi, R.string.menu_auto_sync_by_mobile_network, R.string.take_picture_auto_save_to_app_album, R.string.take_picture_auto_save, R.string.auto_sync_rule, R.string.photo_download_setting)

        }
        val dataManagerItemList = ArrayList<MenuItem2>()
        for (menuItemTitleRes in dataClearArray) {
            val menuItem = MenuItem2()
            menuItem.titleRes = menuItemTitleRes
            if (menuItem.titleRes == R.string.menu_auto_sync_by_wifi) {
                menuItem.isCheckable = true
                menuItem.isChecked = SettingManager.getInstance().isAutoSyncByWifi()
            } else if (menuItem.titleRes == R.string.menu_auto_sync_by_mobile_network) {
                menuItem.isCheckable = true
                menuItem.isChecked = SettingManager.getInstance().isAutoSyncByMobileNetwork()
            } else if (menuItem.titleRes == R.string.take_picture_auto_save_to_app_album) {
                menuItem.isCheckable = true
                menuItem.isChecked = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum
            } else if (menuItem.titleRes == R.string.take_picture_auto_save) {
                menuItem.isCheckable = true
                menuItem.isChecked = SettingManager.getInstance().isAutoSaveTakePicture
            } else {
                menuItem.setShowArrow(true)
            }
            dataManagerItemList.add(menuItem)
        }
        val adapter = MenuSettingAdapter(activity, dataManagerItemList)
        binding.dataManagerList.adapter = adapter
        binding.dataManagerList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = adapter.getItem(position)
            when {

                item.titleRes == R.string.menu_remove_all_data -> showClearDataDialog()
                item.titleRes == R.string.menu_auto_sync_by_wifi -> {
                    // item.isChecked is read after toggleItem, so setEnableAutoSync receives
                    // whatever state toggleItem left on the row.
                    adapter.toggleItem(position)
                    setEnableAutoSync(item.isChecked)
                }
                item.titleRes == R.string.menu_auto_sync_by_mobile_network -> {
                    // Turning mobile-network sync off acts at once, while turning it on goes
                    // through the confirmation dialog first.
                    if (SettingManager.getInstance().isAutoSyncByMobileNetwork()) {
                        adapter.toggleItem(position)
                        setAutoSyncByMobileNetwork(false)
                    } else {
                        showMobileNetworkSyncDialog(adapter, position)
                    }
                }

                item.titleRes == R.string.take_picture_auto_save_to_app_album -> {
                    adapter.toggleItem(position)
                    // The stored flag is flipped from its own current value, independent of the
                    // row's checked state.
                    SettingManager.getInstance().setAutoSaveTakePictureToAppAlbum(!SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum)
                }
                item.titleRes == R.string.take_picture_auto_save -> {
                    adapter.toggleItem(position)
                    SettingManager.getInstance().setAutoSaveTakePicture(!SettingManager.getInstance().isAutoSaveTakePicture)
                }
                item.titleRes == R.string.auto_sync_rule -> startActivity(Intent(hostActivity, ModuleSelect4SyncRuleActivity::class.java))
                item.titleRes == R.string.photo_download_setting -> {
                    startActivity(Intent(hostActivity, ModuleSelect4FileSettingActivity::class.java))
                }
            }
        }
    }

    /**
     * A one-row list whose click opens the BLE device list through an ARouter path.
     */
    private fun setupBluetoothList() {
        val bluetoothArray = intArrayOf(R.string.menu_equipment_bluetooth)
        val bluetoothItemList = ArrayList<MenuItem2>()
        for (menuItemTitleRes in bluetoothArray) {
            val menuItem = MenuItem2()
            menuItem.titleRes = menuItemTitleRes
            if (menuItem.titleRes == R.string.menu_equipment_bluetooth) {
                menuItem.setShowArrow(true)
            }
            bluetoothItemList.add(menuItem)
        }
        val adapterBluetooth = MenuSettingAdapter(activity, bluetoothItemList)
        binding.equipmentManagementList.adapter = adapterBluetooth
        binding.equipmentManagementList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = adapterBluetooth.getItem(position)
            when {
                item.titleRes == R.string.menu_equipment_bluetooth -> ARouter.getInstance().build("/publicui/activity/ble_device_list").navigation()
            }
        }
    }

    private fun setupHeader() {
        val statusBarParams = binding.statusBarSpace.layoutParams
        if (statusBarParams != null) {
            // The spacer height is set to the status bar height only when the view already has
            // layout params.
            statusBarParams.height = DensityUtils.getStatusBarHeight(activity!!)
        }

        // The greeting formats the session display name into the hello_to string.
        binding.settingTitleText.text = resources.getString(R.string.hello_to, UserSession.getInstance().getDisplayName())

        binding.accountSettingText.setOnClickListener {
            context?.let { ctx -> AccountSettingActivity.start(ctx) }
        }

        // The home-page entry is hidden for the isPrireRio variant, and the feedback entry is
        // shown only when isShowFeedback is true.
        binding.homePageSettingText.setVisibility(
                if (CombineNameHelper.isPrireRio(context)) View.GONE else View.VISIBLE)
        binding.homePageSettingText.setOnClickListener {
            SettingHomeActivity.launch(activity!!)
        }

        binding.helpAndFeedbackText.setVisibility(
                if (CombineNameHelper.isShowFeedback(context)) View.VISIBLE else View.GONE)
        binding.helpAndFeedbackText.setOnClickListener {
            context?.let { ctx -> HelpAndFeedbackActivity.start(ctx) }
        }

        binding.appQrCodeText.setOnClickListener {
            // 应用下载 二维码
            AppDownloadInfoHelper.showApplicationDownloadInfo(activity!!, hostActivity.getString(R.string.app_download_url))
        }
    }

    /**
     * Order is onPreExecute on the main thread (loading dialog), then doInBackground on a worker
     * thread (clearAllData), then onPostExecute back on the main thread.
     */
    private class ClearDataTask(private val fragment: MySettingFragment) : AsyncTask<Void, Void, Boolean>() {

        override fun doInBackground(vararg params: Void): Boolean? {

            ARouter.getInstance().navigation<UserService>(UserService::class.java).clearAllData()

            // The result is always null, so onClearDataDone and super.onPostExecute always receive
            // null.
            return null
        }

        override fun onPostExecute(result: Boolean?) {
            onClearDataDone(result)
        }

        /**
         * Order: the event is posted, the lists are rebuilt if the view still exists, then the
         * loading dialog opened in onPreExecute is dismissed.
         */
        private fun onClearDataDone(result: Boolean?) {
            // Runs on the main thread because onPostExecute does, so subscribers get the event on
            // that thread.
            RxBus.getInstance().post(ClearDataEvent())
            // Without this check, reload after the view was destroyed would throw through binding;
            // the event and dialog dismissal still happen either way.
            if (fragment._binding != null) {
                fragment.reload()
            }
            LoadingDialogManager.getInstance().dismiss()

            super.onPostExecute(result)
        }

        override fun onPreExecute() {
            // fragment.activity may already be null here if the fragment was detached between the
            // click and task start.
            LoadingDialogManager.getInstance().showLoadingResource(fragment.activity, R.string.removing_data, false)
            super.onPreExecute()
        }
    }
}
