/*
 * Fetches recommended and full trial scenario lists for the company id and scenes read from
 * TrialCenterGuideHelper, and publishes them as LiveData along with a loading flag.
 * getTrialCenterList is the entry point. When online it raises the flag and, on an io thread,
 * starts loadTrialCenterRecommendTryList, whose own request clears the flag when it ends. Both
 * lists are replaced with empty ones when offline or when the request fails.
 */
package cn.nordalix.combine.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.name.UserSession
import cn.nordalix.brirevio.entity.biz.TrialCenterInfo
import cn.nordalix.brirevio.entity.biz.TrialCenterUserInfo
import cn.nordalix.brirevio.util.TrialCenterGuideHelper
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.util.common.NetworkUtil
import combine.order.TrialCenterInfoComparator
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils

class TrialCenterTryViewModel : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()
    private val recommendScenarios = MutableLiveData<List<TrialCenterInfo>>()
    private val allScenarios = MutableLiveData<List<TrialCenterInfo>>()

    fun getTrialCenterList(activity: BaseActivity) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingState.value = true
            // The Completable only starts the nested request and completes at once; it does not
            // wait for the response. Results and the clearing of the loading flag therefore come
            // from the inner subscription.
            Completable.create {
                loadTrialCenterRecommendTryList(activity)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<Any>())
                .doOnError { loadingState.value = false }
                .subscribe({}, {
                    it.printStackTrace()
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            // Offline, both lists are set empty and loadingState is left untouched.
            recommendScenarios.value = ArrayList()
            allScenarios.value = ArrayList()
        }
    }

    fun getUserInfo(): TrialCenterUserInfo? {
        // Nullable: returns whatever temporary user the session currently holds.
        return UserSession.getInstance().trialCenterTempUser
    }

    fun getRecommendScenarios(): MutableLiveData<List<TrialCenterInfo>> {
        return recommendScenarios
    }

    fun getAllScenarios(): MutableLiveData<List<TrialCenterInfo>> {
        return allScenarios
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun loadTrialCenterRecommendTryList(activity: BaseActivity) {
        val companyId = TrialCenterGuideHelper.companyId
        val selectedScenesList = TrialCenterGuideHelper.scenesList
        CombineHttpService.getService(activity)
            .getTrialCenterRecommendTryList(Schedulers.io(), companyId, selectedScenesList)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .doFinally { loadingState.value = false }
            .subscribe({
                recommendScenarios.value = it.trial_scenarios.toMutableList()
                // Recommended scenarios keep the server's order, while the full list is re-sorted
                // with TrialCenterInfoComparator.
                allScenarios.value = it.all_trial_scenarios.sortedWith(TrialCenterInfoComparator()).toMutableList()
            }, {
                it.printStackTrace()
                // On failure both lists are emptied, so observers always receive a value for each.
                recommendScenarios.value = ArrayList()
                allScenarios.value = ArrayList()
            })
    }
}
