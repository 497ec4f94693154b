/*
 * Shows three issue counts, for types 0, 1 and 2, for one job class and relation type, backed by a
 * per-user preference cache. When the device is online, fetchCounts requests fresh counts and
 * writes them to the cache. After the request succeeds or fails, it reloads all three LiveData
 * values from the cache. Offline, it only reads the cache. The LiveData values therefore always
 * come from the cache and never straight from the response.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.bo.RelatedIssueCount
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RelatedIssueViewModel : ViewModel() {

    private val typeOneCount = MutableLiveData<Int>()
    private val typeTwoCount = MutableLiveData<Int>()
    private val typeZeroCount = MutableLiveData<Int>()
    /**
     * These are the only types read back from the cache. A response entry with another key is
     * cached but never published.
     */
    private val issueRelatedTypes = listOf(0,1,2)
    fun getTypeZeroCount() = typeZeroCount
    fun getTypeTwoCount() = typeTwoCount
    fun getTypeOneCount() = typeOneCount

    fun fetchCounts(activity: BaseActivity, jobClsId: Long, issueRelatedType: Int) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // The request runs on the io scheduler, and its results are handled on the main
            // thread. It is bound to the activity's lifecycle, and doFinally republishes the
            // cached counts whether the call succeeded or failed.
            CollaborationHttpService.getInstance()
                    .getRelatedIssueCount(jobClsId, issueRelatedType, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .doFinally { loadCachedCounts(jobClsId, issueRelatedType) }
                    .subscribe({
                        cacheCounts(jobClsId, issueRelatedType, it)
                    }, {
                        it.printStackTrace()
                    })
        } else {
            loadCachedCounts(jobClsId, issueRelatedType)
        }
    }

    /**
     * For example, job class 7, relation type 1 and type 2 give
     * "collaboration_related_issue_count_7_1_2".
     */
    private fun buildCacheKey(jobClsId: Long, issueRelatedType: Int, type: Int): String {
        return "collaboration_related_issue_count_${jobClsId}_${issueRelatedType}_${type}"
    }

    private fun cacheCounts(jobClsId: Long, issueRelatedType: Int, list: List<RelatedIssueCount>) {
        list.forEach {
            PreferenceStore.getInstance().putUserInt(buildCacheKey(jobClsId, issueRelatedType, it.key), it.count)
        }
    }

    private fun loadCachedCounts(jobClsId: Long, issueRelatedType: Int) {
        issueRelatedTypes.forEach {
            // A key that was never cached reads as 0, so a type missing from the response shows 0
            // or an older cached value.
            setCountByType(it, PreferenceStore.getInstance().getUserInt(buildCacheKey(jobClsId, issueRelatedType, it), 0))
        }
    }

    private fun setCountByType(type: Int, count: Int) {
        when (type) {
            0 -> {
                typeZeroCount.value = count
            }
            1 -> {
                typeOneCount.value = count
            }
            2 -> {
                typeTwoCount.value = count
            }
        }
    }
}
