/*
 * Shows one managed user's details inside a project as an Epoxy list built from
 * ManageUserDetailViewModel state, and sends edits back through that view model. The fragment
 * reads the project id, user, project memberships and roles from its arguments, seeds the view
 * model with them, then calls checkUserPermission; the state's canEdit flag decides which rows are
 * clickable and whether the password and account-status rows appear. Role picks, text edits
 * returned from BaseEditActivity and status toggles are each sent with projectId and set
 * dataChanged. On back, a set dataChanged finishes the host activity with RESULT_OK.
 */
package cn.nordalix.combine.ui.fragment.usermanage

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.activity.usermanage.ResetUserPasswordActivity
import cn.nordalix.combine.ui.epoxy.view.ManageUserNameViewModel
import cn.nordalix.combine.ui.epoxy.vm.ManageUserDetailViewModel
import cn.nordalix.publicui.ui.activity.BaseEditActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicButtonRowModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.PopupWindowHelper2
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

/**
 * Also acts as a back-press listener so it can end the host activity itself once something was
 * edited.
 */
class UserManageDetailFragment : BaseEpoxyFragment(), BaseFragment.BackPressedListener {

    /**
     * Keeps the invalid default until onViewCreated reads the argument; every edit request to the
     * view model passes this value.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Set as soon as an edit request is sent, not when it succeeds; only onBackPressed reads it.
     */
    private var dataChanged: Boolean = false
    private val viewModel: ManageUserDetailViewModel by fragmentViewModel()

