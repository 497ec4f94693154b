/*
 * Lists the view model's extended modules and, on a tap, opens the auto-sync configuration for
 * that module. onItemClick picks the target by the module's appName. Two names go to routes in
 * other modules through ARouter, and all other names open SyncAutoConfigActivity with the module's
 * appName and name as extras. Setup follows the same order as the file settings list: binding,
 * then title, then initList.
 */
package cn.nordalix.combine.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.ModuleListViewModel
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.ui.adapter.AutoSyncModuleAdapter
import combine.binding.ActivityModuleSelect4SyncRuleBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class ModuleSelect4SyncRuleActivity : TitleActivity() {

    private var binding: ActivityModuleSelect4SyncRuleBinding? = null
    private val viewModel: ModuleListViewModel by lazy {
        ViewModelProviders.of(this).get(ModuleListViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initList() {
        // This list is filled from getExtendedModules, not getDefaultModules. An empty result
        // shows the empty hint layout.
        val adapter = AutoSyncModuleAdapter(viewModel.getExtendedModules().toMutableList())
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null, false)
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { adapter, _, position -> onItemClick(adapter, position) }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = adapter

    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val bo = adapter.getItem(position) as ModuleItemBO
        // Branches are checked in order, so gxgl or scsl takes its own route even if
        // getPrimaryModuleAppNames also contains that name.
        when (bo.appName) {
            "gxgl" -> {
                ARouter.getInstance().build("/key_procedure/activity/auto_sync_config")
                        .navigation()
            }
            "scsl" -> {
                ARouter.getInstance().build("/measure/activity/auto_sync_config")
                        .navigation()
            }
            "xunjian", in ModuleAppHelper.getPrimaryModuleAppNames() -> {
                val intent = Intent(this, SyncAutoConfigActivity::class.java)
                intent.putExtra("MODULE_APP_NAME", bo.appName)
                intent.putExtra("NAME", bo.name)
                intent.putExtra("show_auto_sync_check_update", true)
                startActivity(intent)
            }
            else -> {
                val intent = Intent(this, SyncAutoConfigActivity::class.java)
                intent.putExtra("MODULE_APP_NAME", bo.appName)
                intent.putExtra("NAME", bo.name)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModuleSelect4SyncRuleBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setTitleRes(R.string.auto_sync_rule)

        initList()
    }
}
