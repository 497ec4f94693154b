/*
 * Turns issue codes, statuses and log records into display text, and builds the fixed option lists
 * that issue screens choose from. Status text is looked up first in the job class data fetched
 * through CollaborationModuleHelper.getJobClsInfo, and falls back to string resources when that
 * data has no matching entry. Log descriptions join the recorder name, the formatted time and a
 * label for the log type, and colour only the name. Code conversions chain: toIssueLogTypeByCode
 * turns a code into a severity level, and toIssueLogType turns that level into a log type. The
 * object keeps no state of its own.
 */
package cn.nordalix.collaboration.biz.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils

object CollaborationIssueHelper {
    /**
     * Maps a log type number to its label. Any number not listed gives an empty string, so
     * getLogDescription then ends in a trailing space after the time.
     */
    private fun getLogTypeText(context: Context, type: Int): String {
        return when (type) {
            3100 -> context.getString(R.string.collaboration_issue_log_spot_check)
            1002 -> context.getString(R.string.collaboration_issue_log_edit_user)
            1001 -> context.getString(R.string.collaboration_issue_log_edit_basic_info)
            1003 -> context.getString(R.string.collaboration_issue_log_edit_start)
            3001 -> context.getString(R.string.collaboration_issue_log_edit_finish)
            4001 -> context.getString(R.string.collaboration_issue_log_edit_audit)
            5001 -> context.getString(R.string.collaboration_issue_log_edit_process)
            2001 -> context.getString(R.string.collaboration_issue_log_edit_create)
            2003 -> {
                context.getString(R.string.collaboration_issue_log_edit_delete)
            }
            2004 -> {
                context.getString(R.string.collaboration_issue_log_edit_reopen)
            }
            2002 -> {
                context.getString(R.string.collaboration_issue_log_edit_close)
            }
            else -> ""
        }

    }

    /**
     * Maps a severity level to a log type that getLogTypeText can label. For example, 5 gives 2001
     * and 12 gives 3100. Any level not listed, 0 included, returns 0, which getLogTypeText shows
     * as empty text.
     */
    fun toIssueLogType(severityLevel: Int): Int {
        var type = 0
        when (severityLevel) {
            12 -> type = 3100
            1, 2, 5 ->
                type = 2001
            3, 6 -> {
                type = 3001
            }
            4, 8 ->
                type = 5001
            7 ->
                type = 4001
        }
        return type
    }

    /**
     * Example: code 30 becomes level 5, which becomes log type 2001. Codes 10 and 20 also end at
     * 2001. Any other code reaches toIssueLogType as level 0 and returns 0.
     */
    fun toIssueLogTypeByCode(code: Int): Int {
        return CollaborationIssueHelper.toIssueLogType(CollaborationIssueHelper.toSeverityLevel(code))
    }

    /**
     * Only codes 10, 20 and 30 are recognised, giving levels 1, 2 and 5. Every other code yields
     * 0.
     */
    fun toSeverityLevel(code: Int): Int {
        var severityLevel = 0
        when (code) {
            10 ->
                severityLevel = 1
            20 ->
                severityLevel = 2
            30 ->
                severityLevel = 5
        }
        return severityLevel
    }

    /**
     * 获取区域的名称文字
     */
    fun getAreaNamesText(areaList: List<AreaInfo>?): String? {
        // A null or empty list returns null, while a non-empty list always returns a string. This
        // lets callers tell "no areas" apart from an empty joined text.
        if (ListUtil.isEmpty(areaList)) return null
        val list = ArrayList<String?>()
        areaList?.forEach {
            list.add(it.name)
        }
        return joinWithSlash(list)
    }

