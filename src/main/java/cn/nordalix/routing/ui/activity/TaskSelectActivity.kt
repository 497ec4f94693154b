/*
 * Lets the user pick a routing task and hands its id back to the calling activity. On create it
 * asks the presenter to pull the task list when online; offline it shows a no-network dialog and
 * passes presenter.getAllGroups() straight to showTaskList. showTaskList loads the groups into a
 * spinner added to the toolbar and preselects one. Picking a group calls presenter.removeGroup
 * with its id, and the TaskListView callback updateTaskList fills the list. Tapping a task while
 * online finishes with RESULT_OK and the id under TASK_ID. initPresenter must run before initViews
 * and the pull, because both use presenter.
 */
package cn.nordalix.routing.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import routing.binding.TaskSelectBinding
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.presenter.task.TaskGroupView
import cn.nordalix.routing.biz.presenter.task.TaskListView
import cn.nordalix.routing.biz.presenter.task.TaskSelectPresenter
import cn.nordalix.routing.ui.adapter.TaskAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.spinner.SingleNameSpinner
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter

class TaskSelectActivity : TitleActivity(), TaskListView {
    private var binding: TaskSelectBinding? = null
    /**
     * Declared as TaskGroupView but built as TaskSelectPresenter, with this activity passed as
     * both constructor arguments.
     */
    lateinit var presenter: TaskGroupView
    private lateinit var groupSpinner: SingleNameSpinner<RoutingTaskGroup>
    private lateinit var taskAdapter: TaskAdapter
    /**
     * Seeded in initPresenter from the user preference routing_task_group_id. showTaskList uses it
     * to preselect that group, and it is replaced whenever the user picks a group.
     */
    private var selectedGroup: RoutingTaskGroup? = null

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = TaskSelectBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.select_task)
        initPresenter()
        initViews()
        // Offline, the groups the presenter already holds are shown straight away instead of being
        // pulled.
        if (NetworkUtil.isNetworkConnected(activity)) {
            presenter.applyPullTaskList(this)
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            showTaskList(presenter.getAllGroups())
        }
    }

    private fun initPresenter() {
        this.presenter = TaskSelectPresenter(this, this)
        val groupId = PreferenceStore.getInstance()
            .getUserLong("routing_task_group_id")
        selectedGroup = presenter.findGroupById(groupId)
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(this)
        // The header stays above the task rows. Its hint first asks the user to pick a group and
        // switches to the no-task text once a group is chosen.
        val headerView = inflater.inflate(R.layout.layout_empty_list_hint, null)
        val tvHint: TextView = headerView.findViewById(R.id.tv_hint)
        tvHint.setText(R.string.please_select_task_group)
        taskAdapter = TaskAdapter(ArrayList()).apply {
            addHeaderView(headerView)
        }
        binding?.rvTaskList?.isNestedScrollingEnabled = false
        binding?.rvTaskList?.layoutManager = LinearLayoutManager(this)
        binding?.rvTaskList?.adapter = taskAdapter
        taskAdapter.setOnItemClickListener { adapter, view, position ->
            onTaskItemClick(adapter, view, position)
        }
        this.groupSpinner = object : SingleNameSpinner<RoutingTaskGroup>(this) {
            override fun getSpinnerTextColor(): Int {
                return resources.getColor(R.color.primary_text_color)
            }

            override fun getItemText(item: Any): String {
                return (item as RoutingTaskGroup).name
            }
        }.apply {
            setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
                override fun onSpinnerClick() {
                    groupSpinner.showDropDown()
                }

                override fun onItemSelected(item: Any, position: Int) {
                    selectGroup(item as RoutingTaskGroup, position)
                }

                // Remembers the group so later showTaskList calls keep it selected, then passes
                // its id to the presenter.
                fun selectGroup(item: RoutingTaskGroup, position: Int) {
                    selectedGroup = item
                    tvHint.setText(R.string.routing_no_task)
                    presenter.removeGroup(item.id)
                }
            })
        }
        groupSpinner.setChangeSpinnerText(false)
        groupSpinner.setSpinnerText(getString(R.string.routing_task_group))
        groupSpinner.setIndicator(false)
        groupSpinner.setPadding(50,20,50,20)
        val param = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.RIGHT
        )

        // Placed at the right end of the toolbar, at full toolbar height.
        toolbar.addView(groupSpinner, param)
    }

    private fun onTaskItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Checked on every tap. Offline, the dialog is shown and the activity stays open without a
        // result.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }
        val id = taskAdapter.getTask(position).id
        finishWithTaskId(id)
    }

    /**
     * showEmpty and hideEmpty show and dismiss the shared loading dialog rather than an
     * empty-state view.
     */
    override fun showEmpty() {
        LoadingDialogManager.getInstance().showLoading(activity)
    }

    override fun hideEmpty() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_action_2, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = MenuItemCompat.getActionView(item) as SearchView
        searchView.queryHint = resources.getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke and every submit sends the upper-cased text to the presenter, so
                // the filter is always given upper case.
                presenter.setGroupName(newText.uppercase())
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                presenter.setGroupName(query.uppercase())
                return true
            }
        })
        // Found by appcompat's search text view id, so the query and hint colours can be set.
        val searchAutoComplete: SearchView.SearchAutoComplete =
            searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        searchAutoComplete.setTextColor(resources.getColor(R.color.primary_text_color))
        searchAutoComplete.setHintTextColor(resources.getColor(R.color.second_text_color))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the presenter is told the page is finished last.
        presenter.onDone()
    }

    fun finishWithTaskId(taskId: Long) {
        val intent = Intent()
        intent.putExtra("TASK_ID", taskId)
        // Together with TASK_ID, the caller receives this result under request code 108 from
        // start.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showTaskList(taskGroups: List<RoutingTaskGroup>) {
        // An empty list only shows a toast and leaves the spinner's old data in place.
        if (ListUtil.isEmpty(taskGroups)) {
            ToastUtils.showToast(this, R.string.routing_no_task_group)
        } else {
            groupSpinner.setDataList(taskGroups)
            // With exactly one group, it is selected without asking. With several groups, the one
            // whose id matches selectedGroup is selected; for example, a stored id 7 at index 2
            // selects position 2. With several groups and no stored group, the drop-down opens. If
            // selectedGroup is set but no id matches, nothing is selected.
            if (taskGroups.size == 1) {
                groupSpinner.selectItem(0)
            } else if (selectedGroup != null) {
                taskGroups.indices
                    .filter { selectedGroup?.id == taskGroups[it].id }
                    .forEach { position ->
                        groupSpinner.selectItem(position)
                    }
            } else {
                groupSpinner.showDropDown()
            }
        }
    }

    override fun updateTaskList(taskList: MutableList<RoutingTask>) {
        // The stored task id is marked in the list. When the preference holds the invalid default,
        // no task is marked. The selection is set before refreshData so the new rows are drawn
        // with it.
        val selectedTaskId = PreferenceStore.getInstance()
            .getUserLong("routing_task_id",
                DefaultValues.LONG_INVALID_NUMBER)
        if (selectedTaskId != DefaultValues.LONG_INVALID_NUMBER) {
            taskAdapter.selectedTaskId = selectedTaskId
        } else {
            taskAdapter.selectedTaskId = null
        }
        taskAdapter.refreshData(taskList)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, TaskSelectActivity::class.java),
                108)
        }
    }
}
