/*
 * Loads the root categories allowed for a job class and keeps them in rootCategories, so later
 * calls can reuse them. loadRootCategories first fetches and saves the job class info, then
 * fetches the full root category list. It keeps only the categories whose ids appear in the saved
 * info. loaded reports success or reuse, while loading is only ever set to false, when the request
 * ends.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.db.QueryUtils
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class RootCategoryViewModel : ViewModel() {
    private val jobClsInfoService by lazy { ARouter.getInstance().navigation(JobClsInfoService::class.java) }
    private val loading = MutableLiveData<Boolean>()
    private val loaded = MutableLiveData<Boolean>()
    /**
     * Replaced only after a successful load; once it is non-empty, later loads skip the network
     * entirely.
     */
    var rootCategories: List<RootCategoryInfo> = emptyList()

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loading
    }

    fun getLoadedState() = loaded

    fun loadRootCategories(activity: BaseActivity, projectId: Long, jobClsId: Long) {
        // An empty earlier result does not count as cached, so the data is fetched again.
        if (rootCategories.isNotEmpty()) {
            loaded.value = true
            return
        }

        val collaborationHttpService = CollaborationHttpService.getInstance()
        collaborationHttpService.getJobClsInfo(projectId, jobClsId, Schedulers.io())
                .flatMap {
                    // The info is saved before the category request, so the subscriber can read
                    // its id lists back from the local store.
                    jobClsInfoService.saveJobClsInfo(it)
                    CommonBizHttpService.getInstance().getRootCategoryList(60)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .doFinally { loading.value = false }
                .subscribe({
                    val jobClsInfo = jobClsInfoService.getJobClsInfo(jobClsId)
                    val categorySet = QueryUtils.parseLongIds(jobClsInfo?.root_category_ids)
                    val customCategorySet = QueryUtils.parseLongIds(jobClsInfo?.custom_root_category_ids)
                    // When both id lists are empty, every category is kept. Otherwise a category
                    // stays if its id is in either set; for example, root ids 1,2 and custom id 5
                    // keep categories 1, 2 and 5.
                    rootCategories = if (categorySet.isEmpty() && customCategorySet.isEmpty()) {
                        it
                    } else {
                        it.filter { rootCategory ->
                            categorySet.contains(rootCategory.id) || customCategorySet.contains(rootCategory.id)
                        }.toList()
                    }
                    loaded.value = true
                }, {
                    it.printStackTrace()
                    // On failure, rootCategories keeps whatever it held before.
                    loaded.value = false
                })
    }
}
