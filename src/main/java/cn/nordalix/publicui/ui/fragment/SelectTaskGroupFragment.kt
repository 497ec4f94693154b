package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import taskgroupselect.CategoryManager
import app.filter.ListProcessor
import taskgroupselect.SelectTaskGroupView
import com.jakewharton.rxbinding2.widget.RxTextView
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupSection
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.TaskGroupSectionAdapter
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import keyboard.KeyboardUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration

class SelectTaskGroupFragment : BaseFragment(), SelectTaskGroupView {

    var taskSelectListener: TaskSelectListener? = null

    /**
     * Assigned in initPresenter. Because it is typed on Any, the input list and the returned
     * sections are cast at each call.
     */
    lateinit var presenter: ListProcessor<Any>

    private var adapter: TaskGroupSectionAdapter? = null

    private val taskGroupList: ArrayList<TodoTaskGroupInfo> by lazy {
        // Falls back to an empty list when no groups were passed, so process never receives null
        // for the list.
        arguments?.getParcelableArrayList<TodoTaskGroupInfo>("task_group_array_list") ?: ArrayList<TodoTaskGroupInfo>()
    }

    private var rootView: View? = null

    companion object {
        fun newInstance(taskGroupList: ArrayList<TodoTaskGroupInfo>?): SelectTaskGroupFragment {
            return SelectTaskGroupFragment().apply {
                arguments = Bundle().apply {
                    // A null list leaves the key out, and taskGroupList then turns that into an
                    // empty list.
                    taskGroupList?.let { putParcelableArrayList("task_group_array_list", it) }
                }
            }
        }
    }

    /**
     * The view is cached in rootView, so the presenter, adapter and search subscription are set up
     * once per fragment instance. initPresenter must precede initViews, which calls process
     * directly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_task_group, container, false)
            initPresenter()
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        adapter = TaskGroupSectionAdapter(null).apply {
            setOnItemClickListener { baseAdapter, _, i ->
                // Only entries carrying task info are selectable
                (baseAdapter.getItem(i) as TodoTaskGroupSection).taskInfo?.let { taskInfo ->
                    taskSelectListener?.onTaskSelected(taskInfo)
                    // Rows whose taskInfo is null are ignored: no callback is made and the
                    // keyboard stays open.
                    KeyboardUtils.hideSoftInput(requireContext(), rootView)
                }
            }
        }

        rootView?.findViewById<RecyclerView>(R.id.rv_task_group_list)?.let {
            it.addItemDecoration(DividerItemDecoration(it.context))
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // Re-filter the task groups whenever the search text changes
        rootView?.findViewById<ClearableEditText>(R.id.et_search)?.let {
            // The keyword is always processed against the complete, unchanged taskGroupList, so
            // each search starts from the full set rather than from the previous result.
            RxTextView.textChanges(it)
                .subscribeOn(AndroidSchedulers.mainThread())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap { keyword ->
                    Observable.just(presenter.process(keyword.toString(), taskGroupList as List<Any>))
                            .subscribeOn(Schedulers.newThread())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<Any>())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(sections: Any) {
                        showTaskGroups(sections as List<TodoTaskGroupSection>)
                    }

                    override fun onError(e: Throwable) {
                        // Errors are only logged; nothing is shown to the user.
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }
                })
        }

        // Runs process on the main thread with a null keyword, so the list has content before the
        // first throttled search result arrives.
        showTaskGroups(presenter.process(null, taskGroupList as List<Any>) as List<TodoTaskGroupSection>)
    }

    private fun initPresenter() {
        presenter = CategoryManager(this)
    }

    fun showTaskGroups(data: List<TodoTaskGroupSection>) {
        // adapter is nullable, so a call before initViews does nothing.
        adapter?.setList(data)
    }

    interface TaskSelectListener {
        /**
         * Called with the task info of a tapped row. The soft keyboard is hidden afterwards.
         */
        fun onTaskSelected(taskInfo: TodoTaskInGroupInfo)
    }

}
