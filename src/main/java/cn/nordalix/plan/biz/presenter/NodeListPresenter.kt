/*
 * Loads plan and node data for the view held in mView. On each call it chooses a branch: when
 * NetworkUtil reports a connection it requests PlanHttpService, and otherwise it queries the local
 * services obtained from ARouter. Network results for plans, nodes, manager ids and users are
 * saved through those services, so the offline branch can later read them back. Each public method
 * observes on the main thread, binds its subscription to the given fragment, and mostly brackets
 * the work with refresh() before and load() after. onDone drops mView, after which pending results
 * reach no view because every view call uses ?.
 */
package cn.nordalix.plan.biz.presenter

import android.content.Context
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.plan.biz.service.NodeService
import cn.nordalix.plan.biz.service.PlanService
import cn.nordalix.plan.biz.service.PlanSettingService
import cn.nordalix.plan.domain.condition.NodeFilterCondition
import cn.nordalix.plan.domain.response.NodeManagerResponse
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import plan.http.PlanHttpService

/**
 * mView is a var only so onDone can clear it; it stays nullable for the whole lifetime.
 */
class NodeListPresenter(private val mContext: Context, private var mView: PlanSettingPresenter?) : NodeListPresenter2 {
    /**
     * All four services are resolved once, when the presenter is constructed, and are shared by
     * the online and offline branches.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService
    private val planService = ARouter.getInstance().navigation(PlanService::class.java) as PlanService
    private val nodeService = ARouter.getInstance().navigation(NodeService::class.java) as NodeService
    private val planSettingService = ARouter.getInstance().navigation(PlanSettingService::class.java) as PlanSettingService

    /// *************************
    ///  网络拉取管理者信息
    /// *************************
    private fun pullManagers(projectId: Long, planId: Long, latch: CountDownLatch?) {
        // The request is scheduled on the io scheduler passed in, and the result is handled on
        // that same background thread.
        val nodeManagerSingle = PlanHttpService.getInstance().getNodeManager(projectId, planId, Schedulers.io())
        nodeManagerSingle.subscribe({ nodeManagerResponse: NodeManagerResponse ->
            val managerList = nodeManagerResponse.managers.map {
                it.id
            }.toList()
            // An empty response skips the save, so this call leaves any previously stored manager
            // ids untouched.
            if (managerList.isNotEmpty()) {
                planSettingService.saveManagerIds(projectId, planId, managerList)
            }
            // The latch is counted down on success and on error alike, so a failed request
            // releases the waiting thread just as a success does.
            latch?.countDown()
        }, { throwable: Throwable? ->
            throwable?.printStackTrace()
            latch?.countDown()
        })
    }

    /// *************************
    ///  网络拉取用户信息
    /// *************************
    private fun pullUser(projectId: Long, latch: CountDownLatch?) {
        // The project id goes to this service as a string.
        val callUserList = CommonBizHttpService.getInstance().getUserList(projectId.toString(), Schedulers.io())
        callUserList.subscribe({ userList ->
            userService.saveUsers(userList)
            // This is released on both paths, matching pullManagers.
            latch?.countDown()
        }, { throwable ->
            throwable?.printStackTrace()
            latch?.countDown()
        })
    }

    /// *************************
    ///  拉取计划的管理员和所有的用户
    /// *************************
    private fun pullManagersAndUsers(projectId: Long, planId: Long, e: CompletableEmitter) {
        // The two latches run the fetches one after another, managers first, then users, and block
        // the calling thread while each runs. This is only acceptable because openNodeBoard
        // subscribes on Schedulers.io.
        val managerLatch = CountDownLatch(1)
        pullManagers(projectId, planId, managerLatch)
        managerLatch.await()
        val userLatch = CountDownLatch(1)
        pullUser(projectId, userLatch)
        userLatch.await()
        // Both pull methods swallow errors, so the emitter only ever completes and never signals
        // onError.
        e.onComplete()
    }

    /**
     * The view's load() runs before the caller's callback.
     */
    private fun notifyCallback(callBack: () -> Unit) {
        mView?.load()
        callBack()
    }

