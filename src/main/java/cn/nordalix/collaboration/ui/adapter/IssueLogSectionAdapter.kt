/*
 * Shows issue logs in a RecyclerView, loading them from the server when the network is up and from
 * the local store otherwise, and optionally grouping them under day headers. refresh resets the
 * state, stores the filter and starts a load. Each successful page is appended to issueLogs, and
 * the whole section list is then rebuilt and handed to setList. convertItem binds header rows and
 * log rows. Each log row holds its own Epoxy list, which buildModels fills with one row per
 * extra_info_v2 entry, chosen by that entry's key. pageIndex, issueLogs and lastHeaderDate are
 * shared by the loaders and the rebuild.
 */
package cn.nordalix.collaboration.ui.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.module.LoadMoreModule
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.entity.biz.convertToPhotoInfo
import cn.nordalix.brirevio.helper.urlToPhotoInfo
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.condition.LogFilterCondition
import cn.nordalix.collaboration.entity.vo.IssueLogSection
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.activity.PlanActivity
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogChangeTextItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogFileItemRow
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogFileItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogPhotoItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogSignatureItemRow
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogSignatureItemRowModel
import cn.nordalix.collaboration.ui.epoxy.view.IssueLogTextItemRowModel_
import app.base2.BaseApplication
import cn.nordalix.collaboration.ui.epoxy.view.LogInfoBottomCornerRowModel
import cn.nordalix.collaboration.ui.epoxy.view.LogInfoTopCornerRowModel
import cn.nordalix.collaboration.ui.fragment.CheckItemDialogFragment
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.publicui.ui.epoxy.view.BasicColorSpaceModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyController
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * projectId is used here only when opening the check item dialog. showDateHeaders decides whether
 * addLogsAndRebuildSections inserts day headers. pagingEnabled decides whether loads send limit
 * and offset, and whether refresh installs a load-more listener.
 */
