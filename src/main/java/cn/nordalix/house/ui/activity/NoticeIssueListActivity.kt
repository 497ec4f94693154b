/*
 * Shows the issues of one statistics record in a list and opens a detail screen for a tapped
 * issue. onCreate inflates the binding, creates the presenter and then wires the list and starts
 * the first load, so the presenter must exist before initViews runs. The presenter reports back
 * through showProgress, hideProgress, showNoticeList and showError. Every load, retry and reload
 * passes the same three intent values.
 */
package cn.nordalix.house.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.ModuleHelper
import cn.nordalix.house.biz.presenter.notice.NoticeListView
import cn.nordalix.house.biz.presenter.notice.NoticeView
import cn.nordalix.house.biz.presenter.notice.StatisticsIssuePresenter
import cn.nordalix.house.domain.notice.NoticeIssueListItem
import cn.nordalix.house.ui.activity.issue.NoticeIssueViewActivity
import house.adapter.NoticeIssueAdapter
import house.binding.ActivityNoticeIssueListBinding
import callback.DialogCallback
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/activity/notice_issue_list")
class NoticeIssueListActivity : TitleActivity(), NoticeListView {

    /**
     * Set in initPresenter; reading it earlier throws because it is lateinit.
     */
    lateinit var mPresenter: NoticeView

    private var binding: ActivityNoticeIssueListBinding? = null

    /**
     * Read from the intent on first use; a missing extra becomes an empty string.
     */
    private val mStatisticsIssueListId by lazy { intent.getStringExtra("STATISTICS_ISSUE_UUID") ?: ""}

    /**
     * Falls back to 0 when the extra is absent; it is also passed on to the detail screen.
     */
    private val mModuleId by lazy { intent.getLongExtra("MODULE_APP_ID", 0L)}

    private val appName by lazy { intent.getStringExtra("MODULE_APP_NAME") ?: ""}

    /**
     * Starts empty and is filled only by showNoticeList.
     */
    private val adapter = NoticeIssueAdapter(ArrayList())

    private fun initPresenter() {
        mPresenter = StatisticsIssuePresenter(this)
        ModuleHelper.initialize(this)
    }

    private fun initViews() {
        setTitleRes(R.string.building_statistics_issue_list)
        binding?.rvIssueList?.adapter = adapter
        binding?.rvIssueList?.layoutManager = LinearLayoutManager(this)
        // The lambda's own adapter parameter shadows the field, so the item is read through the
        // qualified field instead.
        adapter.setOnItemClickListener { adapter, _, position ->
            val beanNoticeIssueListItem = this@NoticeIssueListActivity.adapter.getItem(position) as NoticeIssueListItem
            NoticeIssueViewActivity.start(this,
                    beanNoticeIssueListItem.project_id,
                    beanNoticeIssueListItem.task_id,
                    beanNoticeIssueListItem.id,
                    mModuleId,
                    beanNoticeIssueListItem.permission_status)
        }
        // First load; it needs mPresenter assigned, which onCreate ensures by calling
        // initPresenter first.
        mPresenter.updateNotice(mStatisticsIssueListId, mModuleId, appName)
    }

    override fun showNoticeList(data: List<NoticeIssueListItem>) {
        // Each result is handed to the adapter as a whole list.
        adapter.setList(data)
    }

    override fun showProgress() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideProgress() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun showError(bizException: BizException) {
        // The positive button retries the same load, and the negative button closes the screen.
        BizExceptions.showDialogDefault(this, bizException, object : DialogCallback {
            override fun onPositiveClick(dialog: DialogInterface) {
                mPresenter.updateNotice(mStatisticsIssueListId, mModuleId, appName)
                dialog.dismiss()
            }

            override fun onNegativeClick(dialog: DialogInterface) {
                finish()
                dialog.dismiss()
            }
        })
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list for this request/result pair
        if (requestCode == 106 && resultCode == 10) {
            mPresenter.updateNotice(mStatisticsIssueListId, mModuleId, appName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeIssueListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Must run before initViews, which uses mPresenter.
        initPresenter()
        initViews()
    }
}
