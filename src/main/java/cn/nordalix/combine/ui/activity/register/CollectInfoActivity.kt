/*
 * Runs a registration step in which the user picks options for each item of a loaded list, uploads
 * the picks, then has a template project created. initViews wires the adapter, the next button and
 * three LiveData observers, and only then starts the list load. A successful load fills the
 * adapter, while a failed one offers a retry dialog. A successful upload opens a waiting dialog
 * for project creation, and on success the screen sets result 14 and finishes.
 */
package cn.nordalix.combine.ui.activity.register

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.CollectInfoViewModel
import cn.nordalix.combine.ui.adapter.CustomerInfoAdapter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import combine.binding.CollectInfoBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/activity/collect_info")
class CollectInfoActivity : TitleActivity() {

    /**
     * Assigned in onCreate and null before that, so every access goes through safe calls.
     */
    private var _binding: CollectInfoBinding? = null
    private val binding get() = _binding

    /**
     * Lazy, so the ViewModel is fetched on first use, after the activity exists, and is owned by
     * this activity's ViewModel store.
     */
    private val viewModel: CollectInfoViewModel by lazy {
        ViewModelProviders.of(this).get(CollectInfoViewModel::class.java)
    }

    /**
     * Starts empty and is filled by onRegionsLoaded; its data and selectedOptions are what
     * validation and upload read.
     */
    private val adapter = CustomerInfoAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = CollectInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initViews()

        NoOpAnalytics.onFragmentEvent(this, "UC-finishRegister-2022")
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 117 is handled. A child result of 14 is passed on unchanged, any other
        // code (including a cancel) becomes RESULT_OK, and this screen closes as well.
        if (requestCode == 117) {
            val code = if (resultCode == 14) resultCode else RESULT_OK
            setResult(code)
            finish()
        }
    }

    private fun initViews() {
        setTitleRes(R.string.combine_collect_info)
        // Re-checks validity on every selection change, so the next button's enabled state follows
        // isInputValid.
        adapter.selectionListener = (object : CustomerInfoAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged() {
                binding?.nextButton?.isEnabled = isInputValid()
            }
        })
        binding?.infoList?.adapter = adapter
        binding?.infoList?.layoutManager = LinearLayoutManager(this)
        binding?.nextButton?.setOnClickListener {
                ViewClickInjector.viewOnClick(null, it)
                // Checked again on click because the enabled state only changes when a selection
                // changes.
                if (!isInputValid()) {
                    ToastUtils.showToast(this, R.string.please_input_need_content)
                    return@setOnClickListener
                }
                viewModel.uploadCustomerInfoResult(this, adapter.selectedOptions)
        }

        // Observers use this activity as lifecycle owner and are attached before the load starts,
        // so the load's loading and result values reach them.
        viewModel.loadingData.observe(this) { toggleLoading(it) }
        viewModel.loadSuccessData.observe(this) { onRegionsLoaded(it) }
        viewModel.uploadSuccessData.observe(this) { onCreateProjectResult(it) }

        viewModel.loadCustomerInfoList(this)
    }

    /**
     * Reached only after template project creation succeeds; 14 is the same code onActivityResult
     * forwards unchanged.
     */
    private fun finishWithResult() {
        PaymentTypeHelper.setDefaultPaymentType()
        setResult(14)
        finish()
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * Handles the list load result. On success the list is read from viewModel.customerInfoList
     * and the adapter is left untouched if that is null.
     */
    private fun onRegionsLoaded(isSuccess: Boolean) {
        if (isSuccess) {
            viewModel.customerInfoList?.let { adapter.setList(it) }
        } else {
            showSyncErrorDialog()
        }
    }

    /**
     * Yes reloads the list and No closes the screen. Touching outside does not dismiss the dialog,
     * so the user has to pick one of the two.
     */
    private fun showSyncErrorDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.hint)
        builder.setMessage(R.string.sync_error_timeout)

        builder.setPositiveButton(R.string.yes) { dialogInterface, which ->
            DialogInjector.dialogOnClick(null, dialogInterface, which)
            viewModel.loadCustomerInfoList(this)
        }
        builder.setNegativeButton(R.string.no) { dialogInterface, which ->
            DialogInjector.dialogOnClick(null, dialogInterface, which)
            finish()
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // 对无网络的情况进行检查
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    /**
     * Inside apply, tag and dismiss belong to the routed DialogFragment. If creation fails, the
     * fragment is only dismissed and the user stays on this screen with the answers intact.
     */
    private fun onCreateProjectResult(isSuccess: Boolean) {
        if (isSuccess) {
            (ARouter.getInstance()
                .build("/login/fragment/waiting_for_create_project")
                .navigation() as DialogFragment).apply {
                show(supportFragmentManager.beginTransaction(), tag)
                viewModel.createTemplateProject(
                    activity = this@CollectInfoActivity,
                    successCallback = {
                        finishWithResult()
                        dismiss()
                    },
                    errorCallback = { dismiss() }
                )
            }
        } else ToastUtils.showToast(this, R.string.do_unsuccessfully)
    }

    // 每一项都需要至少选中一个选项
    private fun isInputValid(): Boolean {
        // Example: with 3 items and picks for only 2, this returns false; with 3 entries where one
        // has an empty value, the next line returns false.
        if (adapter.data.size != adapter.selectedOptions.size) return false
        adapter.selectedOptions.forEach { if (it.value.isEmpty()) return false }
        return true
    }

}
