/*
 * Builds a settings screen from four ListViews, each filled with SettingListAdapter rows whose id
 * is a string resource, and routes each tap by comparing the tapped row's id. onCreateView
 * inflates the layout, binds the views in initViews and then fills every list in setupMenus;
 * binding must come first because each setup method assigns an adapter and listener to those
 * views. Switch rows store their state in UserSetting and pass the change to the sync service
 * through SyncConnection. The module show-way row stores its choice through ShowWayCallback under
 * the "module_show_Way" preference, which the adjust-order tap reads back. Clearing all data runs
 * off the main thread and then sets the show-way row back to tiling through the module list's
 * adapter.
 */
package cn.nordalix.combine.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import cn.nordalix.bizbase.user.LoginInfo
import cn.nordalix.bizbase.user.UserInfoUtil
import cn.nordalix.bizbase.util.ActivityUtil
import cn.nordalix.bizbase.util.EventBusUtil
import cn.nordalix.bizbase.util.PrefUtil
import cn.nordalix.brirevio.setting.UserSetting
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.UserCenterService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncType
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ClearDataEvent
import cn.nordalix.combine.ui.activity.OrderModuleActivity
import cn.nordalix.combine.ui.activity.SettingHomeActivity
import cn.nordalix.combine.ui.activity.setting.ModuleSelect4FileSettingActivity
import cn.nordalix.combine.ui.activity.setting.ModuleSelect4SyncRuleActivity
import cn.nordalix.util.common.AppUtil
import cn.nordalix.widget.ShadowLayout
import cn.nordalix.widget.adapter.SettingListAdapter
import widget.dialog.LoadingDialogManager
import cn.nordalix.widget.fragment.BaseSettingFragment
import cn.nordalix.widget.fragment.CustomDialogFragment
import com.alibaba.android.arouter.launcher.ARouter

