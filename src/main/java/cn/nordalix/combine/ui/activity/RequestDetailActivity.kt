/*
 * Shows a single join request and lets the user approve or reject it while it is pending. The
 * request arrives as a serializable extra set by start, which launches for result with request
 * code 20. Approving first loads roles through OrgRoleViewModel, and a non-empty role list opens
 * PassRequestRoleDialogFragment, whose pass callback finishes with RESULT_OK. Rejecting asks for
 * confirmation, then calls UpdateRequestViewModel, and a non-null result also finishes with
 * RESULT_OK. Loading flags from both view models go to one observer that shows or dismisses the
 * shared loading dialog.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.OrgRoleViewModel
import cn.nordalix.combine.biz.vm.UpdateRequestViewModel
import cn.nordalix.combine.ui.adapter.JoinRequestAdapter
import cn.nordalix.combine.ui.fragment.PassRequestRoleDialogFragment
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import combine.binding.RequestDetailBinding
import widget.dialog.LoadingDialogManager

class RequestDetailActivity : TitleActivity() {
    /**
     * Read lazily on first use. The activity must be launched with the "join_request" extra, as
     * start does, or this cast throws.
     */
    private val joinRequest: JoinRequest by lazy {
        intent.getSerializableExtra("join_request") as JoinRequest
    }
    private var viewBinding: RequestDetailBinding? = null
    private lateinit var requestListAdapter: JoinRequestAdapter
    private val userRoleViewModel: OrgRoleViewModel by lazy {
        ViewModelProviders.of(this).get(OrgRoleViewModel::class.java)
    }
    private val updateRequestViewModel: UpdateRequestViewModel by lazy {
        ViewModelProviders.of(this).get(UpdateRequestViewModel::class.java)
    }
    /**
     * Shared by both view models, so either one's loading flag toggles the same global dialog.
     */
    private val resultObserver = Observer<Boolean> { state ->
        handleLoadingState(state)
    }

    override fun isPageStatsDisabled(): Boolean = false

    companion object {
        fun start(activity: Activity, joinRequest: JoinRequest) {
            val intent = Intent(activity, RequestDetailActivity::class.java)
            intent.putExtra("join_request", joinRequest)
            // The caller receives RESULT_OK under request code 20 once the request has been
            // approved or rejected here.
            activity.startActivityForResult(intent, 20, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RequestDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding?.root)
        initViews()
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun initViews() {
        setTitleRes(R.string.combine_request_detail)
        viewBinding?.rvRequestList?.layoutManager = LinearLayoutManager(this)
        requestListAdapter = JoinRequestAdapter(mutableListOf(joinRequest))
        viewBinding?.rvRequestList?.adapter = requestListAdapter
        // State 1 shows the approve and reject buttons. State 0 shows who handled the request,
        // with the adapter's label for check_result, and when. Any other state shows neither
        // panel.
        when (joinRequest.state) {
            1 -> {
                viewBinding?.llDealAction?.visibility = View.VISIBLE
                viewBinding?.btnPassRequest?.setOnClickListener {
                    onApproveClick(it)
                }
                viewBinding?.btnRejectRequest?.setOnClickListener {
                    onRejectClick(it)
                }
            }
            0 -> {
                viewBinding?.llDealResult?.visibility = View.VISIBLE
                viewBinding?.tvOperatorName?.text = joinRequest.operator_name + requestListAdapter.resultLabel(joinRequest.check_result)
                viewBinding?.tvDealTime?.text = getString(R.string.combine_request_time, TimeUtils.formatDateTime(joinRequest.update_at))
            }
        }
        userRoleViewModel.loading.observe(this, resultObserver)
        userRoleViewModel.loaded.observe(this) {
            handleRoleData(it)
        }
        updateRequestViewModel.getLoadingState().observe(this, resultObserver)
        // The result is cast to a nullable JoinRequest; a null result leaves the screen open.
        updateRequestViewModel.getRequestResult().observe(this) { handleJoinRequest(it as JoinRequest?) }
    }

    private fun onApproveClick(view: View) {
        userRoleViewModel.loadUserRoleList(this, joinRequest.type)
    }

    private fun onRejectClick(view: View) {
        showRejectDialog()
    }

    /**
     * A false value is ignored. When loaded, a null or empty role list shows a toast instead of
     * the role dialog.
     */
    private fun handleRoleData(loaded: Boolean) {
        if (loaded) {
            val userRoals = userRoleViewModel.roles
            if (userRoals != null && userRoals.isNotEmpty()) {
                showPassRoleDialog()
            } else {
                ToastUtils.showToast(this, R.string.combine_role_data_is_empty)
            }
        }
    }

    private fun handleJoinRequest(joinRequest: JoinRequest?) {
        if (joinRequest != null) {
            finishWithResult()
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun showRejectDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.combine_hint_confirm_reject_request)
        builder.setPositiveButton(R.string.ok) { di, i ->
            onRejectConfirmed(di, i)
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    private fun onRejectConfirmed(dialog: DialogInterface, which: Int) {
        // Sends this request's id with code 99; the reply arrives through getRequestResult and
        // finishes the activity.
        updateRequestViewModel.updateRequest(this, joinRequest.id, 99, null)
    }

    /**
     * The dialog receives the loaded roles and this request. Only its pass callback ends the
     * screen here.
     */
    private fun showPassRoleDialog() {
        val fragment = PassRequestRoleDialogFragment(userRoleViewModel.roles, joinRequest, object : PassRequestRoleDialogFragment.RequestPassListener {
            override fun onRequestPassed(joinRequest: JoinRequest) {
                finishWithResult()
            }
        })
        fragment.show(supportFragmentManager.beginTransaction(), PassRequestRoleDialogFragment.getTag())
    }
}
