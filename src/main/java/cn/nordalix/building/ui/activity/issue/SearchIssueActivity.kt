/*
 * Runs a keyword search over one project's building issues, with a search bar that slides and
 * fades in when the screen opens and out when the user goes back. Text edits, pull-to-refresh,
 * picking a search field from a popup and some results from the detail screen all go through
 * searchByKeywords to the presenter. The presenter is created in onCreate and given the project id
 * before the views are set up. The IssueSearchView overrides fill the list, capped at
 * maxIssueCount with a footer hint, and switch the refresh spinner. Expansion waits for the first
 * layout pass so measured positions exist, and collapse finishes the activity when its fade ends.
 */
package cn.nordalix.building.ui.activity.issue

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding.SearchIssueBinding
import app.building.adapter.TileIssueAdapter

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.IssueFilterHelper
import cn.nordalix.building.biz.presenter.issue.IssueListView
import cn.nordalix.building.biz.presenter.issue.IssueSearchView
import cn.nordalix.building.biz.presenter.issue.SearchIssuePresenter
import cn.nordalix.building.domain.biz.issue.SearchIssueResult

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import util.DensityUtils
import keyboard.KeyboardUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class SearchIssueActivity : TitleActivity(), IssueSearchView {

    lateinit var mPresenter: IssueListView
    private lateinit var adapter: TileIssueAdapter
    private var searchTargetType: Int = 0
    private lateinit var mBinding: SearchIssueBinding

    /**
     * If the extra is missing, this falls back to DefaultValues.LONG_INVALID_NUMBER, so the
     * presenter still gets a value.
     */
    private val projectId by lazy {
        intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)!!
    }
    /**
     * If the extra is absent, an empty list is passed to every search.
     */
    private val taskIds by lazy {
        intent.getLongArrayExtra("TASK_ID")?.toList() ?: listOf()
    }
    /**
     * A result with more issues than this is cut to this many and gets a footer hint. A result of
     * exactly 50 is shown in full.
     */
    private val maxIssueCount = 50
    private val animationDuration = 500L
    /**
     * The x position the search-target button rests at when the bar is expanded. Collapse slides
     * it from here to minus its own width.
     */
    private val restingX = 10f
    private val defaultMarginPx by lazy { DensityUtils.dp2px(this, 5f) }
    private val shownLeftMarginPx by lazy { DensityUtils.dp2px(this, 90f) }
    /**
     * The type codes are what the popup writes into searchTargetType. The initial value 0 matches
     * the first entry, so the label and the type agree before any pick.
     */
    private val searchTargets by lazy {
        arrayListOf(
                SearchTarget(0, getString(R.string.all)),
                SearchTarget(1, getString(R.string.area)),
                SearchTarget(2, getString(R.string.check_item)),
                SearchTarget(3, getString(R.string.corrective_person)),
                SearchTarget(4, getString(R.string.describe))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SearchIssueBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTitleRes(R.string.search)
        initPresenter()
        initViews()
    }

    override fun onDestroy() {
        mPresenter.showIssueEmpty()
        super.onDestroy()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initPresenter() {
        mPresenter = SearchIssuePresenter(this)
        mPresenter.showIssues(projectId)
    }

    /**
     * The empty view is added but turned off at first, so an untouched screen shows a blank list
     * and not an empty hint. onTextChanged turns it on only once a real query exists.
     */
    private fun initViews() {
        adapter = TileIssueAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            val issue = adapter.getItem(position) as BuildingIssue
            IssueFilterHelper.openIssueDetail(this, issue)
        }
        LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null).let {
            adapter.setEmptyView(it)
        }
        adapter.isUseEmpty = false
        mBinding.listView.layoutManager = LinearLayoutManager(this)
        mBinding.listView.adapter = adapter
        mBinding.searchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // A query of only spaces counts as blank: results are cleared and the empty view is
            // hidden again. Any other text starts a search with the raw, untrimmed string.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.trim().isEmpty()) {
                    mPresenter.showIssueEmpty()
                    showSearchResult(null)
                    adapter.isUseEmpty = false
                } else {
                    searchByKeywords(text.toString())
                    adapter.isUseEmpty = true
                }
            }
        })
        mBinding.searchTargetText.setOnClickListener {
            showSearchTargetPopup()
        }
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            mPresenter.showIssueEmpty()
            searchByKeywords(mBinding.searchText.text?.trim().toString())
        }

        // The listener removes itself so the expand animation runs once, and only after layout,
        // when searchText has a real y and height to read.
        mBinding.searchText.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.searchText.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                expandSearchBar()
            }
        })
    }

    /**
     * Turns the screen y passed in by start into a y inside this layout by taking off the status
     * bar and action bar heights. Example: 300 - 60 - 140 = 100. If the extra is missing, the
     * current y of searchText is used.
     */
    private fun calculateTargetY(): Float {
        val screenY = intent.getFloatExtra(searchViewScreenYKey, mBinding.searchText.y)
        val tv = TypedValue()
        this.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        return screenY - DensityUtils.getStatusBarHeight(this) - actionBarHeight
    }

    /**
     * Reads the laid-out geometry, puts the bar at the caller's position with the target button
     * pushed off to the left, then runs four 500 ms animators at once to move everything back.
     */
    private fun expandSearchBar() {
        // 暂存伸展后的标题栏参数
        val shownVertical = mBinding.searchText.y
        val shownHeight = mBinding.searchText.height

        // 标题栏设置为添加搜索按钮前的状态
        mBinding.searchText.y = calculateTargetY()
        // Moving left by its own width hides the button just off its start, so the x animator
        // slides it in to restingX.
        with(mBinding.searchTargetLayout) { x -= mBinding.searchTargetLayout.width }
        val paddingParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, shownHeight).apply {
            setMargins(defaultMarginPx, defaultMarginPx, defaultMarginPx, defaultMarginPx)
        }
        mBinding.searchText.layoutParams = paddingParam

        // 显示搜索按钮
        val searchAnimator = createXAnimator(mBinding.searchTargetLayout.x, restingX)
        val layoutAnimator = createMarginAnimator(defaultMarginPx, shownLeftMarginPx)
        val marginAnimator = createTopAnimator(mBinding.searchText.y, shownVertical)
        val alphaAnimator = createAlphaAnimator(0f, 1f)
        searchAnimator.start()
        layoutAnimator.start()
        marginAnimator.start()
        alphaAnimator.start()
    }

    /**
     * Mirrors expandSearchBar. Only the alpha animator has an end listener, and since all four
     * share one duration, the activity finishes when the whole collapse is done. Passing 0, 0
     * stops a second window transition from playing over the fade.
     */
    private fun collapseSearchBar() {
        // 隐藏搜索按钮
        val searchAnimator = createXAnimator(restingX, -mBinding.searchTargetLayout.width.toFloat())
        val layoutAnimator = createMarginAnimator(shownLeftMarginPx, defaultMarginPx)
        val marginAnimator = createTopAnimator(mBinding.searchText.y, calculateTargetY())
        val alphaAnimator = createAlphaAnimator(1f, 0f)
        alphaAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finish()
                overridePendingTransition(0, 0)
            }
        })
        layoutAnimator.start()
        searchAnimator.start()
        marginAnimator.start()
        alphaAnimator.start()
    }

    /**
     * The whole decor view is faded as well, so the screen fades in and out with the bar and not
     * only its two views.
     */
    private fun createAlphaAnimator(start: Float, end: Float): ValueAnimator {
        val alphaAnimator = ValueAnimator.ofFloat(start, end)
        alphaAnimator.addUpdateListener {
            val alphaValue = it.animatedValue as Float
            mBinding.searchTargetLayout.alpha = alphaValue
            mBinding.searchText.alpha = alphaValue
            window.decorView.alpha = alphaValue
        }
        alphaAnimator.duration = animationDuration
        return alphaAnimator
    }

    /**
     * Only the left margin changes. The top, right and bottom stay at defaultMarginPx. New params
     * are built each frame with the current height, so the height set in expandSearchBar is kept.
     */
    private fun createMarginAnimator(start: Int, end: Int): ValueAnimator {
        val marginAnimator = ValueAnimator.ofInt(start, end)
        marginAnimator.addUpdateListener {
            val marginValue = it.animatedValue as Int
            val height = mBinding.searchText.height
            val marginParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height).apply {
                setMargins(marginValue, defaultMarginPx, defaultMarginPx, defaultMarginPx)
            }
            mBinding.searchText.layoutParams = marginParam
        }
        marginAnimator.duration = animationDuration
        return marginAnimator
    }

    /**
     * The frame's minimum height follows the bar so the bar is never clipped while it moves.
     * Example: y 100, height 40, bottom margin 5 gives 145.
     */
    private fun createTopAnimator(start: Float, end: Float): ValueAnimator {
        val titleAnimator = ValueAnimator.ofFloat(start, end)
        titleAnimator.addUpdateListener {
            val curValue = it.animatedValue as Float
            mBinding.searchText.y = curValue
            val layoutParam = mBinding.searchText.layoutParams as FrameLayout.LayoutParams
            mBinding.searchBarFrame.minimumHeight = curValue.toInt() + mBinding.searchText.height + layoutParam.bottomMargin
        }
        titleAnimator.duration = animationDuration
        return titleAnimator
    }

    private fun createXAnimator(start: Float, end: Float): ValueAnimator {
        val searchAnimator = ValueAnimator.ofFloat(start, end)
        searchAnimator.addUpdateListener {
            val curValue = it.animatedValue as Float
            mBinding.searchTargetLayout.x = curValue
        }
        searchAnimator.duration = animationDuration
        return searchAnimator
    }

    /**
     * Splitting on single spaces leaves empty pieces for repeated spaces, and the filter drops
     * them. For example, "crack  wall" gives ["crack", "wall"].
     */
    private fun searchByKeywords(text: String) {
        val keywords = text.split(" ").filter { it.length > 0 }
        mPresenter.searchIssues(projectId, taskIds, keywords, searchTargetType)
    }

    /**
     * Existing footers are always removed first, so at most one hint is shown. An empty hint only
     * clears the footer.
     */
    private fun showEmptyHint(hint: String) {
        adapter.removeAllFooterView()
        if (hint.isNotEmpty()) {
            val emptyView = TextView(this).apply {
                gravity = Gravity.CENTER
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(5, 10, 5, 10)
                layoutParams = params
                text = hint
            }
            adapter.addFooterView(emptyView)
        }
    }

    /**
     * A null result is treated like an empty one. Each branch also ends the refresh spinner
     * through hideSearch.
     */
    override fun showSearchResult(result: SearchIssueResult?) {
        if (result != null) {
            if (result.issues.size > maxIssueCount) {
                // subList is a view of the first 50 items, not a copy. Example: 73 issues show
                // 0–49 plus the max hint.
                val showIssues = result.issues.subList(0, maxIssueCount)
                adapter.setList(showIssues)
                showEmptyHint(getString(R.string.building_search_issue_max_hint, maxIssueCount))
            } else {
                adapter.setList(result.issues)
                showEmptyHint("")
            }
        } else {
            adapter.setList(listOf())
            showEmptyHint("")
        }
        hideSearch()
    }

    override fun hideSearch() {
        mBinding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showSearchLoading() {
        mBinding.swipeRefreshLayout.isRefreshing = true
    }

    /**
     * A new RecyclerView, adapter and popup are built on every click. The arrow icon is switched
     * to up here and back to down in the dismiss listener, so any way of closing the popup resets
     * it.
     */
    private fun showSearchTargetPopup() {
        // 显示展开箭头
        mBinding.indicateImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_black_expand_up)
        )

        val recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SearchIssueActivity)
        }
        // 弹出窗口显示的内容为搜索类型下拉列表，弹出窗口的宽度、高度为内容包装
        val popupWindow = PopupWindow(recyclerView, -2, -2).apply {
            isOutsideTouchable = true
            showAsDropDown(mBinding.searchTargetLayout)
            setOnDismissListener {
                // 显示默认的收缩箭头
                mBinding.indicateImage.setImageDrawable(
                        ContextCompat.getDrawable(this@SearchIssueActivity,
                                R.drawable.ic_black_expand_down)
                )
            }
        }

        // Uses the shared searchTargets list as the adapter data. Each row is only the target's
        // label, drawn in the secondary text colour on the widget background.
        val searchTargetAdapter = object : BaseQuickAdapter<SearchTarget, BaseViewHolder>
            (R.layout.item_list_only_name, searchTargets) {
            override fun convert(helper: BaseViewHolder, item: SearchTarget) {
                val textView = helper.getView<TextView>(R.id.tv_name)
                (textView as? TextView)?.run {
                    text = item.name
                    setTextColor(ContextCompat.getColor(this@SearchIssueActivity, R.color.second_text_color))
                    setBackgroundColor(ContextCompat.getColor(this@SearchIssueActivity, R.color.theme_widget_background))
                }
            }
        }
        // Saves the chosen type before searching, so the new search uses the new field at once
        // with the text already typed.
        searchTargetAdapter.setOnItemClickListener { _, _, position ->
            val item = searchTargetAdapter.getItem(position) as SearchTarget
            mBinding.searchTargetText.text = item.name
            searchTargetType = item.type
            // 下拉列表中点击了某个被搜索的项目，按照第一个搜索框中已有的内容进行自动搜索
            searchByKeywords(mBinding.searchText.text?.trim().toString())
            popupWindow.dismiss()
        }
        recyclerView.adapter = searchTargetAdapter
    }

    /**
     * super is not called, so back does not close the screen at once. The activity closes only
     * when collapseSearchBar's fade ends.
     */
    override fun onBackPressed() {
        collapseSearchBar()
        KeyboardUtils.hideSoftInput(this, mBinding.searchBarFrame)
    }

    /**
     * Only request code 13, the one start uses, is handled. For result codes 10, 11 and 12 the
     * list is cleared, searched again with the current text, and the same code is passed on to
     * this screen's caller. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            13 -> {
                when (resultCode) {
                    10,
                    11,
                    12 -> {
                        mPresenter.showIssueEmpty()
                        searchByKeywords(mBinding.searchText.text?.trim().toString())

                        // 继续抛出
                        setResult(resultCode)
                    }
                }
            }
        }
    }

    // 辅助变量、常量
    companion object {
        /**
         * Read by calculateTargetY. start writes under this key through getScreenYKey.
         */
        private val searchViewScreenYKey = "SEARCH_VIEW_SCREEN_Y"

        fun getScreenYKey() = searchViewScreenYKey

        /**
         * The restingX argument is stored under the screen-y key and becomes the start position
         * for calculateTargetY. Request code 13 is what onActivityResult matches.
         */
        fun start(activity: Activity, projectId: Long, taskIds: List<Long>, restingX: Float) {
            val intent = Intent(activity, SearchIssueActivity::class.java).apply {
                putExtra("PROJECT_ID", projectId)
                putExtra("TASK_ID", taskIds.toLongArray())
                putExtra(getScreenYKey(), restingX)
            }
            activity.startActivityForResult(intent, 13)
        }
    }

    /**
     * Pairs a search-field type code, stored into searchTargetType, with its label shown in the
     * popup and the button.
     */
    private class SearchTarget(val type: Int, val name: String)
}
