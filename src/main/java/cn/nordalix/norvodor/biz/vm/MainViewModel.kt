/*
 * Asks the server whether the group grants the statistics-view permission and posts the answer to
 * statisticsPermission.
 */
package cn.nordalix.norvodor.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainViewModel : ViewModel() {

    // 统计界面权限
    val statisticsPermission = MutableLiveData<Boolean>()

    fun pullStatisticsPermission(activity: BaseActivity, groupId: Long) {
        // Offline, nothing is posted, so observers keep whatever value they had before.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return
        }

        CommonBizHttpService.getInstance().checkProjectPermissions(
                groupId,
                listOf("项目.工序管理.统计.查看"),
                Schedulers.io()
        )
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The value is true only if the returned list contains the exact requested
                    // permission string; any error posts false.
                    statisticsPermission.postValue(it.contains("项目.工序管理.统计.查看"))
                }, {
                    it.printStackTrace()
                    statisticsPermission.postValue(false)
                })
    }
}
