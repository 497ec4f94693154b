package cn.nordalix.combine.ui.fragment

import cn.nordalix.combine.entity.todo.TodoSection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.todo.TodoIssueListPresenter
import cn.nordalix.combine.biz.presenter.todo.TodoIssueView
import cn.nordalix.combine.biz.presenter.todo.TodoListCallback
import cn.nordalix.combine.ui.activity.TodoIssueListActivity
import cn.nordalix.combine.ui.adapter.TodoIssueAdapter
import cn.nordalix.widget.fragment.BaseFragment

class TodoIssueListFragment : BaseFragment(), TodoListCallback {
    private lateinit var todoSectionAdapter: TodoIssueAdapter
    private var rootView: View? = null
    private var emptyView: View? = null
    private var moduleName = ""
    private var planEndOn = DefaultValues.invalidLong
    private var isAccumulate = false
    /**
     * Assigned only in initArguments during the first onCreateView; calling refresh before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: TodoIssueView
    private fun initArguments() {
        moduleName = arguments?.getString("MODULE_NAME") ?: ""
        // A present Bundle without this key gives 0L, not invalidLong; the default applies only
        // when arguments is null.
        planEndOn = arguments?.getLong("PLAN_END_ON") ?: DefaultValues.invalidLong
        isAccumulate = arguments?.getBoolean("IS_ACCUMULATE") ?: false
        // Requires the fragment to be attached, because context is force-unwrapped here.
        mPresenter = TodoIssueListPresenter(context!!, this, moduleName, planEndOn, isAccumulate)
    }

    private fun initViews() {
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint, null, false)
        // Starts empty; rows arrive only through the presenter callbacks below.
        todoSectionAdapter = TodoIssueAdapter(ArrayList())
        todoSectionAdapter.setEmptyView(emptyView!!)
        rootView?.run {
            // If the layout has no rv_todo_list, the list wiring and click handling are skipped.
            val recycleView = findViewById<RecyclerView>(R.id.rv_todo_list) ?: return@run
            with(recycleView) {
                adapter = todoSectionAdapter
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
            }
            todoSectionAdapter.setOnItemClickListener { adapter, _, position ->
                val item = todoSectionAdapter.getTodoIssueAt(adapter, position)
                // A position without an issue returns null, so the tap does nothing and no event
                // is tracked.
                item?.let {
                    mPresenter.showTodoIssue(it)
                    UmengAnalytics.trackEvent(recycleView.context, "USE_TODOLIST_ISSUE_SHORTCUT")
                }
            }
        }
        // Each load-more request goes to presenter.showEmptyView; the footer state is then set by
        // showLoading or clearTodoList.
        todoSectionAdapter.loadMoreModule.setOnLoadMoreListener { mPresenter.showEmptyView() }
        mPresenter.showErrorMessage(moduleName)
        mPresenter.showEmptyView()
    }

    override fun showLoading() {
        todoSectionAdapter.loadMoreModule.loadMoreComplete()
    }

    fun refresh() {
        mPresenter.refreshTodoList()
    }

    /**
     * Appends to the rows already shown, while showTodoTaskList replaces them.
     */
    override fun showTodoList(todoSectionList: ArrayList<TodoSection>) {
        todoSectionAdapter.addData(todoSectionList)
        todoSectionAdapter.notifyDataSetChanged()
    }

    override fun clearTodoList() {
        todoSectionAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun showTodoTaskList(todoSectionList: ArrayList<TodoSection>) {
        todoSectionAdapter.setList(todoSectionList)
    }

    override fun showErrorMessage(title: String) {
        activity?.run {
            if (this is TodoIssueListActivity) {
                this.setTitleText2(title)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is created once and reused, so arguments, the presenter and the adapter are set
        // up only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.combine_fragment_todo_issue_list, container, false)
            initArguments()
            initViews()
        }
        return rootView
    }

    companion object {

        /**
         * The bundle keys must match those read in initArguments, or the fragment falls back to
         * the defaults.
         */
        fun newInstance(moduleName: String, planEndOn: Long, isAccumulate: Boolean): TodoIssueListFragment {
            val fragment = TodoIssueListFragment()
            val bundle = Bundle()
            bundle.putString("MODULE_NAME", moduleName)
            bundle.putLong("PLAN_END_ON", planEndOn)
            bundle.putBoolean("IS_ACCUMULATE", isAccumulate)
            fragment.arguments = bundle
            return fragment
        }
    }
}
