/*
 * Shows a list of notice issues loaded through a presenter and opens the detail screen for a
 * tapped item. onCreate inflates the binding, creates the presenter, then initRecyclerView wires
 * the adapter and starts a load with ids taken from the intent. The presenter reports back through
 * the TaskCallback methods: onStart2 shows the loading dialog, onComplete dismisses it,
 * onListLoaded fills the adapter and onError offers a retry or exit. The same load runs again on
 * retry and when the detail screen returns the expected result. The presenter is detached in
 * onDestroy.
 */
package cn.nordalix.building.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.building.adapter.NoticeIssueAdapter

import app.base3.TitleActivity
import app.exception.BizExceptions

import app.binding.NoticeIssueListBinding

import brirevio.callback.IssueListPresenter
import brirevio.callback.ProgressListener
import brirevio.callback.TaskCallback

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.ModuleHelper
import cn.nordalix.building.domain.notice.NoticeIssueListItem
import cn.nordalix.building.ui.activity.issue.NoticeIssueDetailActivity

import com.chad.library.adapter.base.BaseQuickAdapter

import callback.DialogCallback

import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/activity/notice_issue_list")
class NoticeIssueListActivity : TitleActivity(), TaskCallback {
    private lateinit var noDataView: View
    lateinit var mPresenter: ProgressListener
    private var binding: NoticeIssueListBinding? = null
    /**
     * Read lazily on first use; a missing extra gives an empty string here, 0 for the module id
     * and an empty name.
     */
    private val mStatisticsIssueListId: String by lazy { intent.getStringExtra("STATISTICS_ISSUE_UUID") ?: "" }
    private val mModuleId: Long by lazy { intent.getLongExtra("MODULE_APP_ID", 0) }
    private val appName: String by lazy { intent.getStringExtra("MODULE_APP_NAME") ?: "" }
    /**
     * Starts empty; onListLoaded replaces its contents on every load.
     */
    private val adapter: NoticeIssueAdapter = NoticeIssueAdapter(ArrayList())

    private fun initPresenter() {
        mPresenter = IssueListPresenter(this)
        // Runs before initRecyclerView, so it comes before the first load request.
        ModuleHelper.initSyncConfig()
    }

    private fun showEmptyView(recyclerView: RecyclerView?) {
        recyclerView ?: return
        // The parent is passed only for layout params; the view is not attached here and is shown
        // only through setEmptyView on an empty result.
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint, recyclerView.parent as ViewGroup, false)
        noDataView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noDataView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val tvHint = noDataView.findViewById<TextView>(R.id.tv_hint)
        tvHint.text = resources.getString(R.string.building_notice_issue_list_empty_tip)
    }

    private fun initRecyclerView() {
        setTitleRes(R.string.building_statistics_issue_list)
        // noDataView is assigned only in showEmptyView, so this call has to come before the load
        // below can report an empty list.
        showEmptyView(binding?.rvIssueList)
        binding?.rvIssueList?.adapter = adapter
        binding?.rvIssueList?.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener(this::onItemClick)
        // Starts the first load; results arrive through the TaskCallback methods of this activity.
        mPresenter.onProgress(mStatisticsIssueListId, mModuleId, appName)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the item from the activity's adapter field, not the adapter parameter, and opens
        // the detail screen with its project, task and issue ids plus the module id.
        val item = this.adapter.getItem(position) as NoticeIssueListItem?
        NoticeIssueDetailActivity.start(this, null, item!!.project_id, item.task_id, item.id, mModuleId)
    }


    /**
     * The loaded items replace the adapter's list. With an empty result the adapter also shows
     * the hint view.
     */
    override fun onListLoaded(data: List<NoticeIssueListItem>) {
        // The empty view is set only for an empty result; a later non-empty list hides it because
        // the adapter then has items.
        if (data.isEmpty()) {
            adapter.setEmptyView(noDataView)
        }
        adapter.setList(data)
    }

    override fun onStart2() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun onComplete() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onError(bizException: BizException) {
        // Negative closes the screen; positive repeats the same load with the same ids.
        BizExceptions.showDialogDefault(this, bizException, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                finish()
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {
                mPresenter.onProgress(mStatisticsIssueListId, mModuleId, appName)
                dialog.dismiss()
            }
        })

    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 13 with result code 10; any other result leaves the
        // current list unchanged.
        if (requestCode == 13 && resultCode == 10) {
            mPresenter.onProgress(mStatisticsIssueListId, mModuleId, appName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoticeIssueListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initPresenter()
        initRecyclerView()
    }

    override fun onDestroy() {
        (mPresenter as? IssueListPresenter)?.detach()
        super.onDestroy()
    }
}
