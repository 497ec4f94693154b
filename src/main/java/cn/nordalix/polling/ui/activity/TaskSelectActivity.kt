/*
 * Lets the user pick a polling task from grouped sections and returns the chosen id to the caller.
 * TaskSelectPresenter does the loading: with a network it refreshes the list, and otherwise a
 * no-network dialog appears and the tasks the presenter already holds are shown. The presenter
 * reports back through the TaskListView methods: loading indicators, showTasks to fill the
 * adapter, and showTaskDetail to finish with the result. Ids saved in PreferenceStore decide which
 * group is marked as selected and which group is opened after each list update.
 */
package cn.nordalix.polling.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.task.TaskListContract
import cn.nordalix.polling.biz.presenter.task.TaskListView
import cn.nordalix.polling.biz.presenter.task.TaskSelectPresenter
import cn.nordalix.polling.entity.vo.TaskSection
import cn.nordalix.polling.ui.adapter.TaskClickListener
import cn.nordalix.polling.ui.adapter.TaskGroupAdapter
import cn.nordalix.util.common.NetworkUtil
import app.base2.DefaultValues
import polling.binding.TaskSelectBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

class TaskSelectActivity : TitleActivity(), TaskListView {

    /**
     * Set in onCreate; every later use goes through safe calls, so view work is skipped while it
     * is null.
     */
    private var binding: TaskSelectBinding? = null

    lateinit var mPresenter: TaskListContract
    private lateinit var mTaskAdapter: TaskGroupAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TaskSelectBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setTitleRes(R.string.select_task)

        // The order matters: the network check below calls mPresenter, and the offline branch
        // calls showTasks, which needs mTaskAdapter to exist.
        initPresenter()
        initRecyclerView()

        if (NetworkUtil.isNetworkConnected(activity)) {
            mPresenter.refreshList()
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            showTasks(mPresenter.getTasks())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls onDone on the presenter when the screen is destroyed.
        mPresenter.onDone()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initPresenter() {
        mPresenter = TaskSelectPresenter(this, this)
    }

    private fun initRecyclerView() {
        mTaskAdapter = TaskGroupAdapter(mutableListOf())
        val emptyView = LayoutInflater.from(this).inflate(R.layout.base_layout_empty_data, null)
        mTaskAdapter.setEmptyView(emptyView)

        binding?.rvTaskList?.isNestedScrollingEnabled = false
        binding?.rvTaskList?.layoutManager = LinearLayoutManager(this)
        binding?.rvTaskList?.adapter = mTaskAdapter

        // A tapped task is only passed to the presenter when online; offline, the tap just shows
        // the dialog again.
        mTaskAdapter.setOnTaskClickListener(object : TaskClickListener {
            override fun onTaskClick(task: PollingTask) {
                if (NetworkUtil.isNetworkConnected(activity)) {
                    mPresenter.saveTask(task)
                } else {
                    DialogUtils.showNoNetworkDialog(activity)
                }
            }
        })
    }

    private fun setActivityTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title)
        }
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(activity)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Hands back the id as the "TASK_ID" extra with RESULT_OK and closes; the caller receives it
     * in onActivityResult under request code 108.
     */
    override fun showTaskDetail(taskId: Long) {
        Intent().apply {
            putExtra("TASK_ID", taskId)
            setResult(RESULT_OK, this)
            finish()
        }
    }

    override fun showTasks(sectionList: MutableList<TaskSection>) {
        // A stored id marks the selected group in the adapter, while the invalid-number sentinel
        // clears the mark by passing null.
        val taskId = PreferenceStore.getInstance().getUserLong("polling_task_id", DefaultValues.LONG_INVALID_NUMBER)
        if (taskId != DefaultValues.LONG_INVALID_NUMBER) {
            mTaskAdapter.setSelectedTaskGroupId(taskId)
        } else {
            mTaskAdapter.setSelectedTaskGroupId(null)
        }
        // Sections must be set before scrolling, because scrollToSelectedGroup searches
        // mTaskAdapter.data.
        mTaskAdapter.setSections(sectionList)
        scrollToSelectedGroup()
    }






    private fun scrollToSelectedGroup() {
        val taskGroupId = PreferenceStore.getInstance().getUserLong("polling_task_group_id")
        // For example, with section group ids [5, 9, 12] and a stored id of 9, the loop stops at
        // position 1; if nothing matches, it stays -1 and nothing is opened.
        var position = -1
        for ((index, section) in mTaskAdapter.data.withIndex()) {
            if (section.taskGroup?.id == taskGroupId) {
                position = index
                break
            }
        }
        if (position > -1 && position < mTaskAdapter.data.size) {
            val selectedPosition = position
            // Once the list is laid out, show the saved group's name and open that group
            binding?.rvTaskList?.post {
                val taskGroup = mPresenter.getTaskGroup(taskGroupId)
                setActivityTitle(taskGroup?.name)
                mTaskAdapter.getViewByPosition(selectedPosition, R.id.ll_task_group)?.performClick()
            }
        }
    }
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, TaskSelectActivity::class.java)
            // Request code 108 is how the caller recognises the result sent by showTaskDetail.
            activity.startActivityForResult(intent, 108)
        }
    }

}
