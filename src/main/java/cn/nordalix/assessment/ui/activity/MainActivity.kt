/*
 * Shows assessment tasks grouped by a task class chosen from a spinner in the toolbar, with
 * pull-to-refresh and a search box. Ids come from the intent and GroupIdProvider, are registered
 * with AssessmentConfig, and feed MainViewModel through its factory. Control runs in a loop:
 * selectCurrentTaskCls drives selectedTaskCls, whose observer loads the class list and the task
 * list, and the LiveData observers then fill the spinner and adapter. Choosing a class saves its
 * id and re-enters that loop. Search filters the view model's tasks locally and disables refresh
 * while a query is present.
 */
package cn.nordalix.assessment.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import assessment.binding.MainActivityBinding
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.vm.MainViewModel
import cn.nordalix.assessment.biz.vm.MainViewModelFactory
import cn.nordalix.assessment.entity.vo.TaskSectionVO
import cn.nordalix.assessment.ui.adapter.TaskAdapter
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls
import cn.nordalix.widget.spinner.SingleNameSpinner
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route
import app.assessment.util.AssessmentConfig

@Route(path = "/assessment/activity/main")
class MainActivity : TitleActivity() {

    private lateinit var viewBinding: MainActivityBinding
    private lateinit var taskClsSpinner: SingleNameSpinner<AssessmentTaskCls>
    private lateinit var taskAdapter: TaskAdapter
    /**
     * GroupIdProvider runs once, on first access, and the result is then cached for this activity
     * instance, so a later team switch is not seen here.
     */
    private val groupId: Long by lazy(GroupIdProvider)
    private val teamId: Long? by lazy {
        // A missing extra becomes null rather than the sentinel, so the view model and session
        // receive either a real id or nothing.
        val id = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (id != DefaultValues.LONG_INVALID_NUMBER) id else null
    }
    private val projectId: Long? by lazy {
        val id = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (id != DefaultValues.LONG_INVALID_NUMBER) id else null
    }
    /**
     * ViewModelProvider keeps the instance across configuration changes, so the factory's ids are
     * only used when the view model is first created.
     */
    private val mainViewModel: MainViewModel by lazy { ViewModelProvider(this, MainViewModelFactory(groupId, teamId, projectId))[MainViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MainActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Both calls must run before initViews, so the HTTP service and session ids are set up
        // before the observers below start loading data.
        AssessmentConfig.initHttpService(this)
        // 初始化当前会话中需要用到的Id
        AssessmentConfig.setSessionInfo(groupId, teamId, projectId)
        initViews()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initViews() {
        initTaskClsSpinner()
        val layoutInflater = LayoutInflater.from(this)
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_list_hint, null)
        taskAdapter = TaskAdapter(ArrayList())
        taskAdapter.setEmptyView(emptyView)
        taskAdapter.setOnItemClickListener { adapter, view, position: Int ->
            onTaskClick(adapter, view, position)
        }
        viewBinding.rvTaskList.adapter = taskAdapter
        viewBinding.rvTaskList.layoutManager = LinearLayoutManager(this)
        viewBinding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        // Every observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        mainViewModel.taskClsList.observe(this) {
            updateTaskClsSpinner(it)
        }
        mainViewModel.clsLoading.observe(this) {
            toggleLoading(it)
        }
        mainViewModel.taskList.observe(this) {
            updateTaskList(it)
        }
        mainViewModel.taskLoading.observe(this) {
            updateRefreshing(it)
        }
        mainViewModel.selectedTaskCls.observe(this) {
            updateTaskCls(it)
        }
        // Starts the chain: the selectedTaskCls observer reacts to the result and triggers the
        // loads in updateTaskCls.
        mainViewModel.selectCurrentTaskCls()
    }

