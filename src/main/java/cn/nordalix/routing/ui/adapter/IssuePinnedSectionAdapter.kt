/*
 * Shows issues as a paged list grouped under date headers, fetching each page from the issue
 * service on an IO thread and rebuilding every row on the main thread. applyFilter starts a query
 * by clearing state, cloning the condition, registering the load-more listener and requesting the
 * first page; later pages arrive through the load-more callback. Each fetched page is appended to
 * issueList, whose size becomes the next offset, and the rows are regenerated from all issues so
 * the headers stay consistent. loadGeneration is bumped on every clear, and any request made
 * before that clear has its result dropped.
 */
package cn.nordalix.routing.ui.adapter

import app.tabs.ItemTypeAdapter
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.service.issue.RoutingIssueService
import cn.nordalix.routing.entity.condition.IssueFilterCondition
import cn.nordalix.routing.entity.vo.IssuePinnedSectionVO
import cn.nordalix.routing.ui.widget.IssueStateView
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import widget.dialog.LoadingDialogManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import overdue.OverdueCalculator
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Rows are IssuePinnedSectionVO items: convert draws primaryType rows as date headers from
 * entity.name and secondaryType rows as issue cards from entity.issue.
 */
@SuppressLint("CheckResult")
class IssuePinnedSectionAdapter(
    data: MutableList<IssuePinnedSectionVO>
) : ItemTypeAdapter<IssuePinnedSectionVO>(data), LoadMoreModule {

    // 为 true 时以已加载数量作为分页大小
    var useCustomLimit = false
    /**
     * Snapshot of issueList.size taken by updateLoadedCount. When useCustomLimit is on and this is
     * above 0, it replaces the default page size of 20.
     */
    private var loadedCount = 0

    interface LoadCallback {
    }

    /**
     * Divider string placed on both sides of a header's date label; the same instance is reused
     * for every header row.
     */
    private val dividerText: SpannableString = SpannableString("   ────   ")

    /**
     * Label of the last header added during a rebuild; a new header is inserted only when an
     * issue's label differs from it.
     */
    private var lastDateLabel: String = ""

    /**
     * Private clone of the condition given to applyFilter, whose limit and offset are overwritten
     * for every page. While it is null, requestLoadMoreData does nothing.
     */
    private var filterCondition: IssueFilterCondition? = null

    /**
     * All issues fetched since the last clear, in arrival order; its size is the offset of the
     * next page, and every rebuild regroups it.
     */
    private val issueList: MutableList<RoutingIssue> = mutableListOf()
    /**
     * Incremented by clearIssues; each request captures it and ignores its result if it has
     * changed. For example, a page requested at generation 3 that returns after a new filter
     * (generation 4) changes neither the list nor the load-more state.
     */
    private var loadGeneration = 0

    private val issueService = ARouter.getInstance().navigation(RoutingIssueService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    /**
     * Shows the local file for the first MD5 in attachment_md5_list if that file exists, otherwise
     * the first attachment_url, otherwise hides the view. The view is made visible first because a
     * recycled row may have been hidden by an earlier bind.
     */
    private fun loadAttachmentImage(issue: RoutingIssue, ivPhoto: ImageView) {
        ivPhoto.visibility = View.VISIBLE
        val md5List = mutableListOf<String>()
        if (!TextUtils.isEmpty(issue.attachment_md5_list)) {
            // Kotlin's split keeps a trailing empty piece, so it is dropped here, e.g. "a,b,"
            // gives [a, b].
            md5List.addAll(issue.attachment_md5_list!!.split(",".toRegex()).dropLastWhile { it.isEmpty() })
        }
        when {
            md5List.isNotEmpty() -> {
                val path = fileResourceService.getFilePathByMd5(md5List[0])
                if (FileUtil.isExistingFile(path)) {
                    ImageLoader.loadLocalFile(ivPhoto.context, path!!, ivPhoto)
                } else {
                    // A listed MD5 whose file is not on disk falls back to the remote URL.
                    if (!issue.attachment_url.isNullOrEmpty()) {
                        ImageLoader.loadUrl(ivPhoto.context, issue.attachment_url[0], ivPhoto)
                    } else {
                        ivPhoto.visibility = View.GONE
                    }
                }
            }
            !issue.attachment_url.isNullOrEmpty() -> {
                ImageLoader.loadUrl(ivPhoto.context, issue.attachment_url[0], ivPhoto)
            }
            else -> {
                ivPhoto.visibility = View.GONE
            }
        }
    }

    /**
     * Uses limit 20, or loadedCount when useCustomLimit is on and loadedCount > 0, with offset
     * issueList.size. A non-empty page is appended and regrouped, an empty page marks the end of
     * loading, and an error reports load failure.
     */
    private fun requestLoadMoreData() {
        if (filterCondition == null) {
            return
        }
        if (!useCustomLimit || loadedCount <= 0) {
            filterCondition!!.limit = 20
        } else {
            filterCondition!!.limit = loadedCount
        }
        LoadingDialogManager.getInstance().showLoading(context)
        // Offset and generation are read into locals on the main thread, so the IO task and
        // callbacks use the values from request time.
        val condition = filterCondition!!
        val offset = issueList.size
        val generation = loadGeneration
        Observable.create<List<RoutingIssue>> { e ->
            condition.offset = offset
            e.onNext(issueService.queryIssues(condition))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (generation != loadGeneration) return@subscribe
                // An empty page means there is nothing more to load, so loadMoreEnd marks the list
                // as fully loaded instead of complete.
                if (it.size > 0) {
                    rebuildWithSections(it)
                    loadMoreModule.loadMoreComplete()
                } else {
                    loadMoreModule.loadMoreEnd()
                }
                LoadingDialogManager.getInstance().dismiss()
            }, {
                if (generation != loadGeneration) return@subscribe
                it.printStackTrace()
                loadMoreModule.loadMoreFail()
                LoadingDialogManager.getInstance().dismiss()
            })
    }

    /**
     * Appends the page, then regenerates every row from all of issueList, adding a header before
     * each issue whose update_at label differs from the previous one. Example: issues updated
     * today, today and two days ago give [Today header, issue, issue, date header, issue]. Nothing
     * is sorted here, so equal labels must already be adjacent in issueList for each to get a
     * single header.
     */
    private fun rebuildWithSections(issues1: List<RoutingIssue>) {
        issueList.addAll(issues1)
        lastDateLabel = ""
        val data: MutableList<IssuePinnedSectionVO> = mutableListOf()
        if (issueList.isNotEmpty()) {
            for (issue in issueList) {
                val label = formatSectionDate(Date(issue.update_at))
                // 判断是不是此分组的第一个，如果是，就摆上第一个，然后进行分割
                if (lastDateLabel == label) {
                    if (data.isEmpty() && this.data.isEmpty()) {
                        data.add(IssuePinnedSectionVO(label))
                        lastDateLabel = label
                    }
                } else {
                    // 如果是第一个加入，这里就会将第一个进行分割
                    data.add(IssuePinnedSectionVO(label))
                    lastDateLabel = label
                }
                data.add(IssuePinnedSectionVO(issue))
            }
        }
        // The whole list is replaced rather than appended, so a date group that spans two pages
        // keeps a single header.
        setList(data)
    }

    /**
     * 清除列表数据
     */
    fun clearIssues() {
        // Bumping the generation first makes any request still in flight discard its result.
        loadGeneration++
        setList(null)
        lastDateLabel = ""
        issueList.clear()
    }

    /**
     * Maps primaryType to the header layout and secondaryType to the issue layout.
     */
    override fun initItemTypes() {
        addItemType(
                ItemTypeAdapter.primaryType,
                R.layout.routing_item_tile_data
        )
        addItemType(
                ItemTypeAdapter.secondaryType,
                R.layout.routing_item_tile_issue
        )
    }

    /**
     * A header row's text is divider, date label, divider; an issue row fills state, id,
     * description, category, photo, overdue and sync labels.
     */
    override fun convert(helper: BaseViewHolder, entity: IssuePinnedSectionVO) {
        when (helper.itemViewType) {
            ItemTypeAdapter.primaryType -> {
                val tvName = helper.getView<TextView>(R.id.tv_name)
                dividerText.setSpan(ForegroundColorSpan(tvName.resources.getColor(R.color.theme_divider)), 0, dividerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvName.text = dividerText
                val dateName = SpannableString(entity.name)
                dateName.setSpan(dateName, 0, dateName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvName.append(dateName)
                dividerText.setSpan(ForegroundColorSpan(tvName.resources.getColor(R.color.theme_divider)), 0, dividerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvName.append(dividerText)
            }
            ItemTypeAdapter.secondaryType -> {
                val issue = entity.issue!!
                helper.getView<IssueStateView>(R.id.tv_issue_state).setIssueState(issue.status)
                helper.getView<TextView>(R.id.tv_id).text = issue.id.toString()
                helper.getView<TextView>(R.id.tv_desc).text = issue.desc
                helper.getView<TextView>(R.id.tv_category_name).text = issue.check_item_name
                loadAttachmentImage(issue, helper.getView(R.id.iv_photo))
                val tvOverTime: TextView = helper.getView(R.id.tv_over_time)
                // Only a positive overdue duration shows the label, as the exceed text followed by
                // the day count; zero or negative hides it.
                val overDuration = OverdueCalculator.getOverdueDuration(issue)
                if (overDuration > 0) {
                    tvOverTime.text = tvOverTime.context.getString(R.string.exceed) + tvOverTime.context.getString(R.string.day2, abs(overDuration).toString())
                    tvOverTime.visibility = View.VISIBLE
                } else {
                    tvOverTime.visibility = View.GONE
                }

                val tv_no_sync = helper.getView<TextView>(R.id.tv_no_sync)
                // The no-sync label is visible when upload_flag is true and hidden when it is
                // false.
                tv_no_sync.visibility = if (!issue.upload_flag) View.GONE else View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Decides Today and Yesterday from the server-calibrated clock rather than the device clock;
     * any other date goes through TimeUtils.formatDate.
     */
    fun formatSectionDate(date: Date): String {
        val today = Date(ServerTimeHelper.getCalibratedTimeMillis())
        return if (TimeUtils.isSameDay(today, date)) {
            BaseApplication.getAppContext().getString(R.string.today)
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
            // Calendar steps back one day across month boundaries, so the first of a month yields
            // the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val yesterday = calendar.time
            if (TimeUtils.isSameDay(yesterday, date)) {
                BaseApplication.getAppContext().getString(R.string.yesterday)
            } else {
                TimeUtils.formatDate(date)
            }
        }
    }

    /**
     * Returns null for header rows and the row's issue otherwise, read from the given adapter; a
     * position with no item throws NullPointerException.
     */
    fun getIssueAt(adapter: BaseQuickAdapter<*, *>, position: Int): RoutingIssue? {
        val issuePinned: IssuePinnedSectionVO = (adapter.getItemOrNull(position) as IssuePinnedSectionVO?)!!
        return if (issuePinned.itemType == ItemTypeAdapter.primaryType) {
            null
        } else issuePinned.issue
    }

    /**
     * 更新加载数量
     */
    fun updateLoadedCount() {
        // Later page requests with useCustomLimit on use this count as their limit.
        loadedCount = issueList.size
    }

    /**
     * Order matters: clearing first bumps the generation and empties issueList, so the first
     * request uses offset 0. The adapter then writes limit and offset on its clone, not on the
     * caller's object, and registers the listener before the first request.
     */
    fun applyFilter(filterCondition: IssueFilterCondition) {
        clearIssues()
        this.filterCondition = filterCondition.clone()
        scheduleDataLoad()
        requestLoadMoreData()
    }

    /**
     * Registers the load-more callback that requests the next page.
     */
    private fun scheduleDataLoad() {
        loadMoreModule.setOnLoadMoreListener { requestLoadMoreData() }
    }
}
