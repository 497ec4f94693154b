/*
 * Shows one project's safety tasks in two lists, a main list and a collapsible out-of-date list,
 * both filled from the SafetyTaskSyncViewModel shared with the host activity. onResume reads the
 * saved project id and passes it to loadProjectTasks. That method records the id, fills both
 * adapters, shows or hides the search box and tells MainActivity whether to show its safety tab.
 * Typed search text goes to the presenter, and clearing the text reloads the project's tasks into
 * the main list. Tapping a row in either list opens CheckTaskActivity for that task.
 */
package cn.nordalix.building.ui.fragment.safety

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.safety.adapter.SafetyTaskListAdapter
import app.binding.SafetyTaskBinding
import app.base2.DefaultValues
import app.building.helper.UserSettingCache
import app.helper.ViewKeyHelper
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.safety.SafetyPhotoView
import cn.nordalix.building.biz.presenter.safety.SafetyTaskView
import cn.nordalix.building.biz.presenter.safety.SearchSafetyTaskPresenter
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.ui.activity.safety.CheckTaskActivity
import cn.nordalix.building.ui.activity.safety.MainActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.SyncEmptyViewHelper
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import common.view.StateView
import java.util.Collections

class SafetyTaskListFragment : BaseFragment(), SafetyTaskView {

    /**
     * Declared as SafetyPhotoView but set to a SearchSafetyTaskPresenter in initPresenter, which
     * runs before initView registers the search watcher that calls it.
     */
    lateinit var mPresenter: SafetyPhotoView

    private lateinit var adapter: SafetyTaskListAdapter
    private lateinit var outOfDateAdapter: SafetyTaskListAdapter

    /**
     * Holds the id last passed to loadProjectTasks; the search watcher reads it both to scope
     * queries and to reload the full list.
     */
    private var projectId: Long? = DefaultValues.invalidLong
    private var emptyView: View? = null

    private var binding: SafetyTaskBinding? = null
    /**
     * Scoped to the activity, so it is the same view model instance the host activity gets, and
     * first use must happen while the fragment is attached.
     */
    private val safetyViewModel: SafetyTaskSyncViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SafetyTaskSyncViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = SafetyTaskBinding.inflate(inflater, group, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initPresenter()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when a project id has been saved; otherwise the lists keep whatever they
        // showed before.
        if (UserSettingCache.getInstance().getSavedProjectId() != null) {
            val savedProjectId = UserSettingCache.getInstance().getSavedProjectId()
            loadProjectTasks(savedProjectId.toLong())
        }
    }

    private fun initPresenter() {
        mPresenter = SearchSafetyTaskPresenter(this)
    }