    /**
     * 获取整改复核项的选择列表数据
     */
    fun getAuditResultItems(context: Context): List<BasicItemEntity> {
        val result = ArrayList<BasicItemEntity>()
        // Key 1 carries the pass label and key 2 the not-pass label, in that order.
        // getAuditResultOptions builds the same list.
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_audit_result_pass)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_audit_result_not_pass)))
        return result
    }

    /**
     * 获取工作类型的审核规则的显示文本
     */
    fun getAuditTypeText(context: Context, jobClassId: Long): String {
        var auditTypeText = ""
        // A job class that cannot be found, or an audit_typ outside 1 to 3, leaves the text empty.
        val jobClassInfo = CollaborationModuleHelper.getJobClsInfo(jobClassId)
        jobClassInfo?.let {
            auditTypeText = when (it.audit_typ) {
                1 -> context.resources.getString(R.string.collaboration_issue_audit_type_any)
                2 -> context.resources.getString(R.string.collaboration_issue_audit_type_by_order)
                3 -> context.resources.getString(R.string.collaboration_issue_audit_type_all)
                else -> ""
            }
        }
        return auditTypeText
    }

    /**
     * 获取检查项的名称文字
     */
    fun getCheckItemNamesText(checkItemList: List<CheckItemInfo>?): String? {
        // Works the same way as getAreaNamesText: null for a null or empty list, otherwise the
        // names joined with slashes.
        if (ListUtil.isEmpty(checkItemList)) return null
        val list = ArrayList<String?>()
        checkItemList?.forEach {
            list.add(it.name)
        }
        return joinWithSlash(list)
    }

    /**
     * Turns each value set entry into an item keyed by its key and labelled by its name, keeping
     * the list order. A null list gives an empty list, never null.
     */
    fun toBasicItems(valueSet: List<CollaborationIssueFieldExtra.ValueSet>?): List<BasicItemEntity> {
        val list = ArrayList<BasicItemEntity>()
        valueSet?.forEach {
            list.add(BasicItemEntity(it.key, it.name))
        }
        return list
    }

    /**
     * 根据问题组的分类状态获取显示的文案
     */
    fun getIssueGroupStatusText(context: Context, jobClsInfo: CollaborationJobClsInfo?, category: Int): String {
        // Text configured on the job class takes priority. The first issue_grp_status entry whose
        // status equals category supplies the text, and the built-in labels below are not used.
        val statusWithPaperwork = jobClsInfo?.issue_grp_status?.find { value -> value.status == category }
        if (statusWithPaperwork != null) {
            return statusWithPaperwork.paperwork
        }

        var categoryText = ""
        // This fallback covers a missing job class or a category with no configured entry.
        // Categories 0 to 4 get built-in labels, and any other category gives an empty string.
        when (category) {
            0 ->
                categoryText = context.resources.getString(R.string.collaboration_total_issue_count)
            1 ->
                categoryText = context.resources.getString(R.string.collaboration_wait_complete)
            2 ->
                categoryText = context.resources.getString(R.string.collaboration_over_time)
            3 ->
                categoryText = context.resources.getString(R.string.collaboration_completed)
            4 ->
                categoryText = context.resources.getString(R.string.collaboration_audited)
        }
        return categoryText
    }

    /**
     * 获取问题状态的显示文案
     */
    fun getIssueStatusText(context: Context, jobClassId: Long, status: Int?, isAuditStepOn: Boolean, type: Int? = 0): String {
        // Type 1 always shows the draft label and never looks up the job class. Any other type,
        // including null and the default 0, goes through the status lookup.
        val text: String = when (type) {
            1 -> {// 草稿
                context.getString(R.string.collaboration_draft_status)
            }
            else -> {
                val jobClassInfo = CollaborationModuleHelper.getJobClsInfo(jobClassId)
                val statusWithPaperwork = jobClassInfo?.issue_status?.find { issueStatus -> issueStatus.status == status }
                // The configured text is used only when the job class exists and has an entry
                // whose status equals the one given.
                if (jobClassInfo != null && statusWithPaperwork != null) {
                    // Status 50 without the audit step is shown with the text configured for
                    // status 501 when such an entry exists, and otherwise with the text for 50
                    // itself. Example: with the audit step off and entries for both 50 and 501,
                    // the result is the 501 text.
                    if (statusWithPaperwork.status == 50 && !isAuditStepOn) {
                        val spotCheckStatus = jobClassInfo.issue_status.find { it.status == 501 }
                        if (spotCheckStatus != null) {
                            // This return leaves getIssueStatusText directly from inside the when,
                            // so the assignment to text and the final return are skipped.
                            return spotCheckStatus.paperwork
                        }
                    }
                    return statusWithPaperwork.paperwork
                }
                // Reached when there is no job class or no matching configured entry. Statuses
                // that are not listed, null included, give an empty string.
                when (status) {
                    5 ->
                        context.getString(R.string.collaboration_issue_status_record)

                    10 ->
                        context.getString(R.string.collaboration_issue_status_not_start)
                    20 ->
                        context.getString(R.string.collaboration_issue_status_doing)
                    30 ->
                        context.getString(R.string.collaboration_issue_status_wait_audit)
                    40 ->
                        context.getString(R.string.collaboration_issue_status_auditing)
                    51 ->
                        context.getString(R.string.collaboration_issue_status_spot_check_pass)
                    // As in the configured branch, status 50 picks its label by isAuditStepOn,
                    // here choosing between two built-in strings.
                    50 ->
                        if (!isAuditStepOn) {
                            context.getString(R.string.collaboration_issue_status_done)
                        } else {
                            context.getString(R.string.collaboration_issue_status_done_with_audit)
                        }
                    -1 ->
                        context.getString(R.string.collaboration_issue_status_closed)
                    else -> ""
                }
            }
        }
        return text
    }

    /**
     * Builds the text as recorder name, time and type label, each separated by a single space. The
     * name comes first so that the colour span can start at index 0.
     */
    fun getLogDescription(context: Context, log: CollaborationIssueLog): CharSequence {
        val sb = StringBuilder()
        sb.append(log.recorder_name)
                .append(" ")
                .append(TimeUtils.formatDateTime(log.create_at))
                .append(" ")
                .append(getLogTypeText(context, log.typ))
        val spannable = SpannableString(sb.toString())
        val color = context.resources.getColor(R.color.primary_text_color)
        // Only the recorder name, from index 0 to its length, gets the primary text colour. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the start would also take the colour, but text
        // inserted right after the name would not.
        spannable.setSpan(ForegroundColorSpan(color), 0, log.recorder_name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannable
    }

    fun getOrderOptions(context: Context): Map<Int, String> {
        // LinkedHashMap keeps insertion order, so the options come out as keys 1 to 4 in the order
        // added: creation time descending, creation time ascending, end time descending, end time
        // ascending.
        val orderTypeMap = LinkedHashMap<Int, String>()
        orderTypeMap[1] = context.resources.getString(R.string.collaboration_issue_order_create_desc)
        orderTypeMap[2] = context.resources.getString(R.string.collaboration_issue_order_create_asc)
        orderTypeMap[3] = context.resources.getString(R.string.collaboration_issue_order_end_desc)
        orderTypeMap[4] = context.resources.getString(R.string.collaboration_issue_order_end_asc)

        return orderTypeMap
    }

    fun getSeverityOptions(context: Context): List<BasicItemEntity> {
        val result = ArrayList<BasicItemEntity>()
        // Keys 1, 2 and 3 carry the serious, common and slight labels, in that order.
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_order_of_severity_serious)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_order_of_severity_common)))
        result.add(BasicItemEntity(3, context.resources.getString(R.string.collaboration_issue_order_of_severity_slight)))
        return result
    }

    /**
     * 获取优先级选择列表数据
     */
    fun getPriorityOptions(context: Context): List<BasicItemEntity> {
        // Keys 1, 2 and 3 carry the high, middle and low priority labels, in that order.
        val result = ArrayList<BasicItemEntity>()
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_priority_high)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_priority_middle)))
        result.add(BasicItemEntity(3, context.resources.getString(R.string.collaboration_issue_priority_low)))
        return result
    }

    /**
     * 获取优先级选择列表数据
     */
    fun getPriorityOptionsAlt(context: Context): List<BasicItemEntity> {
        // Produces the same keys and labels, in the same order, as getPriorityOptions.
        val result = ArrayList<BasicItemEntity>()
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_priority_high)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_priority_middle)))
        result.add(BasicItemEntity(3, context.resources.getString(R.string.collaboration_issue_priority_low)))

        return result
    }

    /**
     * 获取整改复核项的选择列表数据
     */
    fun getAuditResultOptions(context: Context): List<BasicItemEntity> {
        // Gives the same keys and labels as getAuditResultItems.
        val result = ArrayList<BasicItemEntity>()
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_audit_result_pass)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_audit_result_not_pass)))
        return result
    }

    /**
     * 获取重要性选择列表数据
     */
    fun getSignificanceOptions(context: Context): List<BasicItemEntity> {
        val result = ArrayList<BasicItemEntity>()
        // Keys 1, 2 and 3 carry the main, extend and common significance labels, in that order.
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_significance_main)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_significance_extend)))
        result.add(BasicItemEntity(3, context.resources.getString(R.string.collaboration_issue_significance_common)))
        return result
    }

    /**
     * The field list of an issue type: issue types are 10, 20, 30 and their field lists 1, 2, 3.
     */
    fun getSubIssueType(issueType: Int): Int {
        // Integer division drops the last digit. For example, 20 gives 2, 25 also gives 2, and any
        // type from 0 to 9 gives 0.
        return issueType / 10
    }

    fun getStageOptions(context: Context): List<BasicItemEntity> {
        val result = ArrayList<BasicItemEntity>()
        // Keys 1, 2 and 3 label the normal, delayed and finished stages, in that order.
        result.add(BasicItemEntity(1, context.resources.getString(R.string.collaboration_issue_stage_normal)))
        result.add(BasicItemEntity(2, context.resources.getString(R.string.collaboration_issue_stage_delay)))
        result.add(BasicItemEntity(3, context.resources.getString(R.string.collaboration_issue_stage_finish)))
        return result
    }

    /**
     * A slash goes before every item except the first, so [A, B, C] gives "A/B/C". A null or empty
     * list gives an empty string.
     */
    private fun joinWithSlash(list: List<String?>?): String {
        val sb = StringBuilder()
        list?.forEach {
            if (sb.isNotEmpty()) {
                sb.append("/")
            }
            sb.append(it)
        }
        return sb.toString()
    }
}
