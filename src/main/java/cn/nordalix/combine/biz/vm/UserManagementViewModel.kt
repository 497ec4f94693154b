/*
 * Holds a project member screen's state as LiveData: a loading flag, the full user list, a
 * filtered view of it, in-project entries, roles and a permission flag. getUserManagementList
 * fills all four lists from one project request. filterUsers then derives filteredUsers locally
 * from the private users list. Requests are bound to the activity's lifecycle and observed on the
 * main thread, which the plain value setter needs.
 */
package cn.nordalix.combine.biz.vm

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.brirevio.entity.biz.ManageUser
import cn.nordalix.brirevio.entity.biz.ManageUserInProject
import cn.nordalix.brirevio.entity.biz.ManageUserRole
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserManagementViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    /**
     * Private so that only the load writes it; filterUsers reads it as the unfiltered source.
     */
    private val users = MutableLiveData<List<ManageUser>>()
    val filteredUsers = MutableLiveData<List<ManageUser>>()
    val userInProject = MutableLiveData<List<ManageUserInProject>>()
    val roles = MutableLiveData<List<ManageUserRole>>()

    val permission = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun checkUserPermission(activity: BaseActivity, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Asks about one permission key and sets permission true only if the returned set
            // contains that same key. When offline, permission stays unchanged.
            CommonBizHttpService.getInstance().checkProjectPermissions(
                    projectId, listOf("项目.基础资料.成员管理.新增"), Schedulers.io()
            ).compose(activity.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { permissions ->
                        permission.value = permissions.contains("项目.基础资料.成员管理.新增")
                    },
                    {
                        it.printStackTrace()
                        // Any error is treated as lacking the permission.
                        permission.value = false
                    })
        }
    }

    @SuppressLint("CheckResult")
    fun getUserManagementList(activity: BaseActivity, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            CommonBizHttpService.getInstance().getProjectUserList(projectId, Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loading.value = false }
                    .subscribe({
                        users.value = it.users
                        userInProject.value = it.user_in_project
                        roles.value = it.roles
                        // filteredUsers starts as the full list, so everyone shows before a
                        // keyword is typed.
                        filteredUsers.value = it.users
                    }, {
                        it.printStackTrace()
                        // The wrapped exception's hint is shown when present; otherwise a generic
                        // load-error string is shown.
                        val e = BizExceptions.wrapException(it, "C69")
                        val hintMsg = e.hintMsg
                        if (TextUtils.isEmpty(hintMsg)) {
                            ToastUtils.showToast(activity, R.string.load_data_error)
                        } else {
                            ToastUtils.showToast(activity, hintMsg)
                        }
                    })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun filterUsers(keyword: String) {
        // An empty keyword restores the full list. Before a successful load, users is null, and so
        // is the result.
        val filteredList = if (TextUtils.isEmpty(keyword)) {
            users.value
        } else {
            users.value?.filter {
                // Case-sensitive substring match on either name; e.g. "li" matches user_name
                // "lily".
                it.real_name.contains(keyword) || it.user_name.contains(keyword)
            }
        }
        filteredUsers.value = filteredList
    }
}
