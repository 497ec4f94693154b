/*
 * Builds the related-issue section list for one filter and publishes it through sectionList. When
 * online, loadSectionList runs a Single on the IO scheduler that starts two requests, app flow and
 * the related-issue module list, then blocks on a two-count latch until both callbacks have
 * counted down. Sections are merged in whichever order those callbacks fire. The module list
 * request stores the server result and then reports what is in the local store. Offline, only that
 * stored list is posted.
 */
package cn.nordalix.combine.biz.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.RelatedIssueHelper
import cn.nordalix.combine.entity.todo.RelationIssueSection
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter

class RelatedIssueViewModel : ViewModel() {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)

    val sectionList = MutableLiveData<List<RelationIssueSection>>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Filter 20 maps to "i_created"; every other index, for example 0, maps to "cc_me".
     */
    fun getRelationType(filterIndex: Int) = if (filterIndex == 20) "i_created" else "cc_me"

    /**
     * Throws a NullPointerException when the team service has no current team, so loadAppFlow
     * needs a team selected first.
     */
    val currentTeamId: Long
        get() = teamService.currentTeam!!.id

    fun loadSectionList(context: Context, filterIndex: Int) {
        loading.postValue(true)
        if (NetworkUtil.isNetworkConnected(context)) {
            val single = Single.create<MutableList<RelationIssueSection>> { emitter ->
                val sectionList = mutableListOf<RelationIssueSection>()
                // Emit only after both the app flow and the module list requests have finished
                val countDownLatch = CountDownLatch(2)
                loadAppFlow(context, filterIndex, countDownLatch) {
                    if (!ListUtil.isEmpty(it)) {
                        sectionList.addAll(it)
                    }
                }
                loadRelatedIssueModuleList(context, filterIndex, countDownLatch) {
                    if (!ListUtil.isEmpty(it)) {
                        sectionList.addAll(it)
                    }
                }
                // Blocks the IO thread until both helpers count down; each one counts down on
                // success and on failure, so one failing request still yields the other's
                // sections.
                countDownLatch.await()
                emitter.onSuccess(sectionList)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { loading.postValue(false) }
            single.subscribe({ sectionList.postValue(it) }, { it.printStackTrace() })
        } else {
            // The offline path reads only the stored module list, so app flow sections are left
            // out.
            sectionList.postValue(RelatedIssueHelper.toRelatedIssueSections(
                    RelatedIssueHelper.loadRelatedIssueModuleList(filterIndex)))
            loading.postValue(false)
        }
    }

    private fun loadAppFlow(context: Context, filterIndex: Int, countDownLatch: CountDownLatch?, callback: ((MutableList<RelationIssueSection>) -> Unit)) {
        val single = CombineHttpService.getService(context).applyTodoAppFlow(getRelationType(filterIndex), "group", currentTeamId, null, null, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        single.subscribe({
            val sectionList = mutableListOf<RelationIssueSection>()
            // Wraps each returned element in its own section, so three results give three
            // sections.
            it.map { sectionList.add(RelationIssueSection(it)) }
            callback.invoke(sectionList)
            countDownLatch?.countDown()
        }, {
            it.printStackTrace()
            // A failure adds nothing to the merge but still releases the latch below.
            callback.invoke(mutableListOf())
            countDownLatch?.countDown()
        })
    }

    private fun loadRelatedIssueModuleList(context: Context, filterIndex: Int, countDownLatch: CountDownLatch?, callback: ((MutableList<RelationIssueSection>) -> Unit)) {
        val single = CombineHttpService.getService(context).applyUserRelatedIssue(filterIndex, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after the subscriber's onSuccess or onError. On success the freshly
                    // saved list is read back; on failure whatever was stored before is reported.
                    callback.invoke(RelatedIssueHelper.toRelatedIssueSections(RelatedIssueHelper.loadRelatedIssueModuleList(filterIndex)).toMutableList())
                    countDownLatch?.countDown()
                }
        single.subscribe({
            RelatedIssueHelper.saveRelatedIssueModuleList(filterIndex, it)
        }, {
            it.printStackTrace()
        })
    }
}