    companion object {
        private val TAG = UserManageDetailFragment::class.java.simpleName

        private const val USER_ARG = "manage_user"
        private const val USER_IN_PROJECT_ARG = "manage_user_in_project"
        private const val USER_ROLES_ARG = "manage_user_role"

        // The user is stored as Serializable, while the two lists are stored only when non-null,
        // so onViewCreated gets null for any list left out here.
        fun newInstance(
            projectId: Long,
            manageUser: ManageUser,
            userInProject: java.util.ArrayList<ManageUserInProject>?,
            roles: java.util.ArrayList<ManageUserRole>?
        ): UserManageDetailFragment {
            val fragment = UserManageDetailFragment()
            val bundle = Bundle()
            // This literal key must match the one read in onViewCreated, since it is not one of
            // the companion constants.
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putSerializable(USER_ARG, manageUser)
            userInProject?.let {
                bundle.putParcelableArrayList(USER_IN_PROJECT_ARG, it)
            }
            roles?.let {
                bundle.putParcelableArrayList(USER_ROLES_ARG, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initData() {
        // Bound to viewLifecycleOwner, so the observer stops once the view is destroyed; true
        // shows the shared loading dialog and false dismisses it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            if (it) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        })
        viewModel.checkUserPermission(this, projectId)
    }

    private fun selectUserRoleList() {
        // Fetches the selectable roles, then opens a multi-select popup anchored on the list, with
        // the state's current roleIdList as the preselected entries.
        viewModel.getUserRoleList(requireContext()) { roleList ->
            withState(viewModel) { state ->
                PopupWindowHelper2.showMultiSelectPopup(
                    requireContext(),
                    recyclerView,
                    getString(R.string.combine_select_role),
                    roleList,
                    state.roleIdList,
                    object : PopupWindowHelper2.OnConfirmListener {
                        override fun onConfirm(basicItemEntityList: List<BasicItemEntity>) {
                            // Only the ids of the confirmed entries are sent; for example, picking
                            // two roles sends a two-element id list, and an empty pick sends an
                            // empty list.
                            viewModel.assignUserRoles(
                                context,
                                projectId,
                                basicItemEntityList.map { it.id }
                            )
                            dataChanged = true
                        }
                    }
                )
            }
        }
    }

    private fun setAccountStatus(statusTag: Int) {
        // The status rows send 1 from the disable button and 0 from the enable button.
        viewModel.editUserStatus(context, projectId, statusTag)
        dataChanged = true
    }

    private fun showDisableDialog() {
        // Only disabling asks for confirmation; enabling calls setAccountStatus directly.
        AlertDialog.Builder(context)
            .setMessage(R.string.combine_user_manage_disable_account_tip)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                setAccountStatus(1)
                dialog?.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
            .setCancelable(true)
            .show()
    }

    /**
     * 修改的用户真实姓名、电话或邮箱
     */
    private var editFieldKey = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the invalid value both when there are no arguments and when the key is
        // absent.
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            ?: DefaultValues.LONG_INVALID_NUMBER
        val user = arguments?.getSerializable(USER_ARG) as? ManageUser
        // Because of type erasure, as? checks only that the value is a List, not its element type;
        // a missing key yields null.
        val usersInProject =
            arguments?.getParcelableArrayList<Parcelable>(USER_IN_PROJECT_ARG) as? List<ManageUserInProject>
        val roles = arguments?.getParcelableArrayList<Parcelable>(USER_ROLES_ARG) as? List<ManageUserRole>
        // Seeds the view model from the arguments before initData starts observing loading and
        // checks permission.
        viewModel.updateUserAndRoles(user, usersInProject, roles)
        initData()
    }

    /**
     * Rebuilt from the current state each time it changes, so row visibility and clickability
     * always follow the latest canEdit and userStatus.
     */
    override fun createController() = simpleController(viewModel) { detailState ->

        add(BasicSpaceModel().apply {
            id("space_user_info")
            heightInDp(14f)
        })

        add(ManageUserNameViewModel().apply {
            id("real_name")
            // The name can be edited only when canEdit is set.
            setClickable(detailState.canEdit)
            setNameTitle(detailState.realName)
            setClickListener { model, _, _, _ ->
                editFieldKey = "edit_real_name"
                // Passes editFieldKey to the edit screen; onActivityResult later dispatches on the
                // key carried back in the result intent, not on this field.
                BaseEditActivity.launch(
                    this@UserManageDetailFragment.requireActivity(),
                    String.format(
                        getString(R.string.combine_user_manage_edit_field),
                        getString(R.string.name)
                    ),
                    editFieldKey,
                    true,
                    100,
                    (model as BasicIssueItemViewModel).resultText.toString()
                )
            }
        })

        // The account name is display-only and is never clickable.
        add(BasicIssueItemViewModel().apply {
            id("user_name")
            enabled(false)
            title(getString(R.string.combine_user_manage_add_account))
            resultText(detailState.userName)
            noResultHintText(resources.getString(R.string.not_input))
            clickable(false)
        })

        add(BasicIssueItemViewModel().apply {
            id("user_role")
            enabled(false)
            title(getString(R.string.role))
            noResultHintText(resources.getString(R.string.not_input))
            resultText(detailState.roleStr)
            // Tapping opens the role popup only when canEdit allows clicks.
            clickable(detailState.canEdit)
            listener { _ ->
                selectUserRoleList()
            }
        })

        add(BasicIssueItemViewModel().apply {
            id("user_phone")
            enabled(false)
            title(getString(R.string.phone))
            resultText(detailState.mobile)
            noResultHintText(resources.getString(R.string.not_input))
            maxLength(R.mipmap.ic_dial_phone)
            onBind { model, _, _, _ ->
                if ((model as BasicIssueItemViewModel).resultText?.isNotEmpty() == true) {
                    DialogUtils.showCallDialog(requireContext(), (model as BasicIssueItemViewModel).resultText)
                } else {
                    ToastUtils.showToast(context,
                        resources.getString(R.string.dial_phone_empty))
                }
            }
            clickable(detailState.canEdit)
            onDescription { model, _, _, _ ->
                editFieldKey = "edit_mobile"
                BaseEditActivity.launch(
                    this@UserManageDetailFragment.requireActivity(),
                    String.format(
                        getString(R.string.combine_user_manage_edit_field),
                        getString(R.string.phone)
                    ),
                    editFieldKey, true, 110, (model as BasicIssueItemViewModel).resultText, 11
                )
            }
        })

        // When not editable, an empty email shows "-" instead of the not-input hint.
        add(BasicIssueItemViewModel().apply {
            id("user_email")
            enabled(true)
            title(getString(R.string.email))
            resultText(detailState.email)
            noResultHintText(if (detailState.canEdit == true) resources.getString(R.string.not_input) else "-")
            clickable(detailState.canEdit)
            onDescription { model, _, _, _ ->
                editFieldKey = "edit_email"
                BaseEditActivity.launch(
                    this@UserManageDetailFragment.requireActivity(),
                    String.format(
                        getString(R.string.combine_user_manage_edit_field),
                        getString(R.string.email)
                    ),
                    editFieldKey, true, 100, (model as BasicIssueItemViewModel).resultText
                )
            }
        })

        // Compared with true, so a null canEdit hides the password and status section just as
        // false does.
        if (detailState.canEdit == true) {
            add(BasicSpaceModel().apply {
                id("space_user_info")
                heightInDp(14f)
            })

            add(BasicIssueItemViewModel().apply {
                id("user_password")
                enabled(true)
                title(getString(R.string.menu_change_password))
                noResultHintText("")
                clickable(detailState.canEdit)
                // Password reset happens in its own activity with projectId and the view model's
                // userId; it does not set dataChanged.
                listener { _ ->
                    ResetUserPasswordActivity.start(requireActivity(),
                        projectId, viewModel.userId)
                }
            })

            add(BasicSpaceModel().apply {
                id("space_user_info")
                heightInDp(14f)
            })

            // Status 0 shows the red disable button and status 1 the blue enable button; any other
            // value shows neither.
            if (detailState.userStatus == 0) {
                add(BasicButtonRowModel().apply {
                    id("disable_account")
                    buttonTitleRes(R.string.combine_user_manage_disable_account)
                    buttonTextColor(resources.getColor(R.color.base_red_1))
                    listener { _ ->
                        showDisableDialog()
                    }
                })
            } else if (detailState.userStatus == 1) {
                // Enabling sends status 0 at once, with no confirmation dialog.
                add(BasicButtonRowModel().apply {
                    id("enable_account")
                    buttonTitleRes(R.string.combine_user_manage_enable_account)
                    buttonTextColor(resources.getColor(R.color.base_blue_1))
                    listener { _ ->
                        setAccountStatus(0)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 141 and RESULT_OK are handled; cancelled or other results
        // are ignored.
        if (requestCode == 141 && resultCode == Activity.RESULT_OK) {
            // Missing extras become empty strings, and an empty key matches no branch, so nothing
            // is sent.
            val editFiledKey = data?.getStringExtra("edit_field_key") ?: ""
            val inputContent = data?.getStringExtra("edit_field_input_data") ?: ""
            when (editFiledKey) {
                "edit_real_name" -> {
                    viewModel.editUserRealName(context, projectId, inputContent)
                    dataChanged = true
                }

                "edit_mobile" -> {
                    viewModel.editUserMobile(context, projectId, inputContent)
                    dataChanged = true
                }
                "edit_email" -> {
                    viewModel.editUserEmail(context, projectId, inputContent)
                    dataChanged = true
                }
            }
        }
    }

    /**
     * Returning true consumes the back press after finishing with RESULT_OK; false leaves normal
     * back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (dataChanged) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            return true
        }
        return false
    }

}