    private fun initView() {
        val inflater = this.layoutInflater
        emptyView = SyncEmptyViewHelper.createEmptyView(
                inflater, context, R.string.empty_view_sync_task, R.drawable.ic_help_outline
        ) {
            MaterialShowcaseView.resetSingleUse(activity, ViewKeyHelper.getSyncAllButtonKey())
            (hostActivity as StateView).onReset()
        }

        adapter = SafetyTaskListAdapter(ArrayList())
        // Only the main list gets the sync empty view; the search watcher switches it on and off
        // through isUseEmpty.
        adapter.setEmptyView(emptyView!!)
        adapter.setOnItemClickListener { _, _, position -> onTaskItemClick(position) }
        // Turning off change animations stops the cross-fade RecyclerView plays on changed items;
        // the cast assumes the default item animator.
        binding?.taskList?.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            (it.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        outOfDateAdapter = SafetyTaskListAdapter(ArrayList())
        outOfDateAdapter.setOnItemClickListener { _, _, position -> onOutOfDateItemClick(position) }
        binding?.outOfDateTaskList?.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = outOfDateAdapter
            (it.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Blank or whitespace-only text shows the project's tasks as queried, without
                // getSortedTasks, and hides the empty view so clearing the search does not show
                // the sync prompt.
                if (text.trim().isEmpty()) {
                    mPresenter.hidePhotoLoading()
                    showTasks(safetyViewModel.queryTasksByProject(projectId!!))
                    adapter.isUseEmpty = false
                } else {
                    // Non-blank text goes to the presenter with the current project id, and the
                    // empty view is enabled so a search with no matches shows it.
                    mPresenter.savePhoto(projectId!!, text.toString())
                    adapter.isUseEmpty = true
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        binding?.outOfDateStateText?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)

            // The list's own visibility is the toggle state, so a visible list collapses on click
            // and a hidden one expands.
            val show = binding?.outOfDateTaskList?.visibility == View.VISIBLE
            if (show) {
                collapseOutOfDateSection()
            } else {
                expandOutOfDateSection()
            }
        }
    }

    /**
     * Replaces only the main list; the out-of-date list keeps its contents.
     */
    override fun showTasks(taskList: List<SafetyTask>) {
        adapter.setList(taskList)
    }

    /**
     * Empties both lists and hides the header, and collapsing also resets the header text and
     * arrow so the next load starts collapsed.
     */
    fun clearTaskLists() {
        adapter.setList(Collections.emptyList())
        outOfDateAdapter.setList(Collections.emptyList())
        binding?.outOfDateStateText?.visibility = View.GONE
        collapseOutOfDateSection()
    }

    fun loadProjectTasks(projectId: Long) {
        this@SafetyTaskListFragment.projectId = projectId

        val taskList = safetyViewModel.queryTasksByProject(projectId)
        val invalidProjectIdLong = DefaultValues.invalidLong
        // Because && binds tighter than ||, search is hidden when the id equals the invalid value
        // or the project has no tasks; for example, a valid id with zero tasks still hides it.
        if (invalidProjectIdLong != null && projectId == invalidProjectIdLong || taskList.isEmpty()) {
            binding?.searchInput?.visibility = View.GONE
        } else {
            binding?.searchInput?.visibility = View.VISIBLE
        }

        // Both lists come from the same query: the main adapter gets the sorted tasks and the
        // out-of-date adapter gets the filtered ones.
        val sortedTaskList = safetyViewModel.getSortedTasks(taskList)
        val filteredTaskList = safetyViewModel.getFilteredTasks(taskList)

        adapter.setList(sortedTaskList.toMutableList())
        outOfDateAdapter.setList(filteredTaskList.toMutableList())

        // Shows the header only when there are out-of-date tasks; it leaves the list's expanded or
        // collapsed state as it was.
        binding?.outOfDateStateText?.visibility = if (!ListUtil.isEmpty(filteredTaskList)) View.VISIBLE else View.GONE

        // Any task that needs an update or has overdue items
        var isShowSave = false
        // Stops at the first task that needs an update or has overdue items; for example, if the
        // second of three tasks needs an update, the flag is true after two checks, and an empty
        // list leaves it false.
        for (task in taskList) {
            if (task.need_update || (task.over_time_todo_objs != null && !ListUtil.isEmpty(task.over_time_todo_objs))) {
                isShowSave = true
                break
            }
        }
        // Only MainActivity hosts get the safety tab update; other hosts are skipped.
        if (activity is MainActivity) {
            (activity as MainActivity).setSafetyTabVisible(isShowSave)
        }
    }

    /**
     * getItemOrNull returns null for a position outside the list, and then nothing opens; link_id
     * is converted to Long for the launch.
     */
    private fun onTaskItemClick(position: Int) {
        val task = adapter.getItemOrNull(position)
        if (task != null) {
            CheckTaskActivity.start(hostActivity, task.project_id, task.task_id, task.link_id.toLong())
        }
    }

    /**
     * The position counts within the out-of-date adapter's own list, not the main list.
     */
    private fun onOutOfDateItemClick(position: Int) {
        val task = outOfDateAdapter.getItemOrNull(position)
        if (task != null) {
            CheckTaskActivity.start(hostActivity, task.project_id, task.task_id, task.link_id.toLong())
        }
    }

    private fun collapseOutOfDateSection() {
        binding?.outOfDateTaskList?.visibility = View.GONE
        binding?.outOfDateStateText?.text = resources.getText(R.string.building_out_of_date_task_expand)
        // setBounds is needed because setCompoundDrawables draws with the drawable's existing
        // bounds; context!! requires the fragment to be attached.
        val drawable: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.ic_black_expand_down)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding?.outOfDateStateText?.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Mirrors collapseOutOfDateSection, using the close text and the upward arrow.
     */
    private fun expandOutOfDateSection() {
        binding?.outOfDateTaskList?.visibility = View.VISIBLE
        binding?.outOfDateStateText?.text = resources.getText(R.string.building_out_of_date_task_close)
        val drawable: Drawable? = ContextCompat.getDrawable(context!!, R.drawable.ic_black_expand_up)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding?.outOfDateStateText?.setCompoundDrawables(null, null, drawable, null)
    }

    companion object {

        /**
         * Holds the class's simple name, which getTagName returns.
         */
        val TAG = SafetyTaskListFragment::class.java.simpleName

        fun getTagName(): String {
            return TAG
        }
    }
}
