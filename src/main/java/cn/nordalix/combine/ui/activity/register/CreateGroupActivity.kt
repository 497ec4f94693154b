/*
 * Collects a group name and a chain of region choices, creates the group, then has a template
 * project created behind a waiting dialog. Region picking is a loop: tapping the region field
 * requests the top-level list, and each regionList emission opens a picker. A pick that is not a
 * last level then requests its children, until two levels are chosen. Input events are tracked
 * both on Next and on every stop. Success finishes with result 14, and results for request code
 * 128 are forwarded the same way.
 */
package cn.nordalix.combine.ui.activity.register

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.CreateGroupViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import combine.binding.CreateGroupBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

class CreateGroupActivity: TitleActivity() {

    private var _binding: CreateGroupBinding? = null
    private val binding get() = _binding

    /**
     * Region texts in the order they were picked, at most two because of the check in
     * showRegionPicker; cleared each time the region field is tapped.
     */
    private val selectedRegions = ArrayList<String>()
    private val viewModel: CreateGroupViewModel by lazy {
        ViewModelProviders.of(this).get(CreateGroupViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = CreateGroupBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        observeViewModel()
        initViews()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    /**
     * Same forwarding rule for request code 128: a child result of 14 stays 14, and anything else
     * becomes RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 128) {
            val code = if (resultCode == 14) resultCode else RESULT_OK
            setResult(code)
            finish()
        }
    }

    /**
     * Runs on every stop, so the tracking events can be sent several times per visit, including
     * after Next has already sent them.
     */
    override fun onStop() {
        super.onStop()
        trackInputs()
    }

    private fun finishWithResult() {
        PaymentTypeHelper.setDefaultPaymentType()
        setResult(14)
        finish()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { toggleLoading(it) }
        // Every emission opens a new picker, so this observer is what drives the multi-level
        // selection.
        viewModel.regionList.observe(this) { onRegionsLoaded(it) }
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) LoadingDialogManager.getInstance().showLoading(this)
        else LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Only null shows the toast; an empty list still opens a picker with no rows.
     */
    private fun onRegionsLoaded(list: List<AreaRegion>?) {
        if (list == null) ToastUtils.showToast(this, R.string.combine_create_group_region_empty)
        else showRegionPicker(list)
    }

    private fun initViews() {
        setTitleRes(R.string.combine_create_group_title)

        binding?.regionText?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            if (ClickFilter.isFastClick()) return@setOnClickListener
            // Starts selection over from the top level: the shown text and the list are cleared,
            // and a null parent requests the first level.
            binding?.regionText?.text = ""
            selectedRegions.clear()
            viewModel.getRegionList(this, null)
        }
        binding?.nextButton?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            if (ClickFilter.isFastClick()) return@setOnClickListener
            StatisticsTracker.trackEvent("create_team_next")
            trackInputs()
            val groupName = binding?.groupNameEdit?.text.toString()
            // The name is checked first, then the regions. The template project is created only
            // when createGroup invokes its callback.
            if (TextUtils.isEmpty(groupName)) ToastUtils.showToast(this, R.string.combine_create_group_name_hint)
            else if (ListUtil.isEmpty(selectedRegions)) ToastUtils.showToast(this, R.string.combine_create_group_region_hint)
            else viewModel.createGroup(this, groupName, selectedRegions) { createTemplateProject() }
        }
    }

    /**
     * Inside apply, tag and dismiss belong to the routed DialogFragment. On failure it is only
     * dismissed, leaving the filled form in place.
     */
    private fun createTemplateProject() {
        (ARouter.getInstance()
            .build("/login/fragment/waiting_for_create_project")
            .navigation() as DialogFragment).apply {
                show(supportFragmentManager.beginTransaction(), tag)
                viewModel.createTemplateProject(
                    activity = this@CreateGroupActivity,
                    successCallback = {
                        finishWithResult()
                        dismiss()
                    },
                    errorCallback = { dismiss() }
                )
            }
    }

    private fun showRegionPicker(list: List<AreaRegion>) {
        // The row index which maps straight back into list.
        val regions = list.map { it.text }.toTypedArray()
        val dialog = AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.select_region))
            .setItems(regions) { dialogInterface, which ->
                DialogInjector.dialogOnClick(null, dialogInterface, which)
                val region = list[which]
                selectedRegions.add(region.text)
                // 最多选择两级区域
                if (region.is_last != 1 && selectedRegions.size < 2) {
                    viewModel.getRegionList(this, region.value.toInt())
                }
                // Appends to the existing text with a trailing space, so the field shows the chain
                // in pick order.
                binding?.regionText?.text = "${binding?.regionText?.text}${region.text} "
            }
            .create()
        dialog.show()
        DialogInjector.alertDialogShow(dialog)
    }

    /**
     * Each event is sent only when its field is non-empty.
     */
    private fun trackInputs() {
        if (!binding?.groupNameEdit?.text?.toString().isNullOrEmpty()) {
            StatisticsTracker.trackEvent("create_team_name")
        }
        if (!binding?.regionText?.text?.toString().isNullOrEmpty()) {
            StatisticsTracker.trackEvent("create_team_region")
        }
    }

    companion object {
        /**
         * Uses request code 21, so the caller gets this screen's result (14 after creation) in its
         * own onActivityResult.
         */
        fun start(activity: Activity) = activity.startActivityForResult(
            Intent(activity, CreateGroupActivity::class.java),
            21
        )
    }

}
