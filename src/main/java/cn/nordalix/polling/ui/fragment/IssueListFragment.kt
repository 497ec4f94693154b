/*
 * Shows a polling task's issues in a list with pinned sections and opens an issue's detail screen
 * when one is tapped. On the first view creation it builds a PollingTaskPresenterImpl and finds
 * the task, either from the arguments or from MainActivity's current task. It then fills roleList
 * through that presenter. The adapter starts with an empty list and receives the same presenter,
 * and refreshing and filtering are delegated to it. When the view is destroyed, the presenter is
 * finished.
 */
package cn.nordalix.polling.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.config.IssueListRefreshConfig
import cn.nordalix.polling.entity.vo.IssuePinnedSectionVO
import cn.nordalix.polling.ui.activity.IssueDetailActivity
import cn.nordalix.polling.ui.activity.MainActivity
import cn.nordalix.polling.ui.adapter.IssuePinnedSectionAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.LoadRecycleViewDataAsync
import app.base2.DefaultValues
import app.polling.IssueCallback
import app.polling.PollingDataService
import app.polling.PollingTaskPresenterImpl
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.name.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter

class IssueListFragment : BaseFragment(), IssueCallback {
    /**
     * This is kept across view recreation, so the layout is inflated and initialised only once per
     * fragment instance. Later onCreateView calls return the same view.
     */
    private var rootView: View? = null
    lateinit var mPresenter: PollingDataService
    private var adapter: IssuePinnedSectionAdapter? = null
    private var task: PollingTask? = null
    /**
     * Filled by loadIssues. It is handed by reference, not copied, to the TaskInfoBO built when a
     * detail screen is opened.
     */
    private val roleList = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.polling_fragment_issue_list, container, false)
            initData()
            initRecyclerView()
        }
        return rootView
    }

    /**
     * Replaces roleList with what listIssuesByTask returns for the current user and task. A null
     * task id leaves the list as it was.
     */
    private fun loadIssues(taskId: Long?) {
        if (taskId == null) {
            return
        }
        val userId = UserSession.getInstance().userId
        roleList.clear()
        roleList.addAll(mPresenter.listIssuesByTask(userId, taskId))
    }

    override fun onIssuesChanged(taskId: Long, startPosition: Long, addNew: Boolean, categoryKey: List<String>) {

    }

    override fun onIssueSaved(topCategoryName: String, issueCount: Int, taskId: Long, startPosition: Long, addNew: Boolean, categoryKey: List<String>) {

    }

    /**
     * A TASK_ID argument is preferred. Bundle.getLong returns 0 for a missing key, so 0 and the
     * invalid default both fall through to MainActivity's selected task. If neither source gives a
     * task, task keeps its previous value.
     */
    private fun loadTaskFromArguments() {
        arguments?.let {
            val id = it.getLong("TASK_ID")
            if (id != 0L && id != DefaultValues.invalidLong) {
                task = mPresenter.getTask(id)
                return
            }
        }

        // Fall back to the task currently selected in the main screen
        val activity = activity
        if (activity is MainActivity) {
            (activity as MainActivity).taskInfo?.let {
                task = mPresenter.getTask(it.taskId)
            }
        }
    }

    private fun initData() {
        // The presenter must exist before the task lookup, because both loadTaskFromArguments and
        // loadIssues go through it.
        mPresenter = PollingTaskPresenterImpl(this)
        mPresenter.setCallback(this)
        loadTaskFromArguments()
        loadIssues(task?.id)
    }

    private fun initRecyclerView() {
        val recyclerView = rootView?.findViewById<View>(R.id.rv_issue_list) as? RecyclerView
                ?: return
        // Requires the fragment to be attached to an activity.
        val context = activity!!
        val dataList = ArrayList<IssuePinnedSectionVO>()
        adapter = IssuePinnedSectionAdapter(context, dataList, mPresenter)
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)

        adapter?.setOnItemClickListener { baseQuickAdapter, view, position -> openIssueDetail(baseQuickAdapter, view, position) }
        recyclerView.addOnScrollListener(ImageLoader.createScrollListener())
    }

    private fun openIssueDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item, or an item whose polling issue has no uuid, opens nothing.
        val item = this.adapter?.getItem(position) as IssuePinnedSectionVO?
                ?: return

        val uuid = item.pollingIssue?.uuid
                ?: return

        // Tries the task lookup again in case initData found no task, for example when no argument
        // was given and MainActivity had none selected.
        if (task == null) {
            loadTaskFromArguments()
        }

        task?.let {
            // The task, project and team ids are converted to Long for TaskInfoBO. Without a task,
            // no detail screen is started.
            val taskInfo = TaskInfoBO(it.id.toLong())
                    .apply {
                        projectId = it.project_id.toLong()
                        teamId = it.team_id.toLong()
                        roleList = this@IssueListFragment.roleList
                    }

            IssueDetailActivity.start(activity, taskInfo, uuid, 106)
        }
    }

    fun refreshIssueList() {
        adapter?.reset()
    }

    fun applyFilter(issueFilterCondition: PollingIssueFilterCondition,
                    issueListRefreshConfig: IssueListRefreshConfig) {
        adapter?.refreshWithFilter(issueFilterCondition, issueListRefreshConfig)
    }

    /**
     * Releases the async row loader and finishes the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LoadRecycleViewDataAsync.release()
        mPresenter.onDone()
    }

    companion object {
        private val TAG = IssueListFragment::class.java.simpleName

        /**
         * Builds the bundle that loadTaskFromArguments reads. TASK_ID and is_care are always
         * stored, while CATEGORY_KEYS and LIST are stored only when they are non-empty. Of these
         * keys, only TASK_ID is read back in this class.
         */
        fun newInstance(taskId: Long, is_care: Boolean, category_keys: String?, list: ArrayList<String>?): IssueListFragment {
            val fragment = IssueListFragment()
            val bundle = Bundle()
            bundle.putLong("TASK_ID", taskId)
            bundle.putBoolean("is_care", is_care)

            if (!TextUtils.isEmpty(category_keys)) {
                bundle.putString("CATEGORY_KEYS", category_keys)
            }
            if (!ListUtil.isEmpty(list)) {
                bundle.putStringArrayList("LIST", list)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
