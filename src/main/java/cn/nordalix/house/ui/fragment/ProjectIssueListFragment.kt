/*
 * Shows a project's issues in a list and keeps that list in step with the filter chosen in a
 * sibling content fragment. The view is inflated once and cached in contentView. Arguments are
 * read and the adapter, click handlers and sync subscription are wired at that moment only.
 * refreshIssueList takes the current filter, adds the care flag and role types, and hands the
 * result to applyDefaultOrder. After a reload, the list scrolls back to the last opened item. Sync
 * events swap the empty view between a plain placeholder and a syncing hint.
 */
package cn.nordalix.house.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import house.adapter.IssueAdapter
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.biz.viewmodel.TaskListViewModel
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.issue.IssueSection
import cn.nordalix.house.domain.rxbus.SyncingAllEvent
import cn.nordalix.house.ui.activity.MainActivity
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.scroller.FastScrollLinearLayoutManager
import app.base2.DefaultValues
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter

class ProjectIssueListFragment : BaseIssueListFragment() {

    /**
     * Set from the arguments when the view is created, or later through setProjectId.
     */
    private var projectId: Long? = null
    private var isCare: Boolean = false
    /**
     * Used only by the photo-strip handler to turn attachment MD5 values into file resources.
     */
    private val fileResourceService =
            ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService?
    private var scrollListener: RecyclerView.OnScrollListener = ImageLoader.createScrollListener()
    private var roleTypeList = ArrayList<Int>()
    /**
     * A value of -1 means no scroll is pending. refreshIssueList copies selectedPosition here, and
     * the load-finished listener uses it once.
     */
    private var scrollPosition: Int = -1
    private val taskListViewModel: TaskListViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }

    /**
     * Looked up on every read rather than cached. It is null when the host is not MainActivity or
     * the content fragment is not found, and refreshIssueList then stops without loading.
     */
    private val filterCondition: IssueFilterCondition?
        get() {
            val activity = activity
            val projectIssueContentFragment: ProjectIssueContentFragment? =
                    (if (activity is MainActivity) activity.supportFragmentManager.findFragmentByTag(ProjectIssueContentFragment.getFragmentTag()) else null) as? ProjectIssueContentFragment
            return projectIssueContentFragment?.getIssueFilterCondition()
        }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Later calls return the cached view, so listeners and the RxBus subscription are not
        // registered a second time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.house_fragment_project_issue_list, container, false)
            readArguments()
            initViews()
        }
        return contentView
    }

    private fun readArguments() {
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.invalidLong
        isCare = arguments?.getBoolean("is_care") ?: false
        // Falls back to an empty list when there are no arguments or the key is absent.
        roleTypeList = arguments?.getIntegerArrayList("ROLE_TYPE_LIST") ?: ArrayList()
    }

    private fun initViews() {
        val layoutManager = FastScrollLinearLayoutManager(requireContext())
        val adapter = IssueAdapter(activity, null)
        // The adapter is also stored as issueListController, so the empty-view helpers and
        // refreshIssueList reach the same instance.
        issueListController = adapter
        adapter.setIssueClickListener { issue ->
            activity?.let { activity ->
                issue?.let {
                    AddIssueActivity.start(
                            activity,
                            106,
                            issue.task_id,
                            issue.uuid
                    )
                }
            }
        }
        // Default placeholder; subscribeSyncAllEvent swaps it for the syncing hint while a sync
        // runs.
        showEmptyDataLayout()
        // Example: the user opens item 12, so selectedPosition is 12. The refresh copies 12 here,
        // and once loading finishes the list scrolls to 12 and the marker returns to -1, so later
        // loads do not jump.
        adapter.setLoadFinishedListener {
            if (scrollPosition != -1) {
                this.contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.scrollToPosition(scrollPosition)
                scrollPosition = -1
            }
        }
        this.contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.let {
            it.addItemDecoration(DividerItemDecoration(it.context))
            it.adapter = adapter
            it.layoutManager = layoutManager
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            // When no issue comes back for this position, the tap is ignored.
            val issue = adapter.getSelectableIssue(adapter, position)
                    ?: return@setOnItemClickListener
            adapter.updateLimit()
            // Remembered so the next refresh can scroll back to this row.
            selectedPosition = position
            IssueDetailActivity.start(hostActivity, issue.uuid, 106)
        }
        // Registering the id is what lets the child-click listener below receive taps on the photo
        // strip.
        adapter.addChildClickViewIds(R.id.rv_photo)
        // Tapping the photo strip opens the first attachment of the issue
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.rv_photo) {
                // The string "null" marks that no path was found; the gallery opens only if it is
                // replaced.
                var photoPath = "null"
                val issue = (adapter.getItemOrNull(i) as IssueSection?)?.issue
                if (issue != null) {
                    // Example: "a1,b2" becomes ["a1","b2"], and each value is looked up as a
                    // resource path.
                    val attachmentMd5Array = issue.attachment_md5_list.split(",")
                    val fileResourceList =
                            fileResourceService!!.getResourcesByPaths(ArrayList(attachmentMd5Array))
                    if (!ListUtil.isEmpty(fileResourceList)) {
                        if (fileResourceList.size >= 1) {
                            // Only the first resource is shown, passed to the gallery as a
                            // one-element list starting at index 0.
                            photoPath = fileResourceList.getOrNull(0)?.path ?: "null"
                        }
                        if (photoPath != "null") {
                            TakePhotoUtils.openPhotoGallery(activity, false, 0, arrayListOf(photoPath))
                        }
                    }
                }
            }
        }
        // bindToLifecycle ends the subscription along with the fragment.
        subscribeSyncAllEvent()
    }

    private fun showEmptyDataLayout() {
        issueListController?.setEmptyView(
            LayoutInflater.from(context).inflate(cn.nordalix.widget.R.layout.base_layout_empty_data, null))
    }

    private fun showSyncingHintLayout() {
        issueListController?.setEmptyView(
            LayoutInflater.from(context).inflate(cn.nordalix.widget.R.layout.base_layout_empty_view_syncing_hint, null))
    }

    /**
     * Changing the project reloads the list at once.
     */
    fun setProjectId(projectId: Long) {
        this.projectId = projectId
        refreshIssueList()
    }

    private fun subscribeSyncAllEvent() {
        RxBus.getInstance()
            .observe(SyncingAllEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe({
                if (it.isSyncing) {
                    showSyncingHintLayout()
                } else {
                    showEmptyDataLayout()
                }
            }, {
                it.printStackTrace()
            })
    }

    override fun refreshIssueList() {
        // Saved before reloading so the load-finished listener can restore the position.
        scrollPosition = selectedPosition
        issueListController?.setHasLimit(forceRefresh)
        if (projectId == null
                && !isAdded
        ) {
            return
        }
        // A project with no tasks gets an empty list, and no filter is built.
        if (taskListViewModel.queryTasksByProject(projectId!!).isEmpty()) {
            issueListController?.resetIssues()
            return
        }
        var filterCondition = filterCondition

        // Works on a copy, so the content fragment's own condition object is not handed to the
        // helper. With no condition at all, nothing is loaded.
        filterCondition = filterCondition?.clone() ?: return
        // Merges the care flag and role types into the copied condition before ordering and
        // loading.
        applyDefaultOrder(IssueFilterHelper.buildFilterCondition(isCare, roleTypeList, filterCondition))
    }

    override fun onPause() {
        super.onPause()
        this.contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        this.contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.addOnScrollListener(scrollListener)
    }

    companion object {

        /**
         * PROJECT_ID is written only for a non-null id, while is_care and ROLE_TYPE_LIST are
         * always written.
         */
        fun newInstance(
                projectId: Long?,
                isCare: Boolean,
                roleTypeList: ArrayList<Int>
        ): ProjectIssueListFragment {

            val fragment = ProjectIssueListFragment()
            val args = Bundle()
            if (projectId != null) {
                args.putLong("PROJECT_ID", projectId)
            }
            args.putBoolean("is_care", isCare)
            args.putIntegerArrayList("ROLE_TYPE_LIST", roleTypeList)
            fragment.arguments = args

            return fragment
        }
    }
}