    private fun onTaskClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Section headers are skipped; only real task rows open TaskDetailActivity.
        val taskVO = taskAdapter.getItem(position) as TaskSectionVO
        if (!taskVO.isHeader) {
            TaskDetailActivity.start(this, taskVO.task.id)
        }
    }

    /**
     * The swipe indicator is cleared right away; during loading, the taskLoading observer controls
     * it through updateRefreshing.
     */
    private fun onRefresh() {
        mainViewModel.selectCurrentTaskCls()
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    private fun initTaskClsSpinner() {
        setTitleText("")
        taskClsSpinner = object : SingleNameSpinner<AssessmentTaskCls>(this) {
            override fun getExpandDownDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_toolbar_arrow_down)
            }

            override fun getExpandUpDrawable(): Drawable {
                return resources.getDrawable(R.drawable.ic_toolbar_arrow_down)
            }

            override fun getSpinnerTextColor(): Int {
                return resources.getColor(R.color.primary_text_color)
            }

            // The spinner only ever receives AssessmentTaskCls items from updateTaskClsSpinner, so
            // this cast holds for its data.
            override fun getItemText(item: Any): String {
                return (item as AssessmentTaskCls).name
            }
        }
        // 选中
        taskClsSpinner.setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
            override fun onSpinnerClick() {
                taskClsSpinner.showDropDown()
            }

            override fun onItemSelected(item: Any, position: Int) {
                selectTaskCls(item as AssessmentTaskCls, position)
            }

            fun selectTaskCls(item: AssessmentTaskCls, i: Int) {
                // The id is saved before reselecting, so selectCurrentTaskCls sees the new class
                // and the observer chain reloads its tasks.
                mainViewModel.saveCurrentTaskClsId(item.task_cls_id)
                mainViewModel.selectCurrentTaskCls()
            }
        })
        taskClsSpinner.setSpinnerTextSize(18)
        taskClsSpinner.setIndicator(true)
        // Placeholder label until updateTaskCls replaces it with the selected class's name.
        taskClsSpinner.setSpinnerText(getString(R.string.assessment_task_cls))
        toolbar.addView(taskClsSpinner)
    }

    private fun updateTaskClsSpinner(list: List<AssessmentTaskCls>) {
        taskClsSpinner.setDataList(list)
    }

    private fun toggleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun updateTaskList(list: MutableList<AssessmentTask>) {
        taskAdapter.refreshData(list)
    }

    private fun updateRefreshing(refreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * With a class selected, its name is shown, its tasks are loaded and the class list is
     * reloaded with false. With none selected, only the class list is loaded, with true. For
     * example, a class with task_cls_id 7 produces loadTaskList(this, 7).
     */
    private fun updateTaskCls(cls: AssessmentTaskCls?) {
        if (cls != null) {
            taskClsSpinner.setSpinnerText(cls.name)
            mainViewModel.loadTaskList(this, cls.task_cls_id)
            mainViewModel.loadTaskClsList(this, false)
        } else {
            mainViewModel.loadTaskClsList(this, true)
        }
    }

    /**
     * The adapter is fed directly from filterTasks without changing taskList, so clearing the
     * query to "" re-enables refresh and shows the full unfiltered result again.
     */
    private fun applyQuery(query: String) {
        // 搜索过程中，禁止下拉刷新功能
        viewBinding.swipeRefreshLayout.isEnabled = TextUtils.isEmpty(query)
        taskAdapter.refreshData(mainViewModel.filterTasks(query).toMutableList())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_action_2, menu)

        val menuItem = menu.findItem(R.id.action_search)
        val searchView = MenuItemCompat.getActionView(menuItem) as SearchView
        searchView.queryHint = resources.getString(R.string.search)
        // Both typing and submitting go through applyQuery, so the list filters live on every
        // keystroke.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                applyQuery(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                applyQuery(query)
                return true
            }
        })
        // The query field is the SearchView's internal search_src_text view; recolouring it makes
        // the text and hint match the toolbar's colours.
        val editText: TextView = searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
        editText.setTextColor(resources.getColor(R.color.primary_text_color))
        editText.setHintTextColor(resources.getColor(R.color.second_text_color))

        return super.onCreateOptionsMenu(menu)
    }
}
