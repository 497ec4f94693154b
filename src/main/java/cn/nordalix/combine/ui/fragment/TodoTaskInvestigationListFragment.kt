/*
 * Shows a pull-to-refresh list of investigation tasks and serves as the view side of a presenter.
 * On the first view creation the layout is inflated and cached, the presenter is built with this
 * fragment as its callback, and the list is wired up and loaded. The presenter reports back
 * through hideLoading, showNoTasks and showTodoTaskList. Item taps and swipe gestures are passed
 * on to the presenter rather than handled here.
 */
package cn.nordalix.combine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.todo.TodoInvestigationView
import cn.nordalix.combine.biz.presenter.todo.TodoTaskCallback
import cn.nordalix.combine.biz.presenter.todo.TodoTaskInvestigationListPresenter
import cn.nordalix.combine.entity.todo.TodoTaskInvestigation
import cn.nordalix.combine.ui.adapter.TaskInvestigationAdapter
import cn.nordalix.widget.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter

class TodoTaskInvestigationListFragment : BaseFragment(), TodoTaskCallback {

    /**
     * Cached so that a recreated view reuses the same inflated layout and the setup in
     * onCreateView runs only once.
     */
    private var rootView: View? = null
    private var adapter: TaskInvestigationAdapter? = null
    private var emptyView: View? = null
    /**
     * Assigned in initPresenter. Because it is lateinit, reading it before that throws.
     */
    lateinit var mPresenter: TodoInvestigationView

    private fun initPresenter() {
        mPresenter = TodoTaskInvestigationListPresenter(context!!, this)
    }

    private fun initView() {
        emptyView = LayoutInflater.from(context)
                .inflate(R.layout.layout_empty_list_hint, null, false)
        // Starts with an empty list, so the empty hint view shows until the presenter delivers
        // data through showTodoTaskList.
        adapter = TaskInvestigationAdapter(ArrayList())
        adapter?.setEmptyView(emptyView!!)

        rootView?.findViewById<RecyclerView>(R.id.rv_todo_list)?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.setHasFixedSize(true)


            adapter?.setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
        }

        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
            onRefresh()
        }
        // Initial load. It needs mPresenter to be set already, which is why onCreateView calls
        // initPresenter before initView.
        mPresenter.refreshTodoList()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the item from this fragment's own adapter field, not from the adapter parameter.
        // If the item is null, the presenter is not called.
        val investigation: TodoTaskInvestigation? = this.adapter?.getItem(position) as TodoTaskInvestigation?
        investigation?.let {
            mPresenter.showInvestigation(investigation)
        }
    }

    private fun onRefresh() {
        mPresenter.refreshTodoList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A second onCreateView, for example after the fragment's view was destroyed and
        // recreated, returns the cached view and skips the presenter and list setup.
        if (this.rootView == null) {
            val rootView = inflater.inflate(R.layout.combine_fragment_todo_task_investigation_list, container, false)
            this.rootView = rootView

            initPresenter()
            initView()
        }
        return rootView
    }

    override fun hideLoading() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun showNoTasks() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    override fun showTodoTaskList(taskInvestigationList: ArrayList<TodoTaskInvestigation>) {
        adapter?.setList(taskInvestigationList)
    }

    companion object TodoTaskInvestigationListCompanion {

        /**
         * The arguments bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): TodoTaskInvestigationListFragment {
            val args = Bundle()
            val fragment = TodoTaskInvestigationListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
