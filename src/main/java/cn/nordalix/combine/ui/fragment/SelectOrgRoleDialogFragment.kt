/*
 * Shows a multi-choice list of every role in allRoleList, with the roles the user already holds
 * pre-checked. Checks are mirrored into selectedStates, index for index. The OK button's handler
 * is replaced in onStart, so the dialog stays open while the update runs. A confirm with at least
 * one role checked asks the activity-scoped OrgRoleViewModel to update the roles. The observers
 * registered in onCreate react to that view model's loading and result LiveData: they show or hide
 * a loading overlay, and on success they report the checked roles to the listener and dismiss. On
 * failure they show a toast and keep the dialog open for another try.
 */
package cn.nordalix.combine.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.base2.DefaultValues
import app.base3.BaseActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.OrgRoleViewModel
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.combine.entity.OrgUserWithRole
import cn.nordalix.util.common.ToastUtils
import widget.dialog.LoadingDialogManager

/**
 * The defaults give the no-argument constructor the framework re-creates the dialog with. A
 * re-created dialog has no roles to pick, so its OK never reaches the update, and it has no listener.
 */
class SelectOrgRoleDialogFragment(
        private val allRoleList: List<OrgRole> = emptyList(),
        private val userWithRole: OrgUserWithRole? = null,
        private val taskId: Long = DefaultValues.LONG_INVALID_NUMBER,
        private val roleType: Int = 1,
        private val listener: OnRolesSelectedListener? = null
) : DialogFragment(){

    /**
     * Scoped to the activity, so the loading and updateResult LiveData are shared with the
     * activity. Being lazy, it is first resolved in onCreate, when the fragment is attached.
     */
    private val userRoleViewModel: OrgRoleViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(OrgRoleViewModel::class.java)
    }

    /**
     * Always the same size as allRoleList, and rebuilt on each onCreateDialog.
     */
    private var selectedStates = mutableListOf<Boolean>()

    companion object {
        val LOG_TAG = SelectOrgRoleDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(this.context)

        val roleNames = allRoleList.map { it.role_name }.toTypedArray()
        // If there is no user, this list is empty and nothing starts checked. Example: role ids
        // [1,2,3] with the user holding [2] give [false,true,false].
        val userRoleIds = userWithRole?.roles.orEmpty().map { it.role_id }
        val initialSelections = allRoleList.map { userRoleIds.contains(it.role_id) }.toBooleanArray()
        selectedStates = initialSelections.toMutableList()

        // The positive button needs a listener, even a no-op one, for AlertDialog to create it, so
        // getButton in onStart can find it.
        builder.setTitle(R.string.combine_select_role)
                .setMultiChoiceItems(roleNames, initialSelections, this::onItemChecked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, this::onPositiveClick)
        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userRoleViewModel.loading.observe(this, this::onLoadingStateChanged)
        userRoleViewModel.updateResult.observe(this, this::onSubmitResult)
    }

    override fun onStart() {
        super.onStart()
        // The buttons exist only once the dialog is shown, which has happened by onStart. A click
        // listener set directly on the button bypasses AlertDialog's automatic dismiss.
        dialog?.run {
            (this as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(this@SelectOrgRoleDialogFragment::onConfirmClick)
        }
    }

    private fun onItemChecked(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // which indexes roleNames, which was built in allRoleList order, so it also indexes
        // allRoleList.
        selectedStates[which] = isChecked
    }

    /**
     * 空实现，确定按钮的点击处理在onStart中设置
     */
    private fun onPositiveClick(v: DialogInterface, i: Int){}

    /**
     * Keeps allRoleList order and reads the current checks each time it is called.
     */
    private fun getSelectedRoles() = allRoleList.filterIndexed { index, _ -> selectedStates[index] }

    private fun onConfirmClick(v: View) {
        if (getSelectedRoles().isEmpty()) {
            ToastUtils.showToast(context, getString(R.string.combine_at_least_select_one_role))
            return
        }
        val activity = activity
        // Outside a BaseActivity the confirm does nothing. The user id comes from userWithRole.
        if (activity is BaseActivity) {
            userRoleViewModel.updateOrgRoles(activity, userWithRole!!.user.id, getSelectedRoles(), taskId, roleType)
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * On success the roles reported are recomputed from the current checks just before the dialog
     * is dismissed.
     */
    private fun onSubmitResult(isSuccess: Boolean) {
        if (isSuccess) {
            listener?.onRolesSelected(getSelectedRoles())
            dialog?.dismiss()
        } else {
            ToastUtils.showToast(context, R.string.do_unsuccessfully)
        }
    }
    interface OnRolesSelectedListener {
        fun onRolesSelected(roles: List<OrgRole>)
    }

}
