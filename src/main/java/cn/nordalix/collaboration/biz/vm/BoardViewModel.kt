/*
 * Fetches two kinds of user-guide data from the collaboration HTTP service and publishes them
 * through LiveData fields for the UI to observe. Each update method starts the request on the io
 * scheduler, moves the result to the main thread, binds the stream to the given fragment's
 * lifecycle and posts the response. Errors are only printed, so the matching LiveData keeps its
 * previous value. The two methods share no state, and they can be called in any order.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.name.CombineNameHelper
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.response.PrireRioUserGuideResponse
import cn.nordalix.collaboration.entity.response.UserGuideStatusResponse
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BoardViewModel : ViewModel() {

    /**
     * Holds the latest response from updateUserGuideStatus and stays empty until the first
     * successful call.
     */
    val userGuideStatus = MutableLiveData<UserGuideStatusResponse>()

    val prireRioUserGuide = MutableLiveData<PrireRioUserGuideResponse>()

    fun updatePrireRioUserGuide(baseFragment: BaseFragment) {
        val activity = baseFragment.requireActivity()
        // Only owner-house builds request the guide; otherwise prireRioUserGuide never receives
        // a value.
        if (CombineNameHelper.isPrireRio(activity)) {
            CollaborationHttpService.getInstance().getPrireRioUserGuide(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(baseFragment.bindToLifecycle())
                    .subscribe({
                        prireRioUserGuide.postValue(it)
                    }, {
                        // A failed request only logs, so observers see no new value and no error
                        // state.
                        it.printStackTrace()
                    })
        }
    }

    fun updateUserGuideStatus(baseFragment: BaseFragment) {
        CollaborationHttpService.getInstance().getUserGuideStatus(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseFragment.bindToLifecycle())
                .subscribe({
                    userGuideStatus.postValue(it)
                }, {
                    it.printStackTrace()
                })
    }

}
