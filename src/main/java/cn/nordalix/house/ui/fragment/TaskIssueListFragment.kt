/*
 * Shows the issue list of one task inside an apartment host activity. A tap on a row opens the
 * issue's details, and a tap on the photo area opens the issue's first photo. The content view is
 * inflated once and kept, so initView wires the adapter and triggers the first refresh only on
 * that first inflation. refreshIssueList saves the previously selected position, and the adapter's
 * load-finished callback scrolls back to it once and then clears it. The ImageLoader scroll
 * listener is attached in onResume and removed in onPause. The add button is shown only when the
 * fragment becomes visible and the current user is an admin of the task.
 */
package cn.nordalix.house.ui.fragment

import house.adapter.IssueAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.issue.IssueSection
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import app.house.helper.TaskRolePermission
import app.name.UserSession
import app.tabs.ItemTypeAdapter

class TaskIssueListFragment : BaseIssueListFragment() {

    /**
     * The same listener instance is added in onResume and removed in onPause, so replacing it in
     * between would leave the old one attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener = ImageLoader.createScrollListener()
    private val apartmentViewModel: ApartmentViewModel by lazy {
        ViewModelProviders.of(hostActivity).get(
            ApartmentViewModel::class.java
        )
    }
    /**
     * Looked up through ARouter when the fragment instance is constructed.
     */
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)
    /**
     * RecyclerView.NO_POSITION means no scroll is pending.
     */
    private var pendingScrollPosition: Int = RecyclerView.NO_POSITION

    /**
     * Null when the host is not an ApartmentActivity. In that case refreshIssueList stops right
     * after setting the limit flag and applies no order.
     */
    private val filterCondition: IssueFilterCondition?
        get() {
            return (this.activity as? ApartmentActivity)?.getFilterCondition()
        }

    private val viewModel: ApartmentViewModel
        get() {
            return apartmentViewModel
        }

    private fun initData() {

    }

    /**
     * issueListController is assigned first because all the listener setup below calls it
     * directly.
     */
    private fun initView(
    ) {
        issueListController =
            IssueAdapter(activity, null)

        // The adapter hands a HouseIssue to startAddIssue, which does nothing when that issue is
        // null or the fragment has no activity.
        issueListController?.setIssueClickListener {
            startAddIssue(it)
        }

        with(contentView) {
            this?.findViewById<RecyclerView>(R.id.rv_issue_list)?.apply {
                addItemDecoration(DividerItemDecoration(context))
                adapter = issueListController
                layoutManager = LinearLayoutManager(activity)
            }
        }
        // The scroll waits until loading finishes, so the pending row exists in the adapter before
        // scrollToPosition runs.
        issueListController.setLoadFinishedListener {
            scrollToPendingPosition()
        }
        issueListController.setOnItemClickListener { _, _, position ->
            onIssueItemClick(position)
        }
        issueListController.addChildClickViewIds(R.id.rv_photo)
        issueListController.setOnItemChildClickListener { _, view, position ->
            onPhotoClick(view, position)
        }
        refreshIssueList()
    }

    /**
     * Checks the admin role with the session's user id and the task id from the shared view model,
     * and hides the button with GONE otherwise.
     */
    private fun updateAddButtonVisibility() {
        if (TaskRolePermission.getInstance()
                .isTaskAdmin(UserSession.getInstance().userId, viewModel.task.task_id)
        ) {
            (activity as? ApartmentActivity)?.setAddIssueVisibility(View.VISIBLE)
        } else {
            (activity as? ApartmentActivity)?.setAddIssueVisibility(View.GONE)
        }
    }

    private fun startAddIssue(cacheIssue: HouseIssue?) {
        activity?.let {
            cacheIssue?.apply {
                AddIssueActivity.start(
                        it, 106, task_id,
                        uuid
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.removeOnScrollListener(scrollListener)
    }

    /**
     * Only becoming visible updates the button. Becoming hidden leaves its last state in place.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            updateAddButtonVisibility()
        }
    }

    override fun onResume() {
        // Set before super.onResume, so any use of autoTrack inside the base resume already sees
        // false.
        autoTrack = false
        super.onResume()

        contentView?.let {
            it.findViewById<RecyclerView>(R.id.rv_issue_list)?.apply {
                addOnScrollListener(scrollListener)
            }
        }
    }

    /**
     * For example, if selectedPosition is 5, the pending position becomes 5. After the next load
     * finishes the list scrolls to row 5, and the pending position is reset to NO_POSITION.
     */
    override fun refreshIssueList() {
        pendingScrollPosition = selectedPosition
        issueListController?.setHasLimit(forceRefresh)
        val filterCondition = filterCondition ?: return
        applyDefaultOrder(filterCondition)
    }

    /**
     * Runs at most once per refresh, because the position is reset after scrolling and later loads
     * find NO_POSITION.
     */
    private fun scrollToPendingPosition() {
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            contentView?.findViewById<RecyclerView>(R.id.rv_issue_list)
                ?.scrollToPosition(pendingScrollPosition)
            pendingScrollPosition = RecyclerView.NO_POSITION
        }
    }

    /**
     * A position with no selectable issue returns before the limit update and before
     * selectedPosition changes. That leaves the saved scroll target untouched.
     */
    private fun onIssueItemClick(
        position: Int
    ) {
        val issue =
            issueListController.getSelectableIssue(
                issueListController, position
            )
        issue ?: return
        issueListController.updateLimit()
        selectedPosition = position
        IssueDetailActivity.start(
            hostActivity,
            issue.uuid,
            106
        )
    }

    /**
     * attachment_md5_list is split on commas and resolved to resources, and only the first
     * resource's path is opened. For example, "a,b" gives two entries, and only the first one's
     * path is shown, at index 0. A missing path becomes the text "null", which skips the gallery.
     */
    private fun onPhotoClick(
        view: View,
        position: Int
    ) {
        if (view.id == R.id.rv_photo) {
            val section =
                issueListController.getItem(position) as? IssueSection
            val issue = section?.issue
            if (issue != null) {
                val photoList =
                    fileResourceService.getResourcesByPaths(
                        ArrayList(
                            issue.attachment_md5_list.split(",")
                        )
                    )
                if (!ListUtil.isEmpty(photoList)) {
                    val path = photoList?.getOrNull(0)?.path ?: "null"
                    if (path != "null") {
                        TakePhotoUtils.openPhotoGallery(activity, false, 0, arrayListOf(path))
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls return the cached view and skip the page title, initData and initView, so
        // the first refresh and the listener wiring happen only once per fragment instance.
        if (contentView == null) {
            contentView =
                inflater.inflate(R.layout.house_fragment_task_issue_list, container, false)
            setPageTitle("移动验房-App-户详情页-问题列表")
            initData()
            initView()
        }
        return contentView
    }
}
