package house.adapter

import android.content.Context
import app.house.helper.IssueDataHelper
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.issue.IssueSection
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * Paged issue list with day headers: setFilter loads the first page of the issues matching the
 * filter, further pages load as the list scrolls to its end.
 */
class IssueListAdapter(context: Context?, data: MutableList<IssueSection>?) :
    IssueSectionAdapter(data ?: ArrayList()), LoadMoreModule {

    private val pageSize = 20
    private var filter: IssueFilterCondition? = null
    private val issues = ArrayList<HouseIssue>()
    private var loadFinishedListener: (() -> Unit)? = null
    // 上次离开列表时已加载的数量，hasLimit 时一次加载这么多
    private var limitCount = 0

    /**
     * With hasLimit set, the next setFilter loads as many issues as updateLimit recorded, so the
     * list comes back with the rows the user had already scrolled through.
     */
    var hasLimit = false

    init {
        loadMoreModule.setOnLoadMoreListener { loadNextPage() }
    }

    fun setLoadFinishedListener(listener: () -> Unit) {
        loadFinishedListener = listener
    }

    fun setFilter(filter: IssueFilterCondition) {
        this.filter = filter
        issues.clear()
        val count = if (hasLimit && limitCount > pageSize) limitCount else pageSize
        loadPage(count)
        loadFinishedListener?.invoke()
    }

    private fun loadNextPage() {
        if (filter == null) {
            loadMoreModule.loadMoreEnd()
            return
        }
        loadPage(pageSize)
    }

    private fun loadPage(count: Int) {
        val condition = filter ?: return
        condition.limit = count
        val page = IssueDataHelper.getInstance().queryIssuesByOffset(condition, issues.size)
        issues.addAll(page)
        buildSections(issues)
        if (page.size < count) {
            loadMoreModule.loadMoreEnd()
        } else {
            loadMoreModule.loadMoreComplete()
        }
    }

    // 记录当前已加载的问题数量
    fun updateLimit() {
        limitCount = issues.size
    }

    fun resetIssues() {
        filter = null
        issues.clear()
        buildSections(issues)
    }

    /**
     * The issue of the row, or null for a day header.
     */
    fun getSelectableIssue(adapter: IssueListAdapter, position: Int): HouseIssue? {
        return (adapter.getItemOrNull(position) as? IssueSection)?.issue
    }
}
