/*
 * Searches a project's house issues by space-separated keywords, narrowed by a chosen search
 * target, and lists the matches. onCreate inflates the binding, creates the presenter and has it
 * load the project's issues, then wires the views. Typing, pull-to-refresh, picking a target and
 * certain results from the detail screen all go through searchByKeywords. That method hands the
 * keywords, project, task ids and the shared searchTargetId to the presenter, which answers
 * through showSearchResult. Lists longer than maxIssueCount are cut, and a footer hint is added.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.R
import house.adapter.HouseIssueAdapter
import house.binding.SearchIssueBinding
import cn.nordalix.house.biz.presenter.issue.IssueSearchView
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.presenter.issue.SearchIssuePresenter
import cn.nordalix.house.domain.biz.issue.SearchIssueResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchIssueActivity : TitleActivity(), IssueSearchView {

    lateinit var mPresenter: IssueView
    private lateinit var adapter: HouseIssueAdapter
    /**
     * Id of the selected SearchTarget, read on every search; 0 is the first ("all") entry.
     */
    private var searchTargetId = 0

    private val projectId: Long by lazy {
        // Falls back to DefaultValues.LONG_INVALID_NUMBER when the caller passed no project id.
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private val taskIds: List<Long> by lazy {
        // A missing extra gives an empty task list rather than null.
        intent.getLongArrayExtra("TASK_ID")?.asList()?: listOf()
    }

    /**
     * Upper bound on rows shown; showSearchResult cuts longer results and shows a hint naming this
     * number.
     */
    private val maxIssueCount = 50
    private var binding: SearchIssueBinding? = null

    /**
     * Ids 0 to 4 are what the presenter receives as the search target; the names are only display
     * text.
     */
    private val searchTargetData: List<SearchTarget> by lazy {
        mutableListOf<SearchTarget>().apply {
            add(SearchTarget(0, getString(R.string.all)))
            add(SearchTarget(1, getString(R.string.area)))
            add(SearchTarget(2, getString(R.string.check_item)))
            add(SearchTarget(3, getString(R.string.corrective_person)))
            add(SearchTarget(4, getString(R.string.describe)))
        }
    }

    companion object {
        /**
         * Request code 106 is also used for the detail screen, so onActivityResult treats both
         * with one check.
         */
        fun start(activity: Activity, projectId: Long, taskIds: List<Long>) {
            Intent(activity, SearchIssueActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                putExtra("TASK_ID", taskIds.toLongArray())
                activity.startActivityForResult(this, 106)
            }
        }
    }

    private fun searchByKeywords(keyword: String) {
        // For example, "  wall  crack " splits into empty pieces plus "wall" and "crack"; the
        // filter keeps only ["wall", "crack"].
        val keywords =  keyword.split(" ").filter { it.isNotEmpty() }
        mPresenter.showIssueList(projectId, taskIds, keywords, searchTargetId)
    }

    private fun initPresenter() {
        // The presenter must exist before initViews attaches listeners that call it.
        mPresenter = SearchIssuePresenter(this)
        mPresenter.loadIssues(projectId)
    }

    private fun initViews() {
        adapter = HouseIssueAdapter(ArrayList())
        // The lambda's adapter parameter shadows the field; the detail screen is opened for result
        // 106 so its outcome comes back to onActivityResult.
        adapter.setOnItemClickListener { adapter, _, position ->
            val houseIssue = adapter.getItem(position) as HouseIssue
            IssueDetailActivity.start(this,
                    houseIssue.uuid, 106)
        }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null)
        adapter.setEmptyView(emptyView)
        // The empty-list view starts hidden, so a blank query shows nothing instead of a "no
        // results" hint; onTextChanged switches it.
        adapter.isUseEmpty = false
        binding?.resultRecyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.resultRecyclerView?.adapter = adapter
        binding?.searchEditText?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // The trimmed text only decides whether the query is blank; the untrimmed text is
                // searched, and splitting drops the extra spaces.
                val key = s.trim()

                if (key.isEmpty()) {
                    // 搜索框中没有关键字时，问题列表为空
                    mPresenter.hideProgress()
                    // A blank query clears the list locally without asking the presenter.
                    showSearchResult(null)
                    //隐藏RecyclerView 的emptyview
                    adapter.isUseEmpty = false
                } else {
                    searchByKeywords(s.toString())
                    //显示RecyclerView 的emptyview
                    adapter.isUseEmpty = true
                }
            }
        })

        binding?.searchTargetText?.setOnClickListener {
            showSearchTargetPopup()
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener {
            mPresenter.hideProgress()
            // Refresh repeats the current query with the current search target.
            val key = binding?.searchEditText?.text?.trim()
            searchByKeywords(key.toString())
        }
    }

    private fun showResultHint(hint: String) {
        // Any earlier footer is removed first so hints never stack; an empty hint just leaves no
        // footer.
        adapter.removeAllFooterView()
        if (hint.isNotEmpty()) {
            val textView = TextView(this)
            textView.gravity = Gravity.CENTER
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(5, 10, 5, 10)
            textView.layoutParams = layoutParams
            textView.text = hint
            adapter.addFooterView(textView)
        }
    }

    private fun showSearchTargetPopup() {
        // The arrow points up while the popup is open, and the dismiss listener turns it back
        // down.
        binding?.searchIndicator?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_black_expand_up))
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // A new popup and adapter are built on every click of the target text.
        val popup = PopupWindow(recyclerView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(binding?.searchTargetLayout)
        popup.setOnDismissListener {
            binding?.searchIndicator?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_black_expand_down))
        }
        // The adapter gets a mutable copy of the lazy target list.
        val searchTargetAdapter = object : BaseQuickAdapter<SearchTarget, BaseViewHolder>(R.layout.item_list_only_name, searchTargetData.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: SearchTarget) {
                val nameTv = helper.getView<TextView>(R.id.tv_name)
                nameTv.text = item.name
                nameTv.setTextColor(ContextCompat.getColor(context, R.color.second_text_color))
                nameTv.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_widget_background))
            }
        }
        searchTargetAdapter.setOnItemClickListener { adapter, _, position ->
            val searchTarget = adapter.getItem(position) as SearchTarget
            binding?.searchTargetText?.text = searchTarget.name
            // The id is stored before the search runs, so the new search already uses the picked
            // target.
            searchTargetId = searchTarget.id
            val key = binding?.searchEditText?.text?.trim()
            searchByKeywords(key.toString())
            popup.dismiss()
        }
        recyclerView.adapter = searchTargetAdapter
    }

    override fun showSearchResult(searchIssueResult: SearchIssueResult?) {
        if (null != searchIssueResult) {
            // With 73 issues the first 50 are shown plus the hint; with exactly 50, all are shown
            // and the footer is cleared.
            if (searchIssueResult.issues.size > maxIssueCount) {
                adapter.setList(searchIssueResult.issues.subList(0, maxIssueCount))
                showResultHint(getString(R.string.building_search_issue_max_hint, maxIssueCount))
            } else {
                adapter.setList(searchIssueResult.issues)
                showResultHint("")
            }
        } else {
            adapter.setList(listOf())
            showResultHint("")
        }
        // Despite its name, onSearchStart turns the refresh spinner off, so every result display
        // ends the spinner.
        onSearchStart()
    }


    override fun onSearchStart() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun onSearchFinish() {
        // Turns the refresh spinner on.
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes 10, 11 and 12 rerun the current search and pass the same code on to this
        // screen's caller; other codes change nothing.
        if (requestCode == 106) {
            when (resultCode) {
                10, 11, 12 -> {
                    mPresenter.hideProgress()
                    val key = binding?.searchEditText?.text?.trim()
                    searchByKeywords(key.toString())
                    setResult(resultCode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before setContentView and initViews; initViews reaches views only
        // through safe calls on it.
        binding = SearchIssueBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.search)
        initPresenter()
        initViews()
    }

    override fun onDestroy() {
        // The presenter's progress is hidden before the activity is torn down.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    /**
     * Pairs the target id sent to the presenter with the label shown in the popup and the target
     * text.
     */
    private class SearchTarget(val id: Int, val name: String)
}
