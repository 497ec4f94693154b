/*
 * Lists trial center projects in a swipe-to-refresh list and hands a tapped project's id and group
 * code to TrialCenterViewModel for the next step. The view model's loadingState drives the refresh
 * spinner and projectList replaces the adapter's data. Loading runs once after the view is posted
 * and again on every pull. A tap also stores the project name via TrialCenterUtil and records a
 * click_demo event. A hint dialog appears once per user for users that PaymentTypeHelper reports
 * as having payment type 30.
 */
package cn.nordalix.combine.ui.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.base3.TitleActivity

import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.TrialCenterUtil
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.TrialCenterViewModel
import cn.nordalix.combine.ui.adapter.TrialCenterSelectAdapter
import cn.nordalix.combine.ui.fragment.TrialCenterHintDialogFragment

import combine.binding.TrialCenterBinding

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered with ARouter under this path so other modules can open it by route.
 */
@Route(path = "/combine/activity/trial_center")
class TrialCenterActivity : TitleActivity() {
    private val binding by lazy { TrialCenterBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProviders.of(this).get(TrialCenterViewModel::class.java) }
    private var adapter: TrialCenterSelectAdapter? = null

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setPageTitle("体验中心-App-体验中心列表")
        initView()
    }

    private fun initView() {
        setTitleRes(R.string.select_project)
        // Starts empty, so the empty-data layout shows until the first load fills it.
        adapter = TrialCenterSelectAdapter(mutableListOf())
        layoutInflater.inflate(R.layout.base_layout_empty_data, null).apply {
            adapter?.setEmptyView(this)
        }
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let { projectInfo ->
                viewModel.changeToTrialCenterAccount(this, projectInfo.id, projectInfo.group_code)
                TrialCenterUtil.setProjectName(projectInfo.name)
                trackProjectClick(projectInfo.name)
            }
        }
        binding.rvProjectList.layoutManager = LinearLayoutManager(this)
        binding.rvProjectList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadTrialCenterProjectList(this)
        }
        viewModel.loadingState.observe(this) {
            // Force-unwrapped, so a null loading value would throw.
            binding.swipeRefresh.isRefreshing = it!!
        }
        viewModel.projectList.observe(this) {
            // setList replaces the whole list on every emission; null emissions are skipped.
            it?.let { adapter?.setList(it) }
        }
        // The first load goes through post(), so it runs after the view is attached;
        // pull-to-refresh triggers the same call.
        binding.swipeRefresh.post { viewModel.loadTrialCenterProjectList(this) }
        // Show the hint dialog only once
        if (PaymentTypeHelper.hasCurrentUserPaymentType30()
            && !PreferenceStore.getInstance()
                .getUserBoolean("is_trial_center_hint_dialog_already_showed")
        ) {
            TrialCenterHintDialogFragment.newInstance().show(
                supportFragmentManager, TrialCenterHintDialogFragment.getTagName()
            )
            // The flag is written right after show(), so the dialog is not shown again however it
            // is dismissed.
            PreferenceStore.getInstance()
                .putUserBoolean("is_trial_center_hint_dialog_already_showed", true)
        }
    }

    private fun trackProjectClick(projectName: String?) {
        // The project name may be null here; it is sent to the tracker as given.
        StatisticsTracker.trackEvent("click_demo", hashMapOf("project_name" to projectName))
    }
}
