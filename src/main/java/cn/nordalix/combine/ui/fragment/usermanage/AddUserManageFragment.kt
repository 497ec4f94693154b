/*
 * Shows a form for adding a user account to a project, built as an Epoxy list whose rows are
 * redrawn from AddManageUserViewModel state. Each text edit or role choice writes to the view
 * model and marks the form dirty. The bottom button checks the fields in a fixed order, builds a
 * UserMemberAddParam and calls addUserMember. On success, a dialog offers to share the credentials
 * or skip, and both paths finish the activity with RESULT_OK. A back press with unsaved input asks
 * for confirmation first.
 */
package cn.nordalix.combine.ui.fragment.usermanage

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.combine.R
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.combine.entity.param.UserMemberAddParam
import cn.nordalix.combine.ui.epoxy.view.UserEmailEditTextRowModel
import cn.nordalix.combine.ui.epoxy.view.UserMobileEditTextRowModel
import cn.nordalix.combine.ui.epoxy.view.UserNameEditTextRowModel
import cn.nordalix.combine.ui.epoxy.view.UserPwdEditTextRowModel
import cn.nordalix.combine.ui.epoxy.view.UserRealNameEditTextRowModel
import cn.nordalix.combine.ui.epoxy.view.UserRoleListItemViewModel
import cn.nordalix.combine.ui.epoxy.vm.AddManageUserViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.PopupWindowHelper2
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import gdut.bsx.share2.Share2
import util.DensityUtils
import keyboard.KeyboardUtils

/**
 * Also acts as a back-press listener, so onBackPressed can hold the user on the form while input
 * is unsaved.
 */
class AddUserManageFragment : BaseEpoxyFragment(), BaseFragment.BackPressedListener {