class SettingListFragment : BaseSettingFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * does reading any of the lateinit views below before initViews runs.
     */
    private lateinit var rootView: View
    private lateinit var lvAppSystem: ListView
    private lateinit var lvModule: ListView
    private lateinit var lvAccount: ListView
    private lateinit var lvAboutUs: ListView
    /**
     * Container of the about-us section, shown or hidden by channel in setupAboutUsMenu.
     */
    private lateinit var layoutAboutUs: ShadowLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.combine_fragment_setting_list, container, false)
        initViews()
        setupMenus()
        return rootView
    }

    private fun initViews() {
        lvAppSystem = rootView.findViewById(R.id.lv_app_system)
        lvAccount = rootView.findViewById(R.id.lv_account)
        lvModule = rootView.findViewById(R.id.lv_module)
        lvAboutUs = rootView.findViewById(R.id.lv_about_us)
        layoutAboutUs = rootView.findViewById(R.id.layoutAboutUs)
    }

    /**
     * Each list is independent: its own item list, its own adapter and its own click listener.
     */
    private fun setupMenus() {
        setupSystemMenu()
        setupAccountMenu()
        setupModuleMenu()
        setupAboutUsMenu()
    }

    private fun setupSystemMenu() {

        // The string ids double as row identities, and the click handler matches on the same ids,
        // so reordering this array moves rows without changing what a tap does.
        val ids = intArrayOf(R.string.menu_version_update,
                R.string.menu_app_download,
                R.string.menu_remove_all_data,
                R.string.menu_auto_sync_by_wifi,
                R.string.menu_auto_sync_by_mobile_network,
                R.string.auto_sync_rule,
                R.string.photo_download_setting)
        val list = ArrayList<SettingListAdapter.MenuItemBean>()
        for (id in ids) {
            val item = SettingListAdapter.MenuItemBean()
            item.id = id

            // The subtitle is the version_code label with the version name appended, or the bare
            // label when the name is null or empty, since TextUtils.isEmpty treats both alike.
            if (item.id == R.string.menu_version_update) {
                val versionName = AppUtil.getVersionName(context)
                item.subtitle = getString(R.string.version_code) + if (TextUtils.isEmpty(versionName)) "" else versionName
            } else if (item.id == R.string.menu_auto_sync_by_wifi) {
                item.isSwitchable = true
                val setting = UserSetting.getInstance()
                item.isChecked = setting.isAutoSyncEnabled
            } else if (item.id == R.string.menu_auto_sync_by_mobile_network) {
                item.isSwitchable = true
                val setting = UserSetting.getInstance()
                item.isChecked = setting.isAutoSyncByMobileNetwork
            } else {
                item.isClickable = true
            }

            list.add(item)
        }

        val adapter = SettingListAdapter(activity, list)
        adapter.setItemLayout(R.layout.item_menu_setting_v2)
        lvAppSystem.adapter = adapter

        lvAppSystem.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = adapter.getMenuItem(position)
                if (item.id == R.string.menu_version_update) {
                    checkForUpdate()
                } else if (item.id == R.string.menu_app_download) {
                    openDownloadUrl(hostActivity.getString(R.string.app_download_url))
                } else if (item.id == R.string.menu_remove_all_data) {
                    showClearDataDialog()
                } else if (item.id == R.string.menu_auto_sync_by_wifi) {
                    // item.isChecked is read after toggleItem, so the setting receives whatever
                    // state the item holds once the adapter has toggled it.
                    adapter.toggleItem(position)
                    setAutoSyncEnabled(item.isChecked)
                } else if (item.id == R.string.menu_auto_sync_by_mobile_network) {
                    val setting = UserSetting.getInstance()
                    // Turning mobile-network sync off takes effect at once; turning it on waits
                    // for the confirmation dialog, which toggles the row only on confirm.
                    if (setting.isAutoSyncByMobileNetwork) {
                        adapter.toggleItem(position)
                        setAutoSyncByMobileNetwork(false)
                    } else {
                        showMobileSyncDialog(adapter, position)
                    }
                } else if (item.id == R.string.auto_sync_rule) {
                    val intent = Intent(hostActivity, ModuleSelect4SyncRuleActivity::class.java)
                    startActivity(intent)
                } else if (item.id == R.string.photo_download_setting) {
                    val intent = Intent(hostActivity, ModuleSelect4FileSettingActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The flag is saved before the sync service is called, for both the on and off cases.
     */
    private fun setAutoSyncEnabled(enabled: Boolean) {
        val setting = UserSetting.getInstance()
        setting.isAutoSyncEnabled = enabled

        if (enabled) {
            // The last three arguments to startAutoSync are 0, 1800 and 1800.
            SyncConnection.runInSyncService(hostActivity) { syncConnection -> syncConnection.startAutoSync(SyncType.AUTO_SYNC, 0, 30 * 60, 30 * 60) }
        } else {
            SyncConnection.runInSyncService(hostActivity) { syncConnection -> syncConnection.stopAutoSync() }
        }
    }

    /**
     * Only onConfirm does anything; cancelling or the neutral button leaves the row unchecked and
     * the setting unchanged.
     */
    private fun showMobileSyncDialog(adapter: SettingListAdapter, position: Int) {
        val fragment = CustomDialogFragment.newInstance(context, "", getString(R.string.open_mobile_network_sync))
        fragment.setCallback(object : CustomDialogFragment.Callback {
            override fun onConfirm() {
                adapter.toggleItem(position)
                setAutoSyncByMobileNetwork(true)
            }

            override fun onCancel() {

            }

            override fun onNeutral() {

            }
        })
        fragment.show(fragmentManager, TAG)
    }

    /**
     * applyMobileNetworkSync is called with the same type whether enabling or disabling; the new
     * flag is written to UserSetting first.
     */
    private fun setAutoSyncByMobileNetwork(enabled: Boolean) {
        val setting = UserSetting.getInstance()
        setting.isAutoSyncByMobileNetwork = enabled

        SyncConnection.runInSyncService(hostActivity) { syncConnection -> syncConnection.applyMobileNetworkSync(SyncType.MOBILE_NETWORK_SYNC) }
    }

    /**
     * Delegates entirely to ActivityUtil.openMain with false as its second argument.
     */
    private fun checkForUpdate() {
        ActivityUtil.openMain(activity, false)
    }

    /**
     * Nothing is cleared unless the positive button is pressed; cancel just closes the dialog.
     */
    private fun showClearDataDialog() {
        AlertDialog.Builder(activity!!).apply {
            setTitle(hostActivity.getString(R.string.dialog_title_clean_up_all_data))
            setMessage(hostActivity.getString(R.string.dialog_message_clean_up_all_data))
            setPositiveButton(R.string.ok) { _, _ ->
                object : AsyncTask<Void, Void, Boolean>() {
                    override fun doInBackground(vararg params: Void): Boolean? {
                        ARouter.getInstance().navigation(UserService::class.java).clearData()
                        // The result is always null and onPostExecute does not read it.
                        return null
                    }

                    override fun onPostExecute(result: Boolean?) {

                        // Posted only after clearing finishes, so subscribers to ClearDataEvent
                        // see the emptied data.
                        EventBusUtil.getInstance().post(ClearDataEvent())
                        //清空数据后模块展示方式重置为平铺
                        resetModuleShowWay()

                        // The loading dialog stays up until the event is posted and the show-way
                        // row is reset.
                        LoadingDialogManager.getInstance().dismiss()

                        super.onPostExecute(result)
                    }

                    override fun onPreExecute() {
                        // The final false is passed along with the removing-data message to
                        // showLoadingResource.
                        LoadingDialogManager.getInstance().showLoadingResource(activity, R.string.removeing_data, false)
                        super.onPreExecute()
                    }
                }.execute()
            }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }

    private fun setupAccountMenu() {
        // The !! throws a NullPointerException if the enterprise flag is null, so login info must
        // be set before this screen is built.
        val isEnterprise = LoginInfo.getInstance().isEnterpriseLogin!!
        // Enterprise logins get an extra enterprise-id row between change-password and
        // change-account.
        val ids = if (isEnterprise)
            intArrayOf(R.string.menu_change_password,
                    R.string.enterprise_id,
                    R.string.change_account)
        else
            intArrayOf(R.string.menu_change_password,
                    R.string.change_account)
        val list = ArrayList<SettingListAdapter.MenuItemBean>()
        for (id in ids) {
            val item = SettingListAdapter.MenuItemBean()
            item.id = id
            item.isClickable = true
            // The enterprise-id row is display-only: its subtitle shows the id and it ignores
            // taps.
            if (item.id == R.string.enterprise_id) {
                item.subtitle = UserInfoUtil.getEnterpriseId()
                item.isClickable = false
            }
            list.add(item)
        }

        val adapter = SettingListAdapter(activity, list)
        adapter.setItemLayout(R.layout.item_menu_setting_v2)
        lvAccount.adapter = adapter

        lvAccount.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = adapter.getMenuItem(position)
                if (item.id == R.string.menu_change_password) {
                    showChangePasswordDialog()
                } else if (item.id == R.string.change_account) {
                    changeAccount()
                }
            }
        }
    }

    private fun showChangePasswordDialog() {
        // The routed object is cast to DialogFragment, so a route resolving to anything else
        // throws ClassCastException here.
        val fragment = ARouter.getInstance()
                .build("/publicui/fragment/change_password").navigation() as DialogFragment
        fragment.show(activity!!.supportFragmentManager, TAG)
    }

    private fun setupModuleMenu() {
        val ids = intArrayOf(R.string.combine_module_show_way,
                R.string.combine_adjustment,
                R.string.combine_set_home)
        val list = ArrayList<SettingListAdapter.MenuItemBean>()
        for (id in ids) {
            val item = SettingListAdapter.MenuItemBean()
            item.id = id

            // The show-way row offers two options instead of a tap action; the adapter reports the
            // choice to ShowWayCallback.
            if (item.id == R.string.combine_module_show_way) {
                item.isOptionsVisible = true
                item.optionOneText = getString(R.string.combine_module_show_way_1)
                item.optionTwoText = getString(R.string.combine_module_show_way_2)
            }

            if (item.id == R.string.combine_adjustment) {
                item.isClickable = true
            }

            if (item.id == R.string.combine_set_home) {
                item.isClickable = true
            }

            list.add(item)
        }

        val adapter = SettingListAdapter(activity, list)
        adapter.setItemLayout(R.layout.item_menu_setting_v2)
        adapter.setOnShowWayChangedListener(ShowWayCallback())
        // Index 0 is the show-way row because it is first in ids; a missing preference or any
        // value other than "AGGREGATION" shows tiling.
        if ("AGGREGATION" == PrefUtil.getInstance().getString("module_show_Way")) {
            adapter.setItemState(0, SettingListAdapter.SHOW_WAY_AGGREGATION)
        } else {
            adapter.setItemState(0, SettingListAdapter.SHOW_WAY_TILING)
        }
        lvModule.adapter = adapter
        lvModule.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = adapter.getMenuItem(position)
                if (item.id == R.string.combine_adjustment) {
                    // Reordering modules opens only when the stored show way is not aggregation;
                    // in aggregation mode the tap does nothing.
                    if ("AGGREGATION" != PrefUtil.getInstance().getString("module_show_Way")) {
                        OrderModuleActivity.start(activity!!)
                    }
                } else if (item.id == R.string.combine_set_home) {
                    SettingHomeActivity.start(activity!!)
                }
            }
        }
    }

    /**
     * Relies on setupModuleMenu having already set a SettingListAdapter on lvModule; row 0 is the
     * show-way row.
     */
    private fun resetModuleShowWay() {
        val adapter = lvModule.adapter as SettingListAdapter
        adapter.setItemState(0, SettingListAdapter.SHOW_WAY_TILING)
    }

    private fun setupAboutUsMenu() {
        val s = UserInfoUtil.getChannel(hostActivity)
        // The about-us section is hidden entirely for channels UserInfoUtil reports as hidden; the
        // list is still filled either way.
        if (UserInfoUtil.isChannelHidden(s)) {
            layoutAboutUs.visibility = View.GONE
        } else {
            layoutAboutUs.visibility = View.VISIBLE
        }
        val ids = intArrayOf(R.string.menu_about_us,
                R.string.term_of_service,
                R.string.privacy_policy)
        val list = ArrayList<SettingListAdapter.MenuItemBean>()
        for (id in ids) {
            val item = SettingListAdapter.MenuItemBean()
            item.id = id
            item.isClickable = true
            list.add(item)
        }

        val adapter = SettingListAdapter(activity, list)
        adapter.setItemLayout(R.layout.item_menu_setting_v2)
        lvAboutUs.adapter = adapter

        lvAboutUs.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val item = adapter.getMenuItem(position)
                if (item.id == R.string.menu_about_us) {
                    // desc stays empty if the package lookup fails, so the about-us page still
                    // opens without a version.
                    var desc = ""
                    try {
                        val packageInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0)
                        desc = packageInfo.versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                    val bundle = Bundle()
                    bundle.putString("PATH", "")
                    bundle.putString("NAME", getString(R.string.app_name))
                    bundle.putString("DESC", desc)
                    // The bundle passes the app name, the version as DESC and an empty PATH to the
                    // about-us route.
                    ARouter.getInstance()
                            .build("/publicui/activity/about_us")
                            .with(bundle)
                            .navigation(hostActivity)
                } else if (item.id == R.string.term_of_service) {
                    ARouter.getInstance()
                            .build("/publicui/activity/team_of_service")
                            .navigation()
                } else if (item.id == R.string.privacy_policy) {
                    ARouter.getInstance()
                            .build("/publicui/activity/privacy_policy")
                            .navigation()
                }
            }
        }
    }

    /**
     * Opens the user center through the UserCenterService that ARouter resolves.
     */
    override fun openUserCenter() {
        val service = ARouter.getInstance().navigation(UserCenterService::class.java)
        service.openUserCenter(hostActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the fragment tag for both the mobile-sync and change-password dialogs.
         */
        val TAG = "SettingListFragment"
    }
}