class IssueLogSectionAdapter(
    private val projectId: Long,
    data: ArrayList<IssueLogSection>,
    private val showDateHeaders: Boolean = false,
    private val pagingEnabled: Boolean = false
) : BaseMultiItemQuickAdapter<IssueLogSection, BaseViewHolder>(data),
    LoadMoreModule {
    /**
     * Holds the formatted date of the most recent header added during a rebuild. A new header is
     * added only when a log's date differs from this value.
     */
    private var lastHeaderDate: String = ""
    /**
     * Collects every log loaded since the last reset, across all pages. Each rebuild regenerates
     * the full section list from it, so it must be cleared whenever the filter changes.
     */
    private val issueLogs = ArrayList<CollaborationIssueLog>()
    /**
     * Starts at 1 and is incremented after each successful load. The server call sends it directly
     * as the offset, while queryLocalLogs turns it into a row offset of (pageIndex - 1) * 10.
     */
    private var pageIndex = 1
    /**
     * Replaced by refresh. loadFromServer reads its ids, and queryLocalLogs works on a clone of
     * it.
     */
    private var filterCondition: LogFilterCondition = LogFilterCondition()

    /**
     * The service is looked up through ARouter navigation and cast. It is used for local queries
     * and for deleteLogs after each page.
     */
    private val issueLogService =
        ARouter.getInstance().navigation(IssueLogService::class.java) as IssueLogService

    /**
     * The type numbers registered here must match the itemType values that convertItem switches
     * on: 1 is a day header and 2 is a log row.
     */
    init {
        addItemType(1, R.layout.collaboration_item_issule_log_header)
        addItemType(2, R.layout.collaboration_item_issule_log)
    }

    /**
     * setList(null) empties the adapter's data. This matters because the header rule in
     * addLogsAndRebuildSections checks whether data is empty.
     */
    private fun resetState() {
        setList(null)
        lastHeaderDate = ""
        issueLogs.clear()
        pageIndex = 1
    }

    /**
     * Binding is delegated to convertItem, so all row binding lives in one place.
     */
    override fun convert(helper: BaseViewHolder, item: IssueLogSection) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: IssueLogSection) {
        // Rows are recycled between types, so any click listener left over from a log row is
        // removed first. Without this, a header could open an issue.
        helper.itemView.setOnClickListener(null)
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.tv_header, item.header)
            }
            2 -> {
                // Type 2 sections are expected to carry a log. A section without one throws here.
                val issueLog = item.issueLog!!
                helper.setText(R.id.tv_issue_name, issueLog.issue_name)
                helper.setText(
                    R.id.tv_log_create_info, CollaborationIssueHelper.getLogDescription(
                        helper.itemView.context,
                        issueLog
                    )
                )
                helper.itemView.setOnClickListener { v ->
                    onIssueLogClick(
                        item,
                        helper,
                        v
                    )
                }
                val rv = helper.getView<EpoxyRecyclerView>(R.id.epoxy_rv_log_extra_info)
                // The layout manager is set again on every bind. withModels then rebuilds this
                // row's Epoxy list for the bound log.
                rv.layoutManager = LinearLayoutManager(helper.itemView.context)
                rv.withModels {
                    buildModels(
                        this,
                        issueLog,
                        helper
                    )
                }
            }
        }
    }

    /**
     * ViewClickInjector.viewOnClick is called first so the click is recorded. The itemView context
     * is then cast to Activity, so rows must be shown inside an Activity.
     */
    private fun onIssueLogClick(section: IssueLogSection, holder: BaseViewHolder, view: View) {
        ViewClickInjector.viewOnClick(null, view)
        val issueLog = section.issueLog!!
        IssueDetailActivity.start(
            holder.itemView.context as Activity,
            issueLog.job_cls_id.toLong(),
            issueLog.group_id.toLong(),
            issueLog.project_id.toLong(),
            issueLog.issue_grp_id.toLong(),
            issueLog.issue_uuid,
            issueLog.issue_type
        )
    }

    /**
     * Compares against the calibrated server time, not the device clock. For example, if server
     * time is 10:00 on day 12, a log from day 12 shows the today string, one from day 11 shows the
     * yesterday string, and one from day 9 shows TimeUtils.formatDate of its date.
     */
    private fun formatDateHeader(date: Date): String {
        val today = Date(ServerTimeHelper.getCalibratedTimeMillis())
        if (TimeUtils.isSameDay(today, date)) {
            return BaseApplication.getAppContext().getString(R.string.today)
        }
        // Yesterday is found by moving the server time back one calendar day. Month and year
        // boundaries are handled by Calendar.add.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
        calendar.add(Calendar.DATE, -1)
        return if (TimeUtils.isSameDay(calendar.time, date)) {
            BaseApplication.getAppContext().getString(R.string.yesterday)
        } else {
            TimeUtils.formatDate(date)
        }
    }

    /**
     * Without a connection, it goes straight to the local store. A failed request also falls back
     * to the local store.
     */
    private fun loadFromServer(context: Context) {
        if (NetworkUtil.isNetworkConnected(context)) {
            var limit: Int? = null
            var offset: Int? = null
            // limit and offset stay null when paging is off, so the request carries no page
            // bounds.
            if (pagingEnabled) {
                limit = 10
                offset = pageIndex
            }
            CollaborationHttpService.getInstance().getIssueLogList(
                filterCondition.jobClsId.toLong(),
                filterCondition.projectId,
                filterCondition.issueGroupId,
                null,
                offset,
                limit,
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // pageIndex grows on every successful response, even an empty one. This is
                        // why the recursive call below asks for the next page rather than the same
                        // one.
                        pageIndex++
                        if (!it.issue_log_list.isEmpty()) {
                            val allLogs: List<CollaborationIssueLog> = it.issue_log_list
                            var issueLogList: MutableList<CollaborationIssueLog> = ArrayList()

                            // Logs deleted on the server are not shown
                            for (log in allLogs) {
                                // Only logs with delete_at of zero or less are kept for display.
                                log.takeIf { it.delete_at <= 0 }?.let { issueLog ->
                                    issueLogList.add(issueLog)
                                }
                            }
                            // The full page, including entries with delete_at above zero, is
                            // passed to deleteLogs.
                            issueLogService.deleteLogs(it.issue_log_list)
                            // If every log on the page was filtered out, another request is made
                            // right away. Load-more stays pending until a page has visible logs or
                            // the server returns an empty list.
                            if (ListUtil.isEmpty(issueLogList)) {
                                // Nothing visible on this page, fetch the next one
                                loadFromServer(context)
                            } else {
                                addLogsAndRebuildSections(issueLogList)
                                loadMoreModule.loadMoreComplete()
                            }
                        } else {
                            // An empty server list ends load-more. No more pages are requested.
                            loadMoreModule.loadMoreEnd()
                        }
                    },
                    {
                        it.printStackTrace()
                        // A request error is followed by a read from the local store with the
                        // current pageIndex.
                        loadFromLocal()
                    }
                )
        } else {
            loadFromLocal()
        }
    }

    private fun loadFromLocal() {
        // The query runs on the io scheduler, and its result is delivered on the main thread,
        // where the adapter is changed.
        Observable.create { emitter: ObservableEmitter<List<CollaborationIssueLog>> ->
            queryLocalLogs(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A non-empty local page is shown before it is passed to deleteLogs.
                if (!it.isEmpty()) {
                    addLogsAndRebuildSections(it)
                    issueLogService.deleteLogs(it)
                    loadMoreModule.loadMoreComplete()
                } else {
                    loadMoreModule.loadMoreEnd()
                }
                // pageIndex is advanced whether the page had rows or not. On error it stays
                // unchanged and loadMoreFail is reported.
                pageIndex++
            }, {
                loadMoreModule.loadMoreFail()
                it.printStackTrace()
            })
    }

    /**
     * Emits exactly one list and then completes. An exception from getLogsByCondition reaches the
     * error handler of loadFromLocal.
     */
    private fun queryLocalLogs(emitter: ObservableEmitter<List<CollaborationIssueLog>>) {
        // Works on a clone so that the paging limit and offset are never written back into the
        // stored filter.
        val condition = filterCondition.clone()
        if (pagingEnabled) {
            condition.limit = 10
            // Converts the page number to a row offset. For example, pageIndex 3 gives offset 20
            // and limit 10, which covers rows 20 to 29.
            condition.offset = (pageIndex - 1) * 10
        }
        emitter.onNext(issueLogService.getLogsByCondition(condition))
        emitter.onComplete()
    }

    private fun addLogsAndRebuildSections(list: List<CollaborationIssueLog>) {
        // New logs are appended to everything loaded so far. The section list below is built from
        // all of them, not just this page.
        issueLogs.addAll(list)
        // Clearing lastHeaderDate lets header placement be worked out again from the first log.
        lastHeaderDate = ""
        val newSections = ArrayList<IssueLogSection>()
        if (!issueLogs.isEmpty()) {
            // Headers follow the order of issueLogs, and no sorting is done here. Logs dated
            // today, today and then yesterday give today header, log, log, yesterday header, log.
            // A day that comes back after another day gets a second header.
            for (issueLog in issueLogs) {
                if (showDateHeaders) {
                    val updateTime = issueLog.update_at
                    val updateDate = Date(updateTime)

                    val formattedDate = formatDateHeader(updateDate)
                    // A date equal to the previous one adds no header, so a run of logs on the
                    // same day shares a single header. The inner case adds a header only while
                    // nothing has been built yet and data is empty.
                    if (lastHeaderDate == formattedDate) {
                        if (newSections.isEmpty() && this@IssueLogSectionAdapter.data.isEmpty()) {
                            newSections.add(IssueLogSection(formattedDate))
                            lastHeaderDate = formattedDate
                        }
                    } else {
                        newSections.add(IssueLogSection(formattedDate))
                        lastHeaderDate = formattedDate
                    }
                }
                newSections.add(IssueLogSection(issueLog))
            }
        }
        // setList replaces all existing sections with the rebuilt list.
        setList(newSections)
    }

    private fun buildModels(controller: EpoxyController, issueLog: CollaborationIssueLog, holder: BaseViewHolder) {
        // The top and bottom corner rows depend on extra_info, while the rows in between come from
        // extra_info_v2.
        if (!ListUtil.isEmpty(issueLog.extra_info)) {
            controller.add(LogInfoTopCornerRowModel().id("log_top_corner"))
        }
        // con is the row's context and is used for strings and colors. The photo width uses the
        // adapter's context.
        val con = holder.itemView.context
        // Half of what DensityUtils.getScreenWidth(context) leaves after subtracting DensityUtils.dp2px of 6 and four times DensityUtils.dp2px of 16.
        // It is shared by both photo rows.
        val photoWidth = (DensityUtils.getScreenWidth(this@IssueLogSectionAdapter.context) - DensityUtils.dp2px(
            this@IssueLogSectionAdapter.context,
            2 * 3f
        ) -
                DensityUtils.dp2px(this@IssueLogSectionAdapter.context, 16f) * 4) / 2

        // Branches are tried in order, and the first match wins. A key with no match falls through
        // to the generic change-text row at the end. Model ids combine the log id and the key so
        // that each row stays distinct within this list.
        issueLog.extra_info_v2?.forEach { extraV2 ->
            when {
                extraV2.key == "desc" -> {
                    // The description row is skipped when new_content is null or empty.
                    if (!TextUtils.isEmpty(extraV2.new_content)) {
                        controller.add(
                            IssueLogTextItemRowModel_()
                                .id("issue_log_text_${issueLog.id}_${extraV2.key}")
                                .title(extraV2.name)
                                .value(extraV2.new_content)
                        )
                    }
                }
                extraV2.key == "drawing_md5" -> {
                    // The row depends on the log's drawing_md5, not on the entry's content.
                    // Tapping it opens the plan page for this log.
                    if (issueLog.drawing_md5 != null) {
                        controller.add(
                            IssueLogTextItemRowModel_()
                                .id("issue_log_text_${issueLog.id}_${extraV2.key}")
                                .title(extraV2.name)
                                .value(con.resources.getString(R.string.collaboration_issue_area_already_set_position))
                                .setonClickListener { v: View -> openPlanPage(holder, issueLog, v) }
                        )
                    }
                }

                extraV2.key == "check_item_info" -> {
                    if (issueLog.check_item_info != null) {
                        var okCount = 0
                        var undoneCount = 0
                        var naCount = 0
                        // Counts results by value: 1 adds to okCount, 2 to undoneCount and -1 to
                        // naCount. Any other value is not counted. For example, results 1, 1, 2,
                        // -1, 0 give 2, 1 and 1.
                        for (checkItemInfo in issueLog.check_item_info) {
                            when (checkItemInfo.result) {
                                1 -> okCount++
                                2 -> undoneCount++
                                -1 -> naCount++
                            }
                        }

                        val text = con.resources.getString(
                            R.string.collaboration_issue_check_item_info_combine,
                            okCount, undoneCount, naCount
                        )
                        controller.add(
                            IssueLogTextItemRowModel_()
                                .id("issue_log_text_${issueLog.id}_${extraV2.key}")
                                .title(extraV2.name)
                                .value(text)
                                .setonClickListener { v: View ->
                                    openCheckItemDialog(
                                        issueLog,
                                        holder,
                                        v
                                    )
                                }
                        )
                    }
                }
                extraV2.key == "attachment_md5s" -> {
                    // Each media URL of the log becomes a PhotoInfo, and nothing is added when the
                    // list is null or empty.
                    if (!ListUtil.isEmpty(issueLog.media_url_list)) {
                        val photoInfoList = arrayListOf<PhotoInfo>()
                        for (url in issueLog.media_url_list) {
                            photoInfoList.add(url.urlToPhotoInfo())
                        }
                        controller.add(
                            IssueLogPhotoItemRowModel()
                                .setId("issue_log_photo_${issueLog.id}_${extraV2.key}")
                                .setTitle(extraV2.name)
                                .logAppendFiles(photoInfoList)
                                .media(
                                    PlayerSettings().apply {
                                        muted = false
                                        // hideDelay receives photoWidth converted back to dp. For
                                        // example, on a 1080 px screen at density 3 the width is
                                        // (1080 - 18 - 192) / 2 = 435 px, which is about 145 dp.
                                        hideDelay = DensityUtils.px2dp(this@IssueLogSectionAdapter.context, photoWidth)
                                        step = 2
                                        retryCount = 100

                                    }
                                )
                        )
                    }
                }
                extraV2.key == "category_key" -> {
                    if (!TextUtils.isEmpty(issueLog.category_key)) {
                        // A fresh entry is built with isChange false. Its text comes from
                        // category_info, not from the entry's own content.
                        val issueLogExtraInfo = IssueLogExtraInfo().apply {
                            name = extraV2.name
                            isChange = false
                            new_content =
                                CollaborationIssueHelper.getCheckItemNamesText(issueLog.category_info)
                        }

                        controller.add(
                            IssueLogChangeTextItemRowModel()
                                .id("issue_log_change_text_${issueLog.id}_${extraV2.key}")
                                .issueLogExtraInfo(issueLogExtraInfo)
                        )
                    }
                }
                extraV2.key == "area_id" -> {
                    // An area_id of 0 means no area row. Otherwise the text is built from
                    // area_info.
                    if (issueLog.area_id != 0L) {
                        val issueLogExtraInfo = IssueLogExtraInfo().apply {
                            name = extraV2.name
                            isChange = false
                            new_content =
                                CollaborationIssueHelper.getAreaNamesText(issueLog.area_info)
                        }

                        controller.add(
                            IssueLogChangeTextItemRowModel()
                                .id("issue_log_change_text_${issueLog.id}_${extraV2.key}")
                                .issueLogExtraInfo(issueLogExtraInfo)
                        )
                    }
                }
                // Custom fields are rendered by the prefix of their key
                extraV2.custom_field && extraV2.key.startsWith("text_") -> {
                    // The entry is passed on unchanged, so the row shows its own name and
                    // contents.
                    controller.add(IssueLogChangeTextItemRowModel()
                        .id("issue_log_change_text_${issueLog.id}_${extraV2.key}")
                        .issueLogExtraInfo(extraV2))
                }
                // This branch matches on key prefix alone, whether or not custom_field is set.
                extraV2.key.startsWith("number_") ||
                        extraV2.key.startsWith("radio_") ||
                        extraV2.key.startsWith("checkbox_") ||
                        extraV2.key.startsWith("datetime_") -> {
                    controller.add(IssueLogChangeTextItemRowModel()
                        .id("issue_log_change_text_${issueLog.id}_${extraV2.key}")
                        .issueLogExtraInfo(extraV2))
                }
                extraV2.custom_field && extraV2.key.startsWith("attachment_") -> {
                    // new_content is parsed as a JSON array of DocumentFileInfo. A null string
                    // makes Gson return null, which the emptiness check below skips.
                    val documentFileInfos: List<DocumentFileInfo>? =
                        Gson().fromJson(
                            extraV2.new_content,
                            object : TypeToken<ArrayList<DocumentFileInfo?>?>() {}.type
                        )
                    if (!ListUtil.isEmpty(documentFileInfos)) {
                        controller.add(IssueLogFileItemRowModel()
                            .id("issue_log_file_${issueLog.id}_${extraV2.key}")
                            .title(extraV2.name)
                            .logAppendFiles(documentFileInfos)
                            .listener(object : IssueLogFileItemRow.FileActionListener {
                                override fun onFileActionClick(fileInfo: DocumentFileInfo) {
                                    // The directory argument is worked out when a file is tapped,
                                    // and ViewFileActivity receives it together with the tapped
                                    // file.
                                    val filePath = FileDirUtil.getMediaDir(
                                        holder.itemView.context,
                                        "collaboration",
                                        5,
                                        1
                                    )
                                    ViewFileActivity.start(
                                        holder.itemView.context,
                                        fileInfo,
                                        filePath
                                    )
                                }
                            }))
                    }
                }
                extraV2.custom_field && extraV2.key.startsWith("picture_") -> {
                    // new_content is parsed as a JSON array of CustomMedia. Each item becomes a
                    // PhotoInfo, and the row appears only if at least one photo results.
                    if (extraV2.new_content != null) {
                        val customMedias: List<CustomMedia>? =
                            Gson().fromJson(
                                extraV2.new_content,
                                object : TypeToken<ArrayList<CustomMedia?>?>() {}.type
                            )
                        val photoInfos = arrayListOf<PhotoInfo>()
                        customMedias?.forEach { photoInfos += it.convertToPhotoInfo() }
                        if (!ListUtil.isEmpty(photoInfos)) {
                            controller.add(
                                IssueLogPhotoItemRowModel()
                                    .setId("issue_log_photo_${issueLog.id}_${extraV2.key}")
                                    .setTitle(extraV2.name)
                                    .logAppendFiles(photoInfos)
                                    .media(
                                        PlayerSettings().apply {
                                            muted = false
                                            hideDelay =
                                                DensityUtils.px2dp(this@IssueLogSectionAdapter.context, photoWidth)
                                            step = 2
                                            retryCount = 100
                                        }
                                    )
                            )
                        }
                    }
                }
                extraV2.custom_field && extraV2.key.startsWith("percent_") -> {
                    // Copies the entry and appends a percent sign to each non-empty side. For
                    // example, old 40 and new 55 are shown as 40% and 55%. Empty sides are left
                    // unset.
                    if (extraV2.new_content != null) {
                        controller.add(
                            IssueLogChangeTextItemRowModel()
                                .id("issue_log_percent_${issueLog.id}_${extraV2.key}")
                                .issueLogExtraInfo(IssueLogExtraInfo().apply {
                                    custom_field = extraV2.custom_field
                                    isChange = extraV2.isChange
                                    name = extraV2.name
                                    if (!TextUtils.isEmpty(extraV2.old_content)) {
                                        old_content = extraV2.old_content + "%"
                                    }
                                    if (!TextUtils.isEmpty(extraV2.new_content)) {
                                        new_content = extraV2.new_content + "%"
                                    }
                                })
                        )
                    }
                }
                extraV2.custom_field && extraV2.key.startsWith("signature_") -> {
                    if (extraV2.new_content != null) {
                        val customMedias: List<CustomMedia>? =
                            Gson().fromJson(
                                extraV2.new_content,
                                object : TypeToken<ArrayList<CustomMedia?>?>() {}.type
                            )
                        // Only the first item of the parsed array is shown. An empty or unparsable
                        // array adds no signature row.
                        val signature = customMedias?.getOrNull(0)?.convertToPhotoInfo()
                        signature?.let {
                            controller.add(
                                IssueLogSignatureItemRowModel()
                                    .setId("issue_log_signature_${issueLog.id}_${extraV2.key}")
                                    .setTitle(extraV2.name)
                                    .setPhotoInfo(it)
                                    .setOnSignatureChangeListener(object :
                                        IssueLogSignatureItemRow.SignatureChangeListener {
                                        override fun onSignatureChanged() {
                                            // The gallery opens only when context is an Activity, and
                                            // it shows just this one signature.
                                            if (this@IssueLogSectionAdapter.context is Activity) {
                                                CameraHelper.openMediaGallery(
                                                    this@IssueLogSectionAdapter.context as Activity,
                                                    0,
                                                    arrayListOf(it),
                                                    false
                                                )
                                            }
                                        }
                                    })
                            )
                        }
                    }
                }
                else -> {
                    // Any key not matched above, including text_ keys without custom_field, is
                    // shown as a change-text row built from the entry itself.
                    controller.add(
                        IssueLogChangeTextItemRowModel()
                            .id("issue_log_change_text_${issueLog.id}_${extraV2.key}")
                            .issueLogExtraInfo(extraV2)
                    )
                }
            }
        }
        // The bottom corner row is paired with the top one by the same extra_info check.
        if (!ListUtil.isEmpty(issueLog.extra_info)) {
            controller.add(LogInfoBottomCornerRowModel().id("log_bottom_corner"))
        }
        // A 10 dp white spacer always ends the list, keyed by the log's uuid.
        controller.add(
            BasicColorSpaceModel()
                .key("space_issue_log_bottom_${issueLog.uuid}")
                .heightInDp(10f)
                .spaceColor(con.resources.getColor(R.color.white))
        )
    }

    /**
     * The context must be an Activity. A null drawing_md5 is passed on as an empty string,
     * together with the log's area and position.
     */
    private fun openPlanPage(holder: BaseViewHolder, log: CollaborationIssueLog, view: View) {
        ViewClickInjector.viewOnClick(null, view)
        PlanActivity.start(
            holder.itemView.context as Activity,
            false,
            log.project_id.toLong(),
            log.drawing_md5 ?: "",
            log.area_id,
            log.pos_x,
            log.pos_y
        )
    }

    private fun openCheckItemDialog(log: CollaborationIssueLog, holder: BaseViewHolder, view: View) {
        ViewClickInjector.viewOnClick(null, view)
        // The check items are copied into a new ArrayList for the dialog. The adapter's projectId
        // is passed along with them.
        val checkItemDialogFragment = CheckItemDialogFragment.newInstance(
            projectId,
            ArrayList(log.check_item_info)
        )
        // The row's context is cast to FragmentActivity, so the dialog needs a FragmentActivity
        // host.
        checkItemDialogFragment.show(
            (holder.itemView.context as FragmentActivity).supportFragmentManager.beginTransaction(),
            CheckItemDialogFragment.TAG
        )
    }

    /**
     * Resets before the new condition is stored, so logs from the previous filter never mix with
     * the new ones. With paging, loadMoreModule.setOnLoadMoreListener also gets a lambda that calls loadFromServer with the same
     * context.
     */
    fun refresh(context: Context, logFilterCondition: LogFilterCondition) {
        resetState()
        filterCondition = logFilterCondition
        if (pagingEnabled) {
            loadMoreModule.setOnLoadMoreListener { loadFromServer(context) }
        }
        // The first page is loaded right away. Later pages are loaded only through the load-more
        // listener.
        loadFromServer(context)
    }

    companion object
}
