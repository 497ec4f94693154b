/*
 * When the device is online, this fetches categories and check items for a task's assessed
 * plannings and saves them locally. It sends one request per category class, one class at a time,
 * and `loading` is true while the fetch runs. On failure it shows an exception dialog, and the
 * dialog's positive button reruns the whole load. Offline, it only clears `loading`.
 */
package cn.nordalix.assessment.biz.vm

import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import app.exception.BizExceptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class CheckItemViewModel : ViewModel() {

    private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

    val loading = MutableLiveData<Boolean>()

    fun loadCheckItem(activity: BaseActivity, groupId: Long, task: AssessmentTask) {
        loading.value = true

        if (NetworkUtil.isNetworkConnected(activity)) {
            // Only plannings flagged for assessment count. If there are none, `updateMap` is
            // empty, `range(0, 0)` completes at once, and `doFinally` just clears `loading`.
            val assessmentPlanningList = task.category_planning.filter { it.isIs_assessment }
            val categoryPlanningList = assessmentPlanningList.distinctBy { it.category_cls }
            // Root category ids of all assessed plannings, grouped by category class
            val updateMap = categoryPlanningList.map { it.category_cls }.map {
                // For example, plannings (cls 1, root 10), (cls 1, root 11) and (cls 2, root 20)
                // give [(1, [10, 11]), (2, [20])].
                it to assessmentPlanningList.filter { planning -> planning.category_cls == it }
                    .map { planning -> planning.root_category_id }
            }
            val baseUrl = "C25"
            // `concatMap` starts the next class's request only after the previous one completes,
            // so requests go out in `updateMap` order.
            Observable.range(0, updateMap.size)
                .concatMap { index ->
                    val item = updateMap[index]
                    val categoryCls = item.first
                    val categoryIdListStr = TextUtils.join(",", item.second)
                    // The stored update time is keyed by the group and the joined id list, for
                    // example "5_10,11" with class "1", and it is sent with that class's request.
                    val updateTime = httpPortService.getUpdatedSecond(baseUrl, "${groupId}_$categoryIdListStr", categoryCls.toString())
                    CommonBizHttpService.getInstance().getCategoryAndCheckItemV2(groupId,
                        categoryCls, updateTime, categoryIdListStr ?: "",
                        Schedulers.io()).toObservable()
                }.map {
                    // Categories are saved or deleted before the check items from the same
                    // response are saved. The map result is `Unit` and is not used.
                    categoryBaseService.saveOrDeleteCategories(it.categories)
                    checkItemService.saveCheckItems(it.checkItems)
                }.compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loading.value = false
                }
                .subscribe({

                }, {
                    it.printStackTrace()
                    // The error is wrapped with the same key that was used for the update-time
                    // lookup.
                    val mException = BizExceptions.wrapException(it, baseUrl)
                    BizExceptions.showExceptionDialog(activity, mException, true, false, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            // A retry restarts from the first category class and sets `loading`
                            // back to true.
                            loadCheckItem(activity, groupId, task)
                        }
                    })
                })
        } else {
            loading.value = false
        }
    }

}
