/*
 * Lets the user tick one or more roles and approve a join request with them through
 * UpdateRequestViewModel. onCreateDialog builds the checkbox list and a flag list that runs
 * parallel to allRoleList. onStart replaces the OK handler: it requires at least one ticked role,
 * then calls updateRequest with the request id and the ticked role ids. The view model's loading
 * state drives the shared loading dialog. A non-null result goes to the listener, after which the
 * dialog is dismissed.
 */
package cn.nordalix.combine.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.UpdateRequestViewModel
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager

/**
 * The defaults give the no-argument constructor the framework re-creates the dialog with. A
 * re-created dialog has no roles to pick, so its OK never reaches the request, and it has no listener.
 */
class PassRequestRoleDialogFragment(private val allRoleList: List<OrgRole> = emptyList(),
                                    private val joinRequest: JoinRequest? = null,
                                    private val listener: RequestPassListener? = null) : DialogFragment() {

    companion object {
        private val TAG: String = PassRequestRoleDialogFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Holds one flag per entry of allRoleList at the same index; getSelectedRoles relies on the
     * two lists having equal length.
     */
    private var checkedStates = mutableListOf<Boolean>()

    private val viewModel: UpdateRequestViewModel by lazy {
        ViewModelProviders.of(this).get(UpdateRequestViewModel::class.java)
    }

    private fun getSelectedRoles(): List<OrgRole> = allRoleList.filterIndexed { index, _ -> checkedStates[index] }

    override fun onStart() {
        super.onStart()

        // onStart can run more than once for the same fragment, so old observers are removed
        // first. Without this, each start would add another observer and the listener would be
        // called once per observer.
        viewModel.getLoadingState().removeObservers(this)
        viewModel.getLoadingState().observe(this, Observer { loading ->
            if (loading!!) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })

        viewModel.getRequestResult().removeObservers(this)
        viewModel.getRequestResult().observe(this, Observer {
            it?.let { request ->
                listener?.onRequestPassed(request as JoinRequest)
                dialog?.dismiss()
            }
        })

        // AlertDialog only creates its buttons once shown, which happens in super.onStart, so the
        // button is looked up here. If the host activity is not a BaseActivity, OK does nothing.
        if (dialog != null) {
            (dialog as AlertDialog)
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener {
                        if (getSelectedRoles().isEmpty()) {
                            ToastUtils.showToast(context, getString(R.string.combine_at_least_select_one_role))
                        } else {
                            (activity as? BaseActivity)?.let {
                                viewModel.updateRequest(it, joinRequest!!.id, 1,
                                        getSelectedRoles().map { role -> role.role_id })
                            }
                        }
                    }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val roleNames = allRoleList.map { role -> role.role_name }
        // Every role starts unticked each time the dialog is built.
        checkedStates = allRoleList.map { false }.toMutableList()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.combine_select_role)
        builder.setMultiChoiceItems(roleNames.toTypedArray(), checkedStates.toBooleanArray()) { _, which, isChecked ->
            checkedStates[which] = isChecked
        }
        builder.setNegativeButton(R.string.cancel, null)
        // The real click handling is set in onStart so the dialog stays open when no role is selected
        builder.setPositiveButton(R.string.ok) { _, _ -> }
        return builder.create()
    }

    interface RequestPassListener {
        fun onRequestPassed(joinRequest: JoinRequest)
    }
}
