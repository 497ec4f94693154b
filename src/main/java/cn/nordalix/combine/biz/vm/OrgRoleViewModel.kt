/*
 * Drives a role-management screen. It fetches the available roles once, sends a user's new roles
 * or removes the member, and reports each outcome through LiveData flags instead of return values.
 * Every request checks connectivity first and shows the no-network dialog when offline. Otherwise
 * it sets loading, runs the call on the io scheduler bound to the activity's lifecycle, and
 * delivers results on the main thread, where doFinally clears loading.
 */
package cn.nordalix.combine.biz.vm

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.OrgRole
import cn.nordalix.util.common.NetworkUtil
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils

class OrgRoleViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val loaded = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Boolean>()
    val removeResult = MutableLiveData<Boolean>()

    /**
     * Cached role list: once it is non-empty, later loads skip the network, while an empty server
     * result lets the next call fetch again.
     */
    var roles = listOf<OrgRole>()

    fun loadUserRoleList(activity: BaseActivity, organizationType: Int) {
        if (roles.isNotEmpty()) {
            // Setting loaded lets a screen that already has cached roles proceed exactly as it
            // would after a fetch.
            loaded.value = true
            return
        }
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            // doFinally runs on success and on error alike, so loaded becomes true even when the
            // fetch failed and roles is unchanged; organizationType is sent through toPageSize.
            CombineHttpService.getService(activity.applicationContext)
                .applyRoleList(organizationType.toPageSize(), Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false; loaded.value = true }
                .subscribe({
                    roles = it
                }, {
                    it.printStackTrace()
                    BizExceptions.showExceptionDialog(
                        activity,
                        BizExceptions.wrapException(it, "A10"),
                        true,
                        false,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // Retrying from the error dialog repeats the whole method,
                                // including the connectivity check and the cache test.
                                loadUserRoleList(activity, organizationType)
                            }
                        }
                    )
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun updateOrgRoles(
        activity: BaseActivity,
        orgId: Long,
        roles: List<OrgRole>,
        userId: Long,
        organizationType: Int
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            // Only role_id values are sent; the parameter roles shadows the cached field, which
            // stays as it was.
            CombineHttpService.getService(activity.applicationContext)
                .updateUserRole(
                    orgId, roles.map { it.role_id },
                    userId, organizationType, Schedulers.io()
                )
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false }
                .subscribe({
                    updateResult.value = true
                }, {
                    it.printStackTrace()
                    updateResult.value = false
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun removeMember(
        activity: BaseActivity,
        orgId: Long,
        userId: Long,
        organizationType: Int
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loading.value = true
            // Uses the same updateUserRole request as updateOrgRoles, passing null where the role
            // ids go, and reports to removeResult.
            CombineHttpService.getService(activity.applicationContext)
                .updateUserRole(
                    orgId, null, userId,
                    organizationType, Schedulers.io()
                )
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loading.value = false }
                .subscribe({
                    removeResult.value = true
                }, {
                    it.printStackTrace()
                    removeResult.value = false
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    /**
     * Maps 1 to 10, 2 to 20 and 99 to 30; any other value passes through, so 5 is sent as 5.
     */
    private fun Int.toPageSize() = when (this) {
        1 -> 10
        2 -> 20
        99 -> 30
        else -> this
    }
}
