/*
 * Lists the view model's default modules. Tapping one opens SyncFileSettingActivity with that
 * module's appName and name. onCreate inflates the binding and sets the title before initList,
 * which builds the adapter, the empty-state view and the click handler and attaches them to the
 * recycler view.
 */
package cn.nordalix.combine.ui.activity.setting

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.ModuleListViewModel
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.ui.adapter.AutoSyncModuleAdapter
import combine.binding.ActivityModuleSelect4FileSettingBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class ModuleSelect4FileSettingActivity : TitleActivity() {

    private var binding: ActivityModuleSelect4FileSettingBinding? = null
    private val viewModel: ModuleListViewModel by lazy {
        ViewModelProviders.of(this).get(ModuleListViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initList() {
        // The module list is copied into a mutable list once, when the adapter is built, and
        // nothing here reloads it. If the list is empty, the empty hint layout is shown instead of
        // rows.
        val adapter = AutoSyncModuleAdapter(viewModel.getDefaultModules().toMutableList())
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null, false)
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { adapter, _, position -> onItemClick(adapter, position) }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = adapter

    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // The position indexes the list given to the adapter in initList, so the cast relies on
        // that list holding ModuleItemBO items.
        val bo = adapter.getItem(position) as ModuleItemBO
        SyncFileSettingActivity.start(this, bo.appName, bo.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before initList, because initList reaches the recycler view only
        // through it.
        binding = ActivityModuleSelect4FileSettingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setTitleRes(R.string.photo_download_setting)

        initList()
    }
}
