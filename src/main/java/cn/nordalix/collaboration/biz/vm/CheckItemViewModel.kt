/*
 * Downloads the categories and check items for a group from the common business API and saves them
 * through services looked up with ARouter. loadCheckItem asks HttpPortService for an updated time
 * tied to this port and to the group and category key, and sends it with the request. While the
 * request runs, it reports progress through loading. A failure shows an exception dialog whose
 * retry button calls loadCheckItem again. Every subscription goes into disposables, which
 * onCleared clears.
 */
package cn.nordalix.collaboration.biz.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exception.BizExceptions
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class CheckItemViewModel : ViewModel() {

    private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

    val loading = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    /**
     * Clearing disposes requests that are still running, so their save callbacks do not run after
     * the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loadCheckItem(activity: Activity, groupId: Long, rootCategoryIds: String?) {
        val portKey = "C25"
        // For example, groupId 7 with rootCategoryIds "1,2" gives "7_1,2", and a null
        // rootCategoryIds gives "7_null" because of the string template.
        val tableSyncTimeId = "${groupId}_$rootCategoryIds"
        val updatedTime = httpPortService.getUpdatedSecond(portKey, tableSyncTimeId, 60.toString())

        // Set before the network check, so the offline branch must reset it.
        loading.postValue(true)
        if (NetworkUtil.isNetworkConnected(activity)) {
            val disposable = CommonBizHttpService.getInstance()
                    .getCategoryAndCheckItemV2(groupId, 60, updatedTime, rootCategoryIds
                            ?: "", Schedulers.io())
                    .doFinally {
                        loading.postValue(false)
                    }
                    .subscribe({
                        // Categories are saved before their check items.
                        categoryService.saveOrDeleteCategories(it.categories)
                        checkItemService.saveCheckItems(it.checkItems)
                    }, {
                        it.printStackTrace()
                        // Wrapping with portKey ties the error shown to the user to this endpoint.
                        val exception = BizExceptions.wrapException(it, portKey)
                        BizExceptions.showExceptionDialog(activity, exception,
                                true, false,
                                CheckItemRetryListener(this, activity, groupId, rootCategoryIds))
                    })
            disposables.add(disposable)
        } else {
            // Offline does nothing beyond clearing loading; unlike a failed request, it shows no
            // dialog.
            loading.postValue(false)
        }
    }

}
