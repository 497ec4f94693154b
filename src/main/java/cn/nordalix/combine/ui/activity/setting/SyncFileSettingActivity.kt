/*
 * Shows the photo download toggles for one module and saves each toggle through SettingManager
 * under the module name from the intent. initMenu chooses which items appear, builds MenuItem2
 * entries checked from the stored settings, and on a click toggles the item and then writes its
 * new state. Turning off the main photo download also clears that module's download logs through a
 * FileDownloadService obtained from ARouter, and turns off the three-month option. Launcher.start
 * supplies the extras that onCreate and initMenu read.
 */
package cn.nordalix.combine.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base3.TitleActivity
import app.setting.SettingManager
import app.tabs.MenuSettingAdapter
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.combine.R
import combine.binding.SyncFileSettingBinding
import com.alibaba.android.arouter.launcher.ARouter

class SyncFileSettingActivity : TitleActivity() {
    private var binding: SyncFileSettingBinding? = null

    private val moduleAppName: String? by lazy {
        intent.getStringExtra("MODULE_APP_NAME")
    }
    private val moduleName: String? by lazy {
        intent.getStringExtra("NAME")
    }

    private fun initMenu() {
        // Only secondary modules get the three-month photo option, so they show three items and
        // other modules show two.
        val menuTitleResList: IntArray = if (ModuleAppHelper.getSecondaryModuleAppNames().contains(this.moduleAppName)) {
            intArrayOf(
                R.string.menu_download_issue_photo,
                R.string.menu_download_issue_photo_before_three_month,
                R.string.building_load_pass_audit_issue_photo
            )
        } else {
            intArrayOf(
                R.string.menu_download_issue_photo,
                R.string.building_load_pass_audit_issue_photo
            )
        }
        // Every item here is checkable, and its checked state is read from the setting that
        // matches its title resource.
        val menuItemBeans = MutableList(menuTitleResList.size) { index ->
            MenuSettingAdapter.MenuItem2().run {
                this.titleRes = menuTitleResList[index]
                if (this.titleRes == R.string.menu_download_issue_photo) {
                    this.isCheckable = true
                    this.isChecked = SettingManager.getInstance().isCombineDownloadPhoto(moduleAppName)
                }
                if (this.titleRes == R.string.building_load_pass_audit_issue_photo) {
                    this.isCheckable = true
                    this.isChecked = SettingManager.getInstance().isCombineDownloadPassAuditPhoto(moduleAppName)
                }
                if (this.titleRes == R.string.menu_download_issue_photo_before_three_month) {
                    this.isCheckable = true
                    this.isChecked = SettingManager.getInstance().isCombineDownloadBeforeThreeMonthPhoto(moduleAppName)
                }
                this
            }
        }
        // The adapter gets a new ArrayList holding the same MenuItem2 objects, so the change made
        // through menuItemBeans below reaches the adapter's item too.
        val settingListAdapter = MenuSettingAdapter(this, ArrayList(menuItemBeans))
        binding?.appSystemList?.adapter = settingListAdapter
        binding?.appSystemList?.setOnItemClickListener { adapterView, view, position, id ->
            settingListAdapter.toggleItem(position)
            val menuItem = settingListAdapter.getItem(position)
            when (menuItem.titleRes) {
                R.string.menu_download_issue_photo -> {
                    SettingManager.getInstance().setCombineDownloadPhoto(moduleAppName, menuItem.isChecked)
                    if (!menuItem.isChecked) {
                        // Turning photo download off drops pending downloads and the older-photo option
                        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
                        fileDownloadService.deleteLogsByAppModule(moduleAppName)
                        // For modules that are not secondary this item is absent, so firstOrNull
                        // returns null and the three-month setting is left untouched.
                        menuItemBeans.firstOrNull {
                            return@firstOrNull it.titleRes == R.string.menu_download_issue_photo_before_three_month
                        }?.run {
                            this.isChecked = false
                            SettingManager.getInstance().setCombineDownloadBeforeThreeMonthPhoto(moduleAppName, false)
                        }
                    }
                }
                R.string.building_load_pass_audit_issue_photo -> {
                    SettingManager.getInstance().setCombineDownloadPassAuditPhoto(moduleAppName, menuItem.isChecked)
                }
                R.string.menu_download_issue_photo_before_three_month -> {
                    SettingManager.getInstance().setCombineDownloadBeforeThreeMonthPhoto(moduleAppName, menuItem.isChecked)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SyncFileSettingBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleText(moduleName)
        initMenu()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    companion object Launcher {
        /**
         * Both extras are required here, though the activity reads them as nullable, so a launch
         * that bypasses this method gets a null title and module name.
         */
        fun start(context: Context, appName: String, name: String) {
            val intent = Intent(context, SyncFileSettingActivity::class.java)
            intent.putExtra("MODULE_APP_NAME", appName)
            intent.putExtra("NAME", name)
            context.startActivity(intent)
        }
    }
}
