/*
 * Shows a project's notice tasks; ARouter routes here with stat_id, stat_time and PROJECT_ID
 * extras. onCreate builds a TaskSyncPresenterImpl, which calls setPresenter, and then starts the
 * request. The result arrives in showTaskList. The list is split into buckets by event_type, and
 * the buckets decide which of two fragments is added or shown in the content container while the
 * other is hidden. Loading calls are posted to the UI thread, where hideLoading opens the
 * LoadingDialogManager dialog and showLoading dismisses it.
 */
package cn.nordalix.schedule.notice.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base3.TitleActivity
import cn.nordalix.schedule.ModuleHelper
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.NoticeTask
import cn.nordalix.schedule.notice.presenter.TaskListView
import cn.nordalix.schedule.notice.presenter.TaskNoticeLauncher
import cn.nordalix.schedule.notice.presenter.TaskSyncPresenterImpl
import cn.nordalix.schedule.notice.ui.fragment.DailyNoticeFrg
import cn.nordalix.schedule.notice.ui.fragment.NoticeSingleFrg
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager
import app.schedule.ResourceUtils

@Route(path = "/schedule/activity/notice_list")
class NoticeListAct : TitleActivity(), TaskListView {
    /**
     * Null until the presenter reports a list.
     */
    private var taskList: ArrayList<NoticeTask>? = null
    /**
     * Buckets for event_type 1 to 6. They are fields and are not cleared, so a second showTaskList
     * call adds to the entries left by the first.
     */
    private val typeOneTasks = arrayListOf<NoticeTask>()
    private val typeTwoTasks = arrayListOf<NoticeTask>()
    private val typeThreeTasks = arrayListOf<NoticeTask>()
    private val typeFourTasks = arrayListOf<NoticeTask>()
    private val typeFiveTasks = arrayListOf<NoticeTask>()
    private val typeSixTasks = arrayListOf<NoticeTask>()
    /**
     * Created on first need and then kept, so later calls reuse the same instances.
     */
    private var dailyFrg: DailyNoticeFrg? = null
    private var singleFrg: NoticeSingleFrg? = null
    private var statId: String = ""
    private var statTime: Long = 0
    private var projectId: Long = 0

    private var presenter: TaskNoticeLauncher? = null

    override fun showTaskList(taskIdList: ArrayList<*>) {
        // Unchecked cast of whatever list the presenter received from TaskSyncManager.
        this.taskList = taskIdList as java.util.ArrayList<NoticeTask>?
        showNoticeFragment()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitle()
        initData()
    }

    private fun setupTitle() {
        setTitleText(ResourceUtils.getString(R.string.schedule_act_notice_title, context))
    }

    private fun initData() {
        ModuleHelper.refreshServiceAuth()
        statId = intent.getStringExtra("stat_id") ?: ""
        statTime = intent.getLongExtra("stat_time", 0)
        projectId = intent.getLongExtra("PROJECT_ID", 0)
        // The presenter registers itself through setPresenter
        TaskSyncPresenterImpl(this)
        presenter?.launchTaskNotice(this, projectId, statId)
    }


    /**
     * Any task of type 4, 5 or 6 selects DailyNoticeFrg, which gets the whole list, types 1 to 3
     * included. Otherwise NoticeSingleFrg gets the first non-empty bucket of types 1, 2 and 3, in
     * that order, along with its TYPE. Example: types [2, 5] send both tasks to DailyNoticeFrg;
     * types [3, 2] give TYPE 2 with one task. Event types outside 1 to 6 fall into no bucket.
     */
    private fun showNoticeFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        taskList?.forEach {
            when (it.event_type) {
                1 -> {
                    typeOneTasks.add(it)
                }
                2 -> {
                    typeTwoTasks.add(it)
                }
                3 -> {
                    typeThreeTasks.add(it)
                }
                4 -> {
                    typeFourTasks.add(it)
                }
                5 -> {
                    typeFiveTasks.add(it)
                }
                6 -> {
                    typeSixTasks.add(it)
                }
            }
        }
        if (typeFourTasks.size > 0 || typeFiveTasks.size > 0 || typeSixTasks.size > 0) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("TASK_LIST", taskList)
            bundle.putLong("PROJECT_ID", projectId)
            if (null == dailyFrg) {
                dailyFrg = DailyNoticeFrg.newInstance()
            }
            dailyFrg?.arguments = bundle
            // The isAdded and tag checks stop a repeat call from adding a second copy; a fragment
            // that is already added only gets new arguments and is shown.
            if (dailyFrg != null && !dailyFrg!!.isAdded && manager.findFragmentByTag("DAILY_NOTICE") == null) {
                transaction.add(cn.nordalix.widget.R.id.content_container, dailyFrg!!, "DAILY_NOTICE")
            }
            singleFrg?.let {
                transaction.hide(it)
            }
            dailyFrg?.let {
                transaction.show(it)
            }
        } else {
            // When no bucket of types 1 to 3 has tasks, as with the empty list sent for project id
            // 0, the bundle holds only PROJECT_ID and no TYPE.
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            if (typeOneTasks.size > 0) {
                run {
                    bundle.putInt("TYPE", 1)
                    bundle.putParcelableArrayList("TASK_LIST", typeOneTasks)
                }
            } else if (typeTwoTasks.size > 0) {
                bundle.putInt("TYPE", 2)
                bundle.putParcelableArrayList("TASK_LIST", typeTwoTasks)
            } else if (typeThreeTasks.size > 0) {
                bundle.putInt("TYPE", 3)
                bundle.putParcelableArrayList("TASK_LIST", typeThreeTasks)
            }
            if (null == singleFrg) {
                singleFrg = NoticeSingleFrg.newInstance()
            }
            singleFrg?.arguments = bundle
            if (singleFrg != null && !singleFrg!!.isAdded && manager.findFragmentByTag("NOTICE_SINGE") == null) {
                transaction.add(cn.nordalix.widget.R.id.content_container, singleFrg!!, "NOTICE_SINGE")
            }
            dailyFrg?.let {
                transaction.hide(it)
            }
            singleFrg?.let {
                transaction.show(singleFrg!!)
            }
        }
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rows' feedback dialogs take their photos in onActivityResult, from fragments at any depth.
        fun handOn(fragments: List<Fragment>): Unit = fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
            handOn(it.childFragmentManager.fragments)
        }
        // Visits each fragment and then its child fragments, depth-first.
        handOn(supportFragmentManager.fragments)
    }

    override fun setPresenter(presenter: TaskNoticeLauncher) {
        this.presenter = presenter
    }

    private fun dismissLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showLoading() {
        // Posting keeps the dialog on the UI thread whatever thread calls in; runOnUiThread runs
        // it at once when the caller is already on that thread.
        runOnUiThread(Runnable {
            dismissLoading()
        })
    }

    override fun hideLoading() {
        runOnUiThread(Runnable {
            notifyActivityReady()
        })

    }

    private fun notifyActivityReady() {
        LoadingDialogManager.getInstance().showLoading(this)
    }
}