    override fun openNodeDetail(fragment: BaseFragment, projectId: Long, planId: Long) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            val nodeNumberSingle = PlanHttpService.getInstance().getNodeNumber(projectId, planId, Schedulers.io())
            nodeNumberSingle.observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ nodeNumberResponse ->
                        mView?.saveSetting(nodeNumberResponse.level_all_cnt, nodeNumberResponse.level_one_warning_cnt, nodeNumberResponse.level_two_warning_cnt)
                    }) { throwable ->
                        throwable?.printStackTrace()
                    }
        } else {
            // countNodeStatus is read by position: index 0 fills the first saveSetting argument,
            // index 1 the second and index 2 the third. This mirrors the order of the online
            // response fields level_all_cnt, level_one_warning_cnt and level_two_warning_cnt.
            Observable.fromCallable { nodeService.countNodeStatus(projectId, planId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ nodeNumber: LongArray ->
                        mView?.saveSetting(nodeNumber[0], nodeNumber[1], nodeNumber[2])
                    }) { throwable ->
                        mView?.saveSetting(0, 0, 0)
                        // On failure, 0, 0, 0 has already been shown above, so the view still gets
                        // counts.
                        throwable.printStackTrace()
                    }
        }
    }

    override fun openPlanNodes(fragment: BaseFragment, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mView?.refresh()
            PlanHttpService.getInstance().getPlanList(projectId, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ planSettings ->
                        planSettings?.let {
                            // Plans are saved before they are shown, so the offline branch's
                            // getPlansByProject can return them later.
                            planService.savePlans(it)
                            mView?.showSettings(it)
                        }
                        // load() runs even when the response is null, so refresh() is always
                        // paired with a load().
                        mView?.load()
                    }) { throwable ->
                        throwable?.printStackTrace()
                        mView?.load()
                    }

        } else {
            mView?.refresh()
            Observable.fromCallable { planService.getPlansByProject(projectId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ planList ->
                        mView?.showSettings(planList)
                        mView?.load()
                    }) { throwable ->
                        mView?.showSettings(ArrayList())
                        mView?.load()
                        throwable.printStackTrace()
                    }

        }

    }

    /**
     * When online, managers and users are prefetched and saved before the callback runs. When
     * offline, the callback runs right away, with no refresh() or load().
     */
    override fun openNodeBoard(fragment: BaseFragment, projectId: Long, planId: Long, callBack: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mView?.refresh()
            Completable.create { e: CompletableEmitter ->
                pullManagersAndUsers(projectId, planId, e)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindLifecycle())
                    .subscribe { notifyCallback(callBack) }
        } else {
            // The offline branch needs no prefetch and uses whatever is already stored.
            callBack()
        }
    }

    override fun applyFilter(fragment: BaseFragment, page: Int, nodeFilterCondition: NodeFilterCondition) {
        if (NetworkUtil.isNetworkConnected(mContext)) {
            mView?.refresh()
            // Every filter field is passed to the server separately, together with page as
            // received.
            PlanHttpService.getInstance().getNodeList(nodeFilterCondition.project_id,
                    nodeFilterCondition.plan_id, page, nodeFilterCondition.level,
                    nodeFilterCondition.plan_start_time, nodeFilterCondition.plan_end_time,
                    nodeFilterCondition.manager_id, nodeFilterCondition.status, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ nodeListResponse ->
                        mView?.load()
                        val planNodeList = nodeListResponse.nodes
                        mView?.showList(planNodeList)
                        // Only non-empty pages are saved, so an empty result writes nothing
                        // locally.
                        if (planNodeList.isNotEmpty()) {
                            nodeService.saveNodes(planNodeList)
                        }
                    }) { throwable ->
                        throwable?.printStackTrace()
                        mView?.showList(ArrayList())
                        mView?.load()
                    }
        } else {
            mView?.refresh()
            // The local query receives page - 1, so page 1 from the caller becomes 0 there, while
            // the server call above is given the original page.
            Observable.fromCallable { nodeService.getNodesByCondition(nodeFilterCondition.project_id, nodeFilterCondition.plan_id, nodeFilterCondition, page - 1) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindToLifecycle())
                    .subscribe({ nodeList ->
                        mView?.showList(nodeList)
                        mView?.load()
                    }) { throwable ->
                        mView?.showList(ArrayList())
                        mView?.load()
                        throwable.printStackTrace()
                    }
        }
    }

    /**
     * After this, results still arriving from earlier subscriptions reach no view.
     */
    override fun onDone() {
        mView = null
    }
}
