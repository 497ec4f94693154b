/*
 * Backs a screen that shows one project member and edits their email, mobile, real name, status
 * and roles. Its MvRx state holds the member's basic fields, their role ids, a joined role-name
 * string and a canEdit flag. Each edit method checks its input and shows a toast when the input is
 * rejected. If the input passes, it sends a request, and the server's reply is written back
 * through updateBasicUserInfo or updateRoleInfo, so the state mirrors what the server returned.
 * loadingLiveData goes true while a request runs, and a failed edit offers a dialog that can
 * resend the same parameters.
 */
package cn.nordalix.combine.ui.epoxy.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base2.DefaultValues
import app.exception.BizExceptions
import app.name.UserSession
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.combine.entity.param.UserMemberEditParam
import cn.nordalix.combine.entity.param.UserRoleInProjectParam
import cn.nordalix.combine.entity.param.UserRoleListParam
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import callback.DialogCallback
import widget.dialog.DialogUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.withState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * MvRx view model for the member detail screen; instances come from the companion factory with the
 * initial state.
 */
class ManageUserDetailViewModel(
    initialState: ManageUserState
) : MvRxStateViewModel<ManageUserState>(initialState) {

    // 用户ID
    var userId: Long? = null
        private set

    /**
     * Last lists given to updateRoleInfo, stored exactly as passed, null included.
     */
    private var userInProjectList: List<ManageUserInProject>? = null
    private var roleList: List<ManageUserRole>? = null

    /**
     * Set true when any request starts and false when it succeeds or fails; when there is no
     * network it is left untouched.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    fun updateUserAndRoles(
        user: ManageUser?,
        userInProjectList: List<ManageUserInProject>?,
        roleList: List<ManageUserRole>?
    ) {
        // Must run before updateRoleInfo, which filters rows by userId; in the other order, roles
        // would be matched against the previously shown user's id.
        updateBasicUserInfo(user)
        updateRoleInfo(userInProjectList, roleList)
    }

    fun checkUserPermission(fragment: BaseFragment, projectId: Long) {
        // With no network nothing is requested and canEdit keeps its current value; no dialog is
        // shown here.
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            // This subscription is tied to the fragment through bindToLifecycle instead of
            // disposeOnClear.
            CommonBizHttpService.getInstance()
                .checkProjectPermissions(
                    projectId,
                    listOf("项目.基础资料.成员管理.编辑"),
                    Schedulers.io()
                )
                .compose(fragment.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // canEdit is true only when the returned collection contains the exact key
                    // requested; for example, an empty result gives false.
                    val hasPermission = it.contains("项目.基础资料.成员管理.编辑")
                    setState { copy(canEdit = hasPermission) }
                }, {
                    it.printStackTrace()
                    // Any error also turns editing off, so a failed check never leaves canEdit
                    // true.
                    setState { copy(canEdit = false) }
                })
        }
    }

    private fun updateRoleInfo(
        userInProjectList: List<ManageUserInProject>?,
        roleList: List<ManageUserRole>?
    ) {
        this.userInProjectList = userInProjectList
        this.roleList = roleList
        // When userId is null no row matches, so the list is empty. Example: userId 5 and rows
        // (user 5, role 1), (user 7, role 2), (user 5, role 3) give [1, 3]. A null
        // userInProjectList also gives an empty list.
        val roleIdList = userInProjectList?.filter { userId != null && it.user_id == userId }
            ?.map { it.role_id }
            ?: ArrayList()
        val roleStr =
            roleList?.filter { it.role_id in roleIdList }?.map { it.role_name }.let {
                TextUtils.join(";", it ?: ArrayList<String>())
            }
        setState { copy(roleIdList = roleIdList, roleStr = roleStr) }
    }

    private fun updateBasicUserInfo(manageUser: ManageUser?) {
        // A null user sets userId and every shown field to null.
        userId = manageUser?.user_id
        setState {
            copy(
                userStatus = manageUser?.status,
                userName = manageUser?.user_name,
                realName = manageUser?.real_name,
                email = manageUser?.email,
                mobile = manageUser?.mobile
            )
        }
    }

    /**
     * 编辑用户的邮箱
     *
     * @param email 用户的邮箱
     */
    fun editUserEmail(context: Context?, projectId: Long, email: String) {
        // A null context ends the call silently, with no toast.
        if (context == null) {
            return
        }

        // The empty check runs before the format check, so an empty value gets the empty-field
        // message rather than the invalid-email message.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(
                context,
                String.format(
                    context.resources.getString(R.string.combine_user_manage_field_empty),
                    context.resources.getString(R.string.email)
                )
            )
            return
        }

        // Validation is borrowed from a new RegisterViewModel instance created on each call.
        if (!RegisterViewModel().isValidEmail(email)) {
            // 不符合邮箱格式
            ToastUtils.showToast(
                context,
                context.resources.getString(R.string.combine_user_manage_email_illegal)
            )
            return
        }
        // withState reads the current state, so the request carries the full record. The fields
        // not being edited are copied from state, with "" for missing text and 0 for a missing
        // status.
        withState(this) {
            editUserMember(
                context,
                projectId,
                UserMemberEditParam(
                    projectId,
                    userId ?: DefaultValues.invalidLong,
                    it.realName ?: "",
                    email,
                    it.mobile ?: "",
                    it.userStatus ?: 0
                )
            )
        }

    }

    /**
     * 编辑用户的手机号
     *
     * @param mobile 用户的手机号
     */
    fun editUserMobile(context: Context?, projectId: Long,  mobile: String) {
        if (context == null) {
            return
        }
        // Same order as the email edit: empty check first, then format check.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(
                context,
                String.format(
                    context.resources.getString(R.string.combine_user_manage_field_empty),
                    context.resources.getString(R.string.phone)
                )
            )
            return
        }
        // Mobile format comes from RegisterViewModel.isValidMobile.
        if (!RegisterViewModel().isValidMobile(mobile)) {
            // 不符合手机号格式
            ToastUtils.showToast(
                context,
                context.resources.getString(R.string.combine_user_manage_mobile_illegal)
            )
            return
        }
        withState(this) {
            editUserMember(
                context,
                projectId,
                UserMemberEditParam(
                    projectId,
                    userId ?: DefaultValues.invalidLong,
                    it.realName ?: "",
                    it.email ?: "",
                    mobile,
                    it.userStatus ?: 0
                )
            )
        }
    }

    /**
     * 编辑用户的真实姓名
     *
     * @param realName 用户的真实姓名
     */
    fun editUserRealName(context: Context?, projectId: Long, realName: String) {
        if (context == null) {
            return
        }
        // The real name is only checked for being empty; no format rule applies.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(
                context,
                String.format(
                    context.resources.getString(R.string.combine_user_manage_field_empty),
                    context.resources.getString(R.string.name)
                )
            )
            return
        }
        withState(this) {
            editUserMember(
                context,
                projectId,
                UserMemberEditParam(
                    projectId,
                    userId ?: DefaultValues.invalidLong,
                    realName,
                    it.email ?: "",
                    it.mobile ?: "",
                    it.userStatus ?: 0
                )
            )
        }
    }

    /**
     * 为用户分配角色
     * @param roleIdList 该用户所拥有的角色列表
     */
    fun assignUserRoles(context: Context?, projectId: Long, roleIdList: List<Int>) {
        if (context == null) {
            return
        }
        // An empty role list is rejected with a toast; the request is never sent.
        if (ListUtil.isEmpty(roleIdList)) {
            ToastUtils.showToast(
                context,
                String.format(
                    context.resources.getString(R.string.combine_user_manage_field_empty),
                    context.resources.getString(R.string.role)
                )
            )
            return
        }
        val userRoleInProjectParamList = ArrayList<UserRoleInProjectParam>()
        // A single entry is built for the current user, holding a mutable copy of the given ids.
        userRoleInProjectParamList.add(
            UserRoleInProjectParam(
                userId ?: DefaultValues.invalidLong,
                roleIdList.toMutableList(),
                projectId
            )
        )
        // Goes through doEditUserRoleList, so the server's reply replaces the displayed roles.
        doEditUserRoleList(context, projectId, UserRoleListParam(userRoleInProjectParamList))
    }

    /**
     * 编辑用户状态
     * @param userStatus 用户当前的状态
     */
    fun editUserStatus(
        context: Context?,
        projectId: Long,
        userStatus: Int?
    ) {
        // A null status is ignored with no message.
        if (context == null || userStatus == null) {
            return
        }
        withState(this) {
            editUserMember(
                context,
                projectId,
                UserMemberEditParam(
                    projectId,
                    userId ?: DefaultValues.invalidLong,
                    it.realName ?: "",
                    it.email ?: "",
                    it.mobile ?: "",
                    userStatus
                )
            )
        }
    }

    fun editUserMember(
        context: Context,
        projectId: Long,
        param: UserMemberEditParam
    ) {
        // Offline, the no-network dialog is shown and loadingLiveData is not changed.
        if (NetworkUtil.isNetworkConnected(context)) {
            loadingLiveData.value = true
            CombineHttpService.getService(context)
                .applyEditUserMember(param, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ manageUser: ManageUser ->
                    updateBasicUserInfo(manageUser)
                    // The displayed state is updated first; then, if the edited user is the
                    // logged-in user, the session copy is updated too.
                    updateLoginUser(manageUser)
                    loadingLiveData.value = false
                }) { throwable: Throwable ->
                    throwable.printStackTrace()
                    loadingLiveData.value = false
                    // The failure is wrapped with the code "A28" before it is shown.
                    val e = BizExceptions.wrapException(
                        throwable,
                        "A28"
                    )
                    // The context is passed to the dialog as an Activity.
                    BizExceptions.showDialogDefault(
                        context as Activity,
                        e,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // Retry calls this method again with the same param. That shows
                                // the loading state again and starts a new subscription.
                                editUserMember(context, projectId, param)
                                dialog.dismiss()
                            }
                        })
                }.disposeOnClear()
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /**
     * 编辑用户的角色信息
     */
    fun doEditUserRoleList(
        context: Context,
        projectId: Long,
        param: UserRoleListParam
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // Same flow as editUserMember, but the reply is the role lists instead of a user.
            loadingLiveData.value = true
            CombineHttpService.getService(context)
                .editUserRoleList(param, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLiveData.value = false
                    // The server's user_in_project and roles lists replace the role state.
                    // Filtering still uses the current userId.
                    updateRoleInfo(it.user_in_project, it.roles)
                }) { throwable ->
                    throwable.printStackTrace()
                    loadingLiveData.value = false
                    // The failure is wrapped with the code "A29" before it is shown.
                    val e = BizExceptions.wrapException(
                        throwable,
                        "A29"
                    )
                    BizExceptions.showDialogDefault(
                        context as Activity,
                        e,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // Retry resends the identical role parameter.
                                doEditUserRoleList(context, projectId, param)
                                dialog.dismiss()
                            }
                        })
                }.disposeOnClear()
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    private fun updateLoginUser(manageUser: ManageUser?) {
        // This is the session's user id, which hides the userId property inside this method.
        val userId = UserSession.getInstance().userId
        if (manageUser != null && userId == manageUser.user_id) {
            // 当前处于登录状态的用户
            val loginInfoBo = UserSession.getInstance().buildLoginInfo()
            if (loginInfoBo.user != null) {
                loginInfoBo.user?.email = manageUser.email
                loginInfoBo.user?.real_name = manageUser.real_name
                loginInfoBo.user?.user_name = manageUser.user_name
                loginInfoBo.user?.mobile = manageUser.mobile
            }
            UserSession.getInstance().saveLoginInfo(loginInfoBo)
        }
    }

    /**
     * On success the callback gets the filtered items; on failure it gets an empty list and no
     * dialog is shown. Offline, the callback is never called.
     */
    fun getUserRoleList(context: Context, callback: (List<BasicItemEntity>) -> Unit) {
        if (NetworkUtil.isNetworkConnected(context)) {
            loadingLiveData.value = true
            CombineHttpService.getService(context)
                .applyUserRoleList(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLiveData.value = false
                    callback.invoke(convertToRoleItems(it))
                }, { throwable: Throwable ->
                    callback.invoke(ArrayList())
                    loadingLiveData.value = false
                    throwable.printStackTrace()
                }).disposeOnClear()
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    private fun convertToRoleItems(list: List<ManageUserRole>): List<BasicItemEntity> {
        // Only roles whose role_type equals 30 are kept, each as an id and name pair.
        return list.filter { it.role_type == 30 }.map {
            BasicItemEntity(
                it.role_id,
                it.role_name
            )
        }
    }

    /**
     * MvRx calls create with the initial state when the screen needs this view model.
     */
    companion object : MvRxViewModelFactory<ManageUserDetailViewModel, ManageUserState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ManageUserState
        ): ManageUserDetailViewModel {
            return ManageUserDetailViewModel(state)
        }
    }

}
