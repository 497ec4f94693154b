/*
 * Shows one necessary-check log, found by the key passed to start, and the issues tied to it.
 * onCreate binds the layout and reads the key and presenter in initIntent. initView then fills the
 * header from the log and hands an issue filter to IssueAdapter. The filter is built from the
 * log's task, project, area and check item, newest update first. It is rebuilt whenever the issue
 * detail screen returns code 10, 11 or 12. An image-loader scroll listener is attached only while
 * the screen is resumed.
 */
package cn.nordalix.house.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import house.categorylog.NecessaryLogCallback
import house.categorylog.NecessaryLogService
import house.categorylog.NecessaryLogVoQuery
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao
import cn.nordalix.house.R
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.util.common.TimeUtils
import house.binding.ActivityCategoryNecessaryLogBinding
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import house.adapter.IssueAdapter
import app.tabs.ItemTypeAdapter

class CategoryNecessaryLogActivity : TitleActivity(), NecessaryLogCallback {

    lateinit var mPresenter: NecessaryLogService
    private var adapter: IssueAdapter? = null
    private var categoryLogVO: CategoryNecessaryLogVO? = null
    private var binding: ActivityCategoryNecessaryLogBinding? = null
    /**
     * Scroll listener from ImageLoader, attached in onResume and detached in onPause so it is
     * registered only while the screen is resumed.
     */
    private var itemDecoration = ImageLoader.createScrollListener()
    private var categoryNecessaryLogKey = ""

    companion object {
        fun start(context: Context, categoryNecessaryLogKey:String) {
            val intent = Intent(context, CategoryNecessaryLogActivity::class.java)
            intent.putExtra("CATEGORY_NECESSARY_LOG_KEY", categoryNecessaryLogKey)
            context.startActivity(intent)
        }
    }

    private fun initIntent() {
        mPresenter = NecessaryLogVoQuery(this)
        // A missing extra becomes an empty key, which is still passed to getNecessaryLog.
        categoryNecessaryLogKey = intent.getStringExtra("CATEGORY_NECESSARY_LOG_KEY") ?: ""
    }

    private fun initView() {
        setTitleText(this.resources.getString(R.string.house_category_necessary_log_title))
        // When no log is found, the header is left empty and reloadIssues filters with null task,
        // project and area and an empty check item key.
        this.categoryLogVO = mPresenter.getNecessaryLog(categoryNecessaryLogKey)
        this.categoryLogVO?.let {
            binding?.tvName?.text = it.path
            binding?.tvChecker?.text = it.real_checker_name
            // 1: checked without problem, 2: checked with an issue raised
            when(it.log.status){
                // Any status other than 1 or 2 leaves the result text and issue label as the
                // layout sets them.
                1 -> {
                    (binding?.tvCheckResult)?.text = this.resources.getString(R.string.building_check_with_no_problem)
                    binding?.tvLogIssue?.visibility = View.GONE
                }
                2 -> {
                    binding?.tvCheckResult?.text = this.resources.getString(R.string.building_check_after_problem)
                    binding?.tvLogIssue?.visibility = View.VISIBLE
                }
            }
            binding?.tvCheckTime?.text = TimeUtils.formatDateWithPattern(it.log.check_at.toLong(), "yyyy-MM-dd HH:mm")
        }
        adapter = IssueAdapter(this, null)
        binding?.rvList?.addItemDecoration(DividerItemDecoration(this))
        binding?.rvList?.adapter = adapter
        binding?.rvList?.layoutManager = LinearLayoutManager(this)
        adapter?.setOnItemClickListener { baseAdapter, view, position ->
            adapter?.let { issueAdapter -> issueAdapter.getSelectableIssue(issueAdapter, position) }?.also {
                IssueDetailActivity.start(this@CategoryNecessaryLogActivity, it.uuid, 106)
            }
        }
        reloadIssues()
    }

    private fun reloadIssues() {
        val condition = IssueFilterCondition()
        condition.taskId = categoryLogVO?.log?.task_id
        condition.projectId = categoryLogVO?.log?.project_id
        condition.areaIdInPath = categoryLogVO?.log?.area_id
        condition.checkItemKey = categoryLogVO?.log?.check_item_key?: ""
        // Sorts by the update_at column in descending order, so the most recently updated issue
        // comes first.
        condition.orderProperty = HouseIssueDao.Properties.Update_at
        condition.orderAscOrDesc = "desc"
        adapter?.setFilter(condition)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results 10, 11 and 12 from the issue detail screen all just reload the list; other codes
        // are ignored.
        if(requestCode == 106) {
            when(resultCode) {
                10 -> {
                    reloadIssues()
                }
                11 -> {
                    reloadIssues()
                }
                12 -> {
                    reloadIssues()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCategoryNecessaryLogBinding.inflate(layoutInflater)
        // binding is stored before initView, whose safe calls on it would otherwise write nothing.
        this.binding = binding
        setContentView(binding.root)
        initIntent()
        initView()
    }

    override fun onPause() {
        super.onPause()
        binding?.rvList?.removeOnScrollListener(itemDecoration)
    }

    override fun onResume() {
        super.onResume()
        binding?.rvList?.addOnScrollListener(itemDecoration)
    }

}
