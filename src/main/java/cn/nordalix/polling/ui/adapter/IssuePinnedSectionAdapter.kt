/*
 * Shows a paged list of polling issues split into section header rows and issue rows, and binds
 * both kinds of row. refreshWithFilter clears the list, stores the filter and loads the first
 * page. The load-more listener loads later pages: the filter is queried on a new thread with an
 * offset equal to the number of issue rows already shown, and the result comes back on the main
 * thread. groupIssues then merges each page with the issues already shown and rebuilds every
 * header, either by update date or by plan end time. loadGeneration ties each result to the load
 * that asked for it, so a reset makes older results be ignored.
 */
package cn.nordalix.polling.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.LoadMoreModule
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.config.IssueListRefreshConfig
import cn.nordalix.polling.entity.vo.IssuePinnedSectionVO
import cn.nordalix.polling.ui.widget.issue.IssueStateView
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.ItemNameHighlighter
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import polling.filter.PollingIssueHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import logging.Logger
import app.polling.PollingDataService
import app.tabs.ItemTypeAdapter

/**
 * The data list mixes header VOs and issue VOs; every VO of secondaryType must carry a non-null
 * pollingIssue, because getPollingIssues unwraps it with !!.
 */
class IssuePinnedSectionAdapter(myContext: Context, data: MutableList<IssuePinnedSectionVO>,
                                mPresenter: PollingDataService) :
    ItemTypeAdapter<IssuePinnedSectionVO>(data), LoadMoreModule {

    private val presenter = mPresenter
    /**
     * Set by refreshWithFilter from condition.clone() and read by every load, which writes its
     * offset and limit onto it before each query.
     */
    private var filterCondition: PollingIssueFilterCondition? = null
    /**
     * Title of the last header emitted while grouping; it is set back to empty before each
     * grouping pass, so the first dated issue always opens a section.
     */
    private var lastSectionTitle = ""

    private var issues: MutableList<PollingIssue>? = null
    private var config: IssueListRefreshConfig? = null
    /**
     * Bumped by reset; each load captures the value at start and drops its result if it has
     * changed, so a page from an old filter is never merged into a new list.
     */
    private var loadGeneration = 0

    init {
        // Fires when the user scrolls to the end; the next page starts after the issue rows
        // already shown.
        loadMoreModule.setOnLoadMoreListener {
            loadIssues()
        }
    }

    override fun initItemTypes() {
        // primaryType rows are section headers and secondaryType rows are issues; convert and
        // getPollingIssues both switch on these two types.
        addItemType(ItemTypeAdapter.primaryType, R.layout.item_base_tile_data)
        addItemType(ItemTypeAdapter.secondaryType, R.layout.polling_item_common_issue)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: IssuePinnedSectionVO
    ) {
        val itemViewType = holder.itemViewType
        if (itemViewType == ItemTypeAdapter.primaryType) {
            //显示title
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val spannableString = SpannableString(item.name)
            spannableString.setSpan(spannableString, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvName.text = spannableString
        } else if (itemViewType == ItemTypeAdapter.secondaryType) {
            // An issue row without an issue is left unbound.
            val issue = item.pollingIssue ?: return
            //显示状态
            (holder.getView<View>(R.id.tv_state) as IssueStateView).setIssueState(issue.status)
            //显示问题名称
            holder.setText(R.id.tv_issue_id, String.format(this@IssuePinnedSectionAdapter.context.resources.getString(R.string.show_issue_id), issue.name))
            //显示问题类型
            val tvCategory = holder.getView<TextView>(R.id.tv_category)
            // The row stores only category_key; the display name comes from the presenter.
            ItemNameHighlighter.setHighlightedText(tvCategory, presenter.getCategoryName(issue.category_key))

            //显示描述
            holder.setText(R.id.tv_desc, issue.getDesc())
            // The description view is hidden when the text is null or empty.
            holder.setGone(R.id.tv_desc, TextUtils.isEmpty(issue.getDesc()))

            //显示照片列表
            val mediaInfoList = presenter.listTaskCategories(issue)
            val rec = holder.getView<RecyclerView>(R.id.rv_photo)
            if (mediaInfoList.isNotEmpty()) {
                rec.visibility = View.VISIBLE
                val playerSettings = PlayerSettings()
                playerSettings.hideDelay = 50
                playerSettings.retryCount = 100
                val adapter = MediaAdapter(playerSettings, mediaInfoList)
                adapter.previewListener = (object : MediaAdapter.OnPreviewListener {
                    override fun onPreview(mediaInfoList: ArrayList<PhotoInfo>, position: Int) {
                        // The gallery gets only photos that have a path, so the tapped position is
                        // remapped, e.g. with paths [a, null, c] and a tap at position 2,
                        // galleryIndex is 1.
                        val pathlist = mediaInfoList.mapNotNull { it.path }
                        // Photos without a path are dropped, so only the kept ones before the tap count.
                        val galleryIndex = mediaInfoList.withIndex().count { it.index < position && it.value.path != null }
                        TakePhotoUtils.openPhotoGallery(context as Activity, false, galleryIndex, ArrayList(pathlist))
                    }
                })
                rec.adapter = adapter
                // Photos are laid out five per row.
                rec.layoutManager = GridLayoutManager(context, 5)
            } else {
                rec.visibility = View.GONE
            }

            (holder.getView<View>(R.id.tv_over_time) as TextView).visibility = View.GONE
            //显示超时
            if (PollingIssueHelper.isNonZeroId(issue.plan_end_on)) {
                // Statuses 20 and 30 show a day count; statuses 50 and 60 show a finished-late
                // note; any other status keeps the label hidden.
                if (item.pollingIssue?.status == 20 || item.pollingIssue?.status == 30) {
                    val currTime = TimeUtils.currentTimeMillis()
                    val diffDays = TimeUtils.daysBetween(Date(currTime), Date(issue.plan_end_on))
                    // A negative day count from daysBetween is shown as its absolute value, e.g.
                    // -3 is shown as 3 days.
                    if (diffDays < 0) {
                        (holder.getView<View>(R.id.tv_over_time) as TextView).text = context.getString(R.string.exceed) + context.getString(R.string.day2, abs(diffDays).toString())
                        (holder.getView<View>(R.id.tv_over_time) as TextView).visibility = View.VISIBLE
                    }
                } else if (item.pollingIssue?.status == 50 || item.pollingIssue?.status == 60) {
                    // Shown only when the recorded end_on is later than plan_end_on.
                    if (issue.plan_end_on < issue.end_on) {
                        (holder.getView<View>(R.id.tv_over_time) as TextView).text = context.getString(R.string.polling_overtime_finish)
                        (holder.getView<View>(R.id.tv_over_time) as TextView).visibility = View.VISIBLE
                    }
                } else {
                    (holder.getView<View>(R.id.tv_over_time) as TextView).visibility = View.GONE
                }
            }

            // The sync marker is visible only while upload_flag is true (not uploaded yet).
            holder.setGone(R.id.tv_sync, !issue.upload_flag)
        }

    }

    fun refreshWithFilter(condition: PollingIssueFilterCondition, config: IssueListRefreshConfig) {
        // reset runs first, so the generation is bumped and the rows cleared before the new
        // filter's first page is requested.
        reset()
        this.filterCondition = condition.clone()
        this.config = config
        loadIssues()
    }

    /**
     * Empties the adapter and bumps loadGeneration, so any load still running is discarded when it
     * returns.
     */
    fun reset() {
        loadGeneration++
        setList(null)
        lastSectionTitle = ""
        clearIssues()
    }

    /**
     * Returns the issues of all issue rows in their display order, without headers; its size is
     * the paging offset and its contents are the base for regrouping.
     */
    private fun getPollingIssues(): MutableList<PollingIssue> {
        val issues = mutableListOf<PollingIssue>()
        val filter = this@IssuePinnedSectionAdapter.data.filter {
            it.itemType == ItemTypeAdapter.secondaryType
        }
        filter.forEach {
            issues.add(it.pollingIssue!!)
        }
        return issues
    }

    private fun loadIssues() {
        Logger.debug("加载issue列表")
        val condition = filterCondition
        // Headers are not counted, e.g. two pages of 10 issues under 3 headers give 23 rows but an
        // offset of 20.
        val offset = getPollingIssues().size
        val generation = loadGeneration
        Observable.create<MutableList<PollingIssue>> { emitter ->
            condition!!.setOffset(offset)
            // Each page holds at most 10 issues.
            condition!!.setLimit(10)
            emitter.onNext(this.presenter.listIssuesByFilter(condition!!))
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            // Result of a load started before the last reset.
            if (generation != loadGeneration) return@subscribe
            // A non-empty page is merged and paging continues; a null or empty page calls
            // loadMoreEnd, which ends paging.
            if (!ListUtil.isEmpty(it)) {
                groupIssues(it!!)
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        },{
                // Errors from stale loads are dropped too; otherwise the load-more footer shows
                // the failure.
                if (generation != loadGeneration) return@subscribe
                loadMoreModule.loadMoreFail()
                it.printStackTrace()
                Logger.error(it.message)
            })
    }

    private fun clearIssues() {
        this.issues?.clear()
    }

    /**
     * The whole grouped list is rebuilt from the listed issues plus the new page, then handed to
     * setList. This keeps section headers consistent across pages.
     */
    private fun groupIssues(list: MutableList<PollingIssue>) {
        // The shown issues come first and the new page follows.
        val all = getPollingIssues()
        all.addAll(list)

        //对列表分组
        var tempGroupList = mutableListOf<IssuePinnedSectionVO>()
        lastSectionTitle = ""
        if (!ListUtil.isEmpty(all)) {
            // showType 0 groups by the day of update_at. A header is added only when the label
            // differs from the previous issue's label, so issues of the same day that are not next
            // to each other get a second header.
            if (config!!.showType == 0) {
                run {
                    all.forEach {issue ->
                        val dateGroupName = formatDateLabel(Date(issue.update_at))

                        if (TextUtils.isEmpty(lastSectionTitle) || lastSectionTitle != dateGroupName) {
                            val item = IssuePinnedSectionVO(dateGroupName)
                            tempGroupList.add(item)
                            lastSectionTitle = dateGroupName
                        }
                        tempGroupList.add(IssuePinnedSectionVO(issue))
                    }
                }

            } else if (config!!.showType == 1) {
                val now = Calendar.getInstance()
                now.timeInMillis = TimeUtils.currentTimeMillis()
                now.add(Calendar.DAY_OF_MONTH, 1)
                val todayStart = TimeUtils.startOfDayMillis(TimeUtils.currentTimeMillis())
                // The window runs from the start of today to the end of tomorrow, which comes from
                // the current time plus one day.
                val tomorrowEnd = TimeUtils.endOfDayMillis(now.getTimeInMillis())

                val listExceedTime = ArrayList<PollingIssue>()
                val listToday = ArrayList<PollingIssue>()
                val listRecentTime = ArrayList<PollingIssue>()
                val planEndOnNull = ArrayList<PollingIssue>()

                for (issue in all) {
                    // Buckets: a plan_end_on of 0 means no date; a time at or before the start of
                    // today is overdue; a time after that and up to the end of tomorrow is recent;
                    // anything later is grouped by its own date. E.g. noon today is recent, and
                    // the first instant of today is overdue.
                    if (issue.plan_end_on == 0L) {
                        //无计划完成日期
                        planEndOnNull.add(issue)
                    } else if (issue.plan_end_on!! <= todayStart) {
                        //超当期
                        listExceedTime.add(issue)
                    } else if (todayStart + 1 <= issue.plan_end_on!! && issue.plan_end_on!! <= tomorrowEnd) {
                        //今明两天
                        listToday.add(issue)
                    } else {
                        //其他
                        listRecentTime.add(issue)
                    }
                }

                // Sections are emitted in a fixed order: overdue, recent, later dates, then no
                // date.
                if (listExceedTime.isNotEmpty()) {
                    val item = IssuePinnedSectionVO(context.getString(R.string.exceed))
                    tempGroupList.add(item)

                    for (issue in listExceedTime) {
                        tempGroupList.add(IssuePinnedSectionVO(issue))
                    }
                }

                if (listToday.isNotEmpty()) {
                    val item = IssuePinnedSectionVO(context.getString(R.string.recent))
                    tempGroupList.add(item)

                    for (issue in listToday) {
                        tempGroupList.add(IssuePinnedSectionVO(issue))
                    }
                }

                // Later dates get headers from formatDateLabel on plan_end_on, under the same
                // adjacent-label rule as showType 0.
                if (listRecentTime.isNotEmpty()) {
                    for (issue in listRecentTime) {
                        val dateGroupName = formatDateLabel(Date(issue.plan_end_on))

                        if (TextUtils.isEmpty(lastSectionTitle) || lastSectionTitle != dateGroupName) {
                            val item = IssuePinnedSectionVO(dateGroupName)
                            tempGroupList.add(item)
                            lastSectionTitle = dateGroupName
                        }

                        tempGroupList.add(IssuePinnedSectionVO(issue))
                    }
                }

                if (planEndOnNull.isNotEmpty()) {
                    val item = IssuePinnedSectionVO(context.getString(R.string.no_time))
                    tempGroupList.add(item)

                    for (issue in planEndOnNull) {
                        tempGroupList.add(IssuePinnedSectionVO(issue))
                    }
                }
            }
        }
        // The whole list is replaced; if showType is neither 0 nor 1, or there are no issues, the
        // adapter ends up empty.
        setList(tempGroupList)
    }

    /**
     * Returns the today string for today, the yesterday string for the day before (both by the
     * current clock), and otherwise TimeUtils.formatDate.
     */
    private fun formatDateLabel(date: Date): String {
        //今天
        if (TimeUtils.isSameDay(Date(TimeUtils.currentTimeMillis()), date)) {
            return context.getString(R.string.today)
        }

        //昨天
        val yesterday = Calendar.getInstance()
        yesterday.timeInMillis = TimeUtils.currentTimeMillis()
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        if (TimeUtils.isSameDay(yesterday.getTime(), date)) {
            return context.getString(R.string.yesterday)
        }

        //其他日期
        return TimeUtils.formatDate(date)
    }
}