    companion object {
        private val TAG = AddUserManageFragment::class.java.simpleName

        /**
         * The id is stored under "PROJECT_ID", the same key onViewCreated reads back, so the two
         * keys must stay identical.
         */
        fun newInstance(projectId: Long): AddUserManageFragment {
            val fragment = AddUserManageFragment()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds DefaultValues.LONG_INVALID_NUMBER until onViewCreated reads the arguments; addAccount
     * uses it for the team id and the request.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Only markDirty sets this and nothing resets it, so after one edit every later back press
     * asks for confirmation, even if the edit was undone.
     */
    private var hasUnsavedInput = false

    private val viewModel: AddManageUserViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the invalid number both when there are no arguments and when the key is
        // absent.
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
                ?: DefaultValues.LONG_INVALID_NUMBER
        // The loading observer is registered before the button exists, so the first tap on the
        // button already shows the loading dialog.
        observeViewModelState()
        addCreateAccountButton()
    }

    override fun createController(): MvRxEpoxyController {
        // The whole list is rebuilt from addState on each state change. Each row displays one
        // state field, such as userName, but its change callback compares against and writes a
        // different field, such as userNameStr.
        return simpleController(viewModel) { addState ->
            add(BasicSpaceModel().apply {
                id("space_user_info")
                heightInDp(14f)
            })
            add(UserNameEditTextRowModel().apply {
                id("user_name")
                setKeyRequired(true)
                setTitle(resources.getString(R.string.combine_user_manage_add_account))
                setClickable(true)
                setNoResultHintText(resources.getString(R.string.combine_user_manage_add_account_tip))
                setResultText(addState.userName)
                // Only text that differs from the current state is stored and marks the form
                // dirty. Clearing the field therefore stores the empty value in the state.
                setOnDescriptionChanged { value ->
                    if (addState.userNameStr != value) {
                        viewModel.setUserNameStr(value)
                        markDirty()
                    }
                }
            })
            // The password row follows the same compare-then-store pattern; addAccount reads the
            // stored userPwdStr.
            add(UserPwdEditTextRowModel().apply {
                setId("user_pwd")
                setKeyRequired(true)
                setTitle(resources.getString(R.string.combine_user_manage_add_pwd))
                setNoResultHintText(resources.getString(R.string.combine_user_manage_add_pwd_tip))
                setResultText(addState.userPwd)
                setOnDescriptionChanged { value ->
                    if (addState.userPwdStr != value) {
                        viewModel.setUserPwdStr(value)
                        markDirty()
                    }
                }
            })
            // The real-name row uses setDescriptionListener rather than setOnDescriptionChanged,
            // but it updates state and the dirty flag the same way.
            add(UserRealNameEditTextRowModel().apply {
                setKey("real_name")
                setKeyRequired(true)
                setTitle(resources.getString(R.string.combine_user_manage_add_real_name))
                setClickable(true)
                setNoResultHint(resources.getString(R.string.combine_user_manage_add_real_name_tip))
                setResultText(addState.realName)
                setDescriptionListener { value ->
                    if (addState.realNameStr != value) {
                        viewModel.setRealNameStr(value)
                        markDirty()
                    }
                }
            })
            add(UserMobileEditTextRowModel().apply {
                id("owner_phone")
                setTitle(resources.getString(R.string.combine_user_manage_add_mobile))
                setKeyRequired(true)
                setClickable(true)
                setResultText(addState.mobile)
                setFieldInputType(110)
                setNoResultHintText(resources.getString(R.string.combine_user_manage_add_mobile_tip))
                // The field accepts at most 11 characters. RegisterViewModel.isValidMobile still
                // validates the value on submit.
                setMaxLength(11)
                setOnDescriptionChanged { value ->
                    if (addState.mobileStr != value) {
                        viewModel.setMobileStr(value)
                        markDirty()
                    }
                }
            })
            // The email row is not marked required, and addAccount accepts an empty email,
            // checking the format only when text is present.
            add(UserEmailEditTextRowModel().apply {
                setKey("email")
                setSubtitle(resources.getString(R.string.email))
                setClickable(true)
                setResultText(addState.email)
                setNoResultHintText(resources.getString(R.string.combine_user_manage_add_email_tip))
                setListener { value ->
                    if (addState.emailStr != value) {
                        viewModel.setEmailStr(value)
                        markDirty()
                    }
                }
            })
            // Tapping this row opens the multi-select popup in selectUserRoles. The row shows
            // roleStr, while validation reads roleIdList.
            add(UserRoleListItemViewModel().apply {
                setKey("user_role")
                setVisible(true)
                setTitle(getString(R.string.role))
                setKeyRequired(true)
                setHint(resources.getString(R.string.please_select))
                setResultText(addState.roleStr)
                setClickable(true)
                setClickListener { selectUserRoles() }
            })
        }
    }

    private fun addCreateAccountButton() {
        // The button's margins are set only when its layout params are LinearLayout params; any
        // other parent layout keeps the margins from the XML.
        val bottomBtnView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_btn, null)
        val btnBottom = bottomBtnView.findViewById<Button>(R.id.btn_bottom)
        btnBottom.text = resources.getString(R.string.combine_user_manage_create_account)
        val layoutParams = btnBottom.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = DensityUtils.dp2px(context, 8f)
            layoutParams.bottomMargin = DensityUtils.dp2px(context, 8f)
        }
        // The button triggers validation and submit; nothing is sent until all checks in
        // addAccount pass.
        btnBottom.setOnClickListener { addAccount() }
        addContentView(bottomBtnView)
    }

    private fun observeViewModelState() {
        // Observes with the fragment as lifecycle owner; true shows the shared loading dialog and
        // false dismisses it.
        viewModel.loadingLiveData.observe(this@AddUserManageFragment) { show ->
            if (show!!) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
    }

    private fun selectUserRoles() {
        // Hides the soft keyboard first, so a field being edited does not stay open behind the
        // popup.
        KeyboardUtils.hideSoftInput(context, recyclerView)
        // The role list is fetched through the view model. The callback then reads the current
        // roleIdList, so previously chosen roles appear preselected in the popup.
        viewModel.getUserRoleList(context!!) { items ->
            withState(viewModel) { state ->
                PopupWindowHelper2.showMultiSelectPopup(context!!, recyclerView,
                        getString(R.string.combine_select_role), items, state.roleIdList,
                        object : PopupWindowHelper2.OnConfirmListener {
                    override fun onConfirm(basicItemEntityList: List<BasicItemEntity>) {
                        // The confirmed selection replaces the role info in the view model, which
                        // drives both roleStr and roleIdList for the next rebuild.
                        viewModel.setRoleInfo(basicItemEntityList)
                        markDirty()
                    }
                })
            }
        }
    }

    private fun markDirty() {
        hasUnsavedInput = true
    }

    private fun addAccount() {
        // Checks run in this order: user name, password presence, password rule, real name, mobile
        // presence, mobile format, email format, roles. The first failure shows one toast and
        // returns. For example, with both the name and password empty, only the name toast
        // appears.
        withState(viewModel) { state ->
            val userName = state.userNameStr ?: ""
            if (TextUtils.isEmpty(userName)) {
                // The empty-field message is one shared format string, with the field's title
                // string inserted as its argument.
                ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_user_manage_field_empty), resources.getString(R.string.combine_user_manage_add_account)))
                return@withState
            }

            val userPwd = state.userPwdStr ?: ""
            if (TextUtils.isEmpty(userPwd)) {
                ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_user_manage_field_empty), resources.getString(R.string.combine_user_manage_add_pwd)))
                return@withState
            }
            if (!PasswordUtil.isValid(userPwd)) {
                ToastUtils.showToast(context, resources.getString(R.string.new_password_unavailable))
                return@withState
            }

            val realName = state.realNameStr ?: ""
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_user_manage_field_empty), resources.getString(R.string.combine_user_manage_add_real_name)))
                return@withState
            }

            val mobile = state.mobileStr ?: ""
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_user_manage_field_empty), resources.getString(R.string.combine_user_manage_add_mobile)))
                return@withState
            }
            // A new RegisterViewModel is created here only to reuse its mobile check; the email
            // check below does the same.
            if (!RegisterViewModel().isValidMobile(mobile)) {
                ToastUtils.showToast(context, resources.getString(R.string.combine_user_manage_mobile_illegal))
                return@withState
            }

            val email = state.emailStr ?: ""
            if (!TextUtils.isEmpty(email) && !RegisterViewModel().isValidEmail(email)) {
                ToastUtils.showToast(context, resources.getString(R.string.combine_user_manage_email_illegal))
                return@withState
            }

            val roleIdList = state.roleIdList ?: ArrayList()
            if (ListUtil.isEmpty(roleIdList)) {
                ToastUtils.showToast(context, String.format(resources.getString(R.string.combine_user_manage_field_empty), resources.getString(R.string.role)))
                return@withState
            }

            // Reads "group_code" from the user preferences; if it is null, an empty group code is
            // sent.
            val groupCode = PreferenceStore.getInstance().getUserString("group_code")
                    ?: ""
            // Arguments are passed by position, so this order must match the UserMemberAddParam
            // constructor.
            val addUserParam = UserMemberAddParam(userName, userPwd, realName, mobile, email, roleIdList,
                    groupCode, viewModel.getTeamId(projectId), projectId)
            // The success callback receives the values captured here, not a fresh read of state,
            // so the dialog shows exactly what was submitted.
            viewModel.addUserMember(context, projectId, addUserParam) {
                showAccountCreatedDialog(realName, userName, userPwd)
            }
        }
    }

    private fun showAccountCreatedDialog(realName: String, userName: String, userPwd: String) {
        // The dialog cannot be cancelled, so the user must choose share or skip, and both end the
        // screen.
        AlertDialog.Builder(context)
                .setMessage(R.string.combine_user_manage_create_account_after_success)
                .setPositiveButton(R.string.combine_user_manage_create_account_ok) { dialog, _ ->
                    shareAccountInfo(realName, userName, userPwd)
                    dialog?.dismiss()
                }
                .setNegativeButton(R.string.skip) { dialog, _ ->
                    dialog?.dismiss()
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
                .setCancelable(false)
                .show()
    }

    private fun shareAccountInfo(realName: String, userName: String, userPwd: String) {
        // The share text is filled with the real name, user name and password, in that order,
        // matching the format string's placeholders.
        val shareText = String.format(resources.getString(R.string.combine_user_manage_share_account_info), realName, userName, userPwd)
        // Shares through the system chooser with a fixed target component and request code 26,
        // which onActivityResult waits for.
        Share2.Builder(requireActivity())
                .setContentType("text/plain")
                .setTextContent(shareText)
                .setTitle(resources.getString(R.string.combine_user_manage_share_account))
                .setShareToComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                .setOnActivityResult(26)
                .build()
                .shareBySystem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 26, set on the share builder, is handled. The result code is ignored,
        // so returning from sharing finishes with RESULT_OK even if the share was cancelled.
        if (requestCode == 26) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Returning true consumes the back press and leaves the dialog to decide; returning false lets
     * the default back handling close the screen.
     */
    override fun onBackPressed(): Boolean {
        return if (hasUnsavedInput) {
            showExitConfirmDialog()
            true
        } else {
            false
        }
    }

    private fun showExitConfirmDialog() {
        // Confirming finishes the activity without setting a result and discards the input;
        // cancelling only closes the dialog and keeps the form.
        val alertDialog = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        alertDialog.setTitle(R.string.hint)
        alertDialog.setMessage(getString(R.string.combine_user_manage_add_clear_tip))
        alertDialog.setPositiveButton(R.string.ok) { dialog, _ ->
            activity?.finish()
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog.show()
    }

}
