/*
 * Holds the add-user form state and runs the two requests the form needs: loading selectable roles
 * and submitting a new member. Each request first checks connectivity and shows a no-network
 * dialog if there is none. Otherwise it sets loadingLiveData to true, observes the result on the
 * main thread and clears the flag on success or failure. Subscriptions are disposed when the view
 * model is cleared. The setters change one field through setState and copy, while setRoleInfo
 * fills the id list and the display text from one selection.
 */
package cn.nordalix.combine.ui.epoxy.vm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base2.DefaultValues
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.param.UserMemberAddParam
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import callback.DialogCallback
import widget.dialog.DialogUtils

class AddManageUserViewModel(initialState: AddManageUserState) :
    MvRxStateViewModel<AddManageUserState>(initialState) {

    /**
     * MvRx calls this factory to build the view model from the initial state, with no other
     * dependencies.
     */
    companion object : MvRxViewModelFactory<AddManageUserViewModel, AddManageUserState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddManageUserState
        ): AddManageUserViewModel {
            return AddManageUserViewModel(state)
        }
    }

    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * The service is looked up through ARouter once, when the view model is created.
     */
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)

    //retrieve team id from project id
    fun getTeamId(projectId: Long): Long {
        // A missing project gives DefaultValues.LONG_INVALID_NUMBER, so callers must check for
        // that value before using the result as a team id.
        val project = projectService.getProject(projectId)
        return project?.team_id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * When offline, only the dialog is shown and the callback is never invoked.
     */
    fun getUserRoleList(context: Context, callback: (List<BasicItemEntity>) -> Unit) {
        if (NetworkUtil.isNetworkConnected(context)) {
            loadingLiveData.value = true
            CombineHttpService.getService(context).applyUserRoleList(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLiveData.value = false
                    callback(mapRolesToItems(it))
                }, {
                    // On failure the callback gets an empty list, so callers cannot tell an error
                    // apart from having no roles.
                    callback(arrayListOf())
                    loadingLiveData.value = false
                    it.printStackTrace()
                }).disposeOnClear()

        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    fun setEmailStr(emailStr: String?) {
        setState { copy(emailStr = emailStr) }
    }

    fun setMobileStr(mobileStr: String?) {
        setState { copy(mobileStr = mobileStr) }
    }

    fun setRealNameStr(realNameStr: String?) {
        setState { copy(realNameStr = realNameStr) }
    }

    fun setRoleInfo(basicItemEntityList: List<BasicItemEntity>) {
        // The ids and labels keep the order of the selection: items (3, "Admin") and (7, "Viewer")
        // give roleIdList [3, 7] and roleStr "Admin;Viewer".
        setState { copy(roleIdList = basicItemEntityList.map { it.id }, roleStr = TextUtils.join(";", basicItemEntityList.map { it.value })) }
    }

    fun setUserNameStr(userNameStr: String?) {
        setState { copy(userNameStr = userNameStr) }
    }

    fun setUserPwdStr(userPwdStr: String?) {
        setState { copy(userPwdStr = userPwdStr) }
    }

    fun addUserMember(
        context: Context?,
        projectId: Long,
        param: UserMemberAddParam,
        editSuccess: () -> Unit
    ) {
        // A null context ends the call silently, with no loading change and no callback.
        if (context == null) {
            return
        }

        if (NetworkUtil.isNetworkConnected(context)) {
            loadingLiveData.value = true
            CombineHttpService.getService(context).addUserMember(param, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLiveData.value = false
                    editSuccess.invoke()
                }, {
                    it.printStackTrace()
                    loadingLiveData.value = false
                    val e = BizExceptions.wrapException(it, "A30")
                    // The context is cast to Activity here, so the error dialog needs an Activity
                    // context.
                    BizExceptions.showDialogDefault(context as Activity?, e, object : DialogCallback {
                        override fun onPositiveClick(dialog: DialogInterface) {
                            // Retry calls the method again with the same arguments, which repeats
                            // the network check and the loading flag and makes a new subscription.
                            addUserMember(context, projectId, param, editSuccess)
                            dialog.dismiss()
                        }
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                    })
                }).disposeOnClear()

        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /**
     * Keeps only the roles of type 30 and turns them into selectable items.
     */
    private fun mapRolesToItems(list: List<ManageUserRole>): List<BasicItemEntity> {
        // Input order is kept, and role_id and role_name become the id and value that setRoleInfo
        // later reads.
        val result = mutableListOf<BasicItemEntity>()
        for (role in list.filter { it.role_type == 30 }) {
            result.add(BasicItemEntity(role.role_id, role.role_name))
        }
        return result
    }
}
