/*
 * Shows the trial projects as two lists, recommended and all, which the view model fills through
 * LiveData on the first post and on each swipe refresh. Tapping an item from either list leads to
 * enterTrialCenter, which uses the guide answers held in TrialCenterGuideHelper. If the view model
 * already has user info, the account view model applies for the trial directly. If it does not, an
 * account page is opened to collect the details. A non-cancelled result for request 146 is passed
 * back to the caller and closes this page.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.brirevio.util.TrialCenterGuideHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.TrialCenterUserHelper
import cn.nordalix.combine.biz.vm.TrialCenterAccountViewModel
import cn.nordalix.combine.biz.vm.TrialCenterTryViewModel
import cn.nordalix.combine.ui.adapter.TrialCenterSelectAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.name.CombineNameHelper
import combine.binding.TrialCenterTryBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 试用中心-试用列表
 */
@Route(path = "/combine/activity/trial_center_try")
class TrialCenterTryActivity : TitleActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(TrialCenterTryViewModel::class.java) }
    private val accountViewModel by lazy { ViewModelProvider(this).get(TrialCenterAccountViewModel::class.java) }

    private val binding by lazy { TrialCenterTryBinding.inflate(layoutInflater) }

    /**
     * Both are created in initViews and then receive lists from the LiveData observers through
     * setList.
     */
    private var recommendAdapter: TrialCenterSelectAdapter? = null
    private var projectAdapter: TrialCenterSelectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observers are set up first so that the load started from initViews delivers its data and
        // its refreshing state to them.
        observeViewModel()
        initViews()
    }

    override fun isPageStatsDisabled() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 146) {
            // A cancelled result keeps this list open so another project can be chosen, and any
            // other result is passed on and closes the page.
            if (resultCode != Activity.RESULT_CANCELED) {
                setResult(resultCode)
                finish()
            }
        }
    }

    private fun initViews() {
        setTitleRes(R.string.select_project)
        binding.btnRegister.setOnClickListener { onRegisterClick(it) }

        projectAdapter = TrialCenterSelectAdapter(ArrayList())
        // The empty view appears in place of rows whenever the adapter's list is empty.
        projectAdapter?.setEmptyView(layoutInflater.inflate(R.layout.base_layout_empty_data, null))
        projectAdapter?.setOnItemClickListener { _, _, position -> onProjectItemClick(position) }
        binding.rvProjectList.layoutManager = LinearLayoutManager(this)
        binding.rvProjectList.adapter = projectAdapter

        recommendAdapter = TrialCenterSelectAdapter(ArrayList())
        recommendAdapter?.setEmptyView(layoutInflater.inflate(R.layout.base_layout_empty_data, null))
        recommendAdapter?.setOnItemClickListener { _, _, position -> onRecommendItemClick(position) }
        binding.rvRecommend.layoutManager = LinearLayoutManager(this)
        binding.rvRecommend.adapter = recommendAdapter

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getTrialCenterList(this)
        }
        // The first load is posted rather than run directly, so it starts once the refresh layout
        // is attached and the refreshing indicator shown by showRefreshing can be displayed.
        binding.swipeRefresh.post { viewModel.getTrialCenterList(this) }

        // The register button shows only when CombineNameHelper.isPrireRio returns true for this
        // context.
        if (CombineNameHelper.isPrireRio(this)) {
            binding.btnRegister.visibility = View.VISIBLE
        } else {
            binding.btnRegister.visibility = View.GONE
        }

    }

    private fun observeViewModel() {
        // Runs before the first trial list request, which initViews starts after this method
        // returns.
        TrialCenterUserHelper.switchToDefaultServer(this)
        viewModel.getLoadingState().observe(this) {
            showRefreshing(it)
        }
        // The account view model's loading covers the apply request made in enterTrialCenter with
        // a blocking dialog, separate from the pull-to-refresh indicator.
        accountViewModel.loading.observe(this) {
            showLoadingDialog(it)
        }

        viewModel.getRecommendScenarios().observe(this) { data ->
            updateRecommendList(data)
        }
        viewModel.getAllScenarios().observe(this) { data ->
            updateProjectList(data)
        }
    }

    private fun showRefreshing(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    private fun showLoadingDialog(show: Boolean) {
        if (show) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun updateRecommendList(list: List<TrialCenterInfo>) {
        // With no recommendations, the recommend card and its heading are hidden and the project
        // heading switches to the select-project text; otherwise it reads as the all-trials
        // heading.
        if (!ListUtil.isEmpty(list)) {
            recommendAdapter?.setList(list)
            binding.cvRecommend.visibility = View.VISIBLE
            binding.tvSelectRecommend.visibility = View.VISIBLE
            binding.tvSelectProject.setText(R.string.combine_trial_center_all_try)
        } else {
            binding.cvRecommend.visibility = View.GONE
            binding.tvSelectRecommend.visibility = View.GONE
            binding.tvSelectProject.setText(R.string.combine_trial_center_select_project)
        }
    }

    private fun updateProjectList(list: List<TrialCenterInfo>?) {
        // A null list is ignored, so the previous items stay shown.
        list?.let {
            projectAdapter?.setList(it)
        }
    }

    private fun onRegisterClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        if (ClickFilter.isFastClick()) {
            return
        }
        val bundle = Bundle()
        // Opens the login page with a flag asking it to go straight to registration, then closes
        // this page.
        bundle.putBoolean("IS_AUTO_JUMP_TO_REGISTER", true)
        ARouter.getInstance().build("/login/activity/login")
                .with(bundle)
                .navigation()
        finish()
    }

    private fun onProjectItemClick(position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val data = projectAdapter?.getItem(position)
        // A null item from getItem is ignored.
        if (data != null) {
            enterTrialCenter(data.id, data.group_code)
        }
    }

    private fun onRecommendItemClick(position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val data = recommendAdapter?.getItem(position)
        if (data != null) {
            enterTrialCenter(data.id, data.group_code)
        }
    }


    private fun enterTrialCenter(trialCenterId: Long, groupCode: String) {
        val companyName = TrialCenterGuideHelper.companyName
        val sceneNames = TrialCenterGuideHelper.sceneNames
        // If user info is present, its nullable fields are turned into empty strings and the trial
        // is applied for at once. Otherwise the account page is opened with the guide answers and
        // the chosen project.
        viewModel.getUserInfo()?.let {
            accountViewModel.applyTrialUser(
                    this,
                    it.province.orEmpty(),
                    it.city.orEmpty(),
                    it.district.orEmpty(),
                    companyName,
                    sceneNames,
                    it.company.orEmpty(),
                    it.realName.orEmpty(),
                    it.mobile.orEmpty(),
                    null,
                    trialCenterId,
                    groupCode)
        } ?: let {
            TrialCenterAccountActivity.start(this, companyName, sceneNames, trialCenterId, groupCode)
        }

    }

}
