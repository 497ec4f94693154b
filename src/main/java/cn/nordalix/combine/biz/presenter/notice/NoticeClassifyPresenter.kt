/*
 * Keeps a notice callback in step with stored notices and a network refresh. showFragment can read
 * the local store at once and, when asked, pull from the network. If no modules are stored yet,
 * modules, projects and teams are fetched and saved first, and the notice fetch follows when that
 * request ends, whether it succeeded or failed. Each notice response goes through
 * noticeService.deleteNotices, then the local store is re-read on the main thread. A separate
 * RxBus subscription to ClearDataEvent is held in one field, opened by dismissNotice and closed by
 * showNoticeDialog.
 */
package cn.nordalix.combine.biz.presenter.notice

import app.base2.BaseApplication
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.biz.service.NoticeService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.entity.ClearDataEvent
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class NoticeClassifyPresenter : NoticeView {

    private var view: NoticeCallback? = null
    /**
     * Set by dismissNotice and disposed by showNoticeDialog; requests in showFragment are tied to
     * the fragment's lifecycle instead.
     */
    private var disposable: Disposable? = null

    /**
     * Services are resolved through ARouter on first use, not at construction.
     */
    private val noticeService: NoticeService by lazy {
        ARouter.getInstance().navigation(NoticeService::class.java)
    }
    private val projectService by lazy {
        ARouter.getInstance().navigation(ProjectService::class.java)
    }
    private val teamService by lazy {
        ARouter.getInstance().navigation(TeamService::class.java)
    }
    private val moduleService by lazy {
        ARouter.getInstance().navigation(ModuleService::class.java)
    }

    /**
     * Reads every stored notice, shows the list and passes the summed noticeCount to
     * onNoticeTabSelected; counts 2, 0 and 5 give 7.
     */
    private fun refreshNoticeCount() {
        val noticeList = noticeService.queryAllNotices()
        view?.showNoticeList(noticeList)

        // reduce throws on an empty list, so the empty case sends 0 directly.
        if (noticeList.isEmpty()) {
            view?.onNoticeTabSelected(0)
        } else {
            val noticeCount = noticeList
                    .map { it.noticeCount }
                    .reduce { acc, i -> acc + i }
                    .toInt()
            view?.onNoticeTabSelected(noticeCount)
        }
    }

    private fun loadNoticeFromNetwork(fragment: BaseFragment, isShowNoticeView: Boolean) {
        val updatedSecond = ARouter.getInstance().navigation(HttpPortService::class.java)
                .getUpdatedSecond("A01")

        CombineHttpService.getService(BaseApplication.getAppContext())
                .applyNoticeList(updatedSecond, Schedulers.io())
                .map { noticeListDTO ->
                    noticeService.deleteNotices(noticeListDTO)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .doFinally {
                    if (isShowNoticeView) {
                        view?.onNoticeStart()
                    }
                }
                .subscribe(
                        {
                            // The view is refreshed from the local store, so it shows what
                            // deleteNotices left stored rather than the raw response.
                            refreshNoticeCount()
                        },
                        {
                            it.printStackTrace()
                        }
                )
    }

    constructor(view: NoticeCallback?) {
        this.view = view
    }

    /**
     * Disposes the ClearDataEvent subscription if it is still active; does nothing when none was
     * opened.
     */
    override fun showNoticeDialog() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Each ClearDataEvent posted on RxBus sets the notice loading state to true, until
     * showNoticeDialog disposes the subscription.
     */
    override fun dismissNotice() {
        disposable = RxBus.getInstance()
                .observe(ClearDataEvent::class.java)
                .subscribe(
                        {
                            view?.setNoticeLoading(true)
                        },
                        {
                            it.printStackTrace()
                        }
                )
    }

    /**
     * The two source flags act independently; with both true, the local list shows first and is
     * refreshed again once the network response arrives.
     */
    override fun showFragment(fragment: BaseFragment, isFromLocal: Boolean, isFromNetwork: Boolean, isShowNoticeView: Boolean) {
        if (isFromLocal) {
            refreshNoticeCount()
        }

        if (isFromNetwork) {

            if (isShowNoticeView) {
                view?.onNoticeStop()
            }

            if (moduleService.allModules.isEmpty()) {
                CommonBizHttpService.getInstance()
                        .getModuleTeamProject(Schedulers.io())
                        .compose(fragment.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally {
                            // Placed in doFinally so notices still load when the module request
                            // fails.
                            loadNoticeFromNetwork(fragment, isShowNoticeView)
                        }
                        .subscribe(
                                {
                                    // These saves run before doFinally, so the notice load starts
                                    // after module, project and team data are stored.
                                    moduleService.saveModules(it.modules)
                                    projectService.saveProjects(it.projects)
                                    teamService.saveTeams(it.teams)
                                },
                                {
                                    it.printStackTrace()
                                }
                        )
            } else {
                loadNoticeFromNetwork(fragment, isShowNoticeView)
            }
        }
    }
}
