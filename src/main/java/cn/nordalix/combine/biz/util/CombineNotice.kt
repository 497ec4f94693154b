/*
 * Extension helpers that turn a CombineNotice into display text and an upload record. They parse
 * its extra JSON, join team, project and sender names into a source line, show report_at as a
 * today, yesterday or full timestamp, map notice_type to a label and test read_status. Each one
 * reads only the notice's own fields plus the clock, so they can be called in any order.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.upload.UploadNoticeReadStatus
import cn.nordalix.util.common.TimeUtils
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Date

/**
 * 拓展方法：将 CombineNotice 转换为上报已读状态的对象
 */
fun CombineNotice.toUploadReadStatus(): UploadNoticeReadStatus {
    // The record is built from the notice id, the fixed code 2 and the current time converted from
    // milliseconds to seconds, so each call is stamped with the moment of the call.
    return UploadNoticeReadStatus(
        id,
        2,
        TimeUtils.millisToSeconds(TimeUtils.currentTimeMillis())
    )
}

/**
 * 拓展方法：解析 extra_info
 */
fun CombineNotice.parseExtraInfo(): JsonObject? {
    return try {
        // Whitespace is trimmed before parsing, and any parser exception is printed and turned
        // into null, so callers must handle null for malformed extra_info.
        GsonUtil.parseJson(this.extra_info.trim())
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * 拓展方法：获取来源文字
 */
fun CombineNotice.getSourceText(): String {
    // Empty parts are skipped and a separator is added only when something comes before it. Team
    // "A", project "B" and sender "C" give "A-B\nC"; with no team the result is "B\nC"; with
    // nothing set it is an empty string.
    val sb = StringBuilder()

    if (!TextUtils.isEmpty(this.team_name)) {
        sb.append(this.team_name)
    }

    if (!TextUtils.isEmpty(this.project_name)) {
        if (sb.isNotEmpty()) sb.append("-")
        sb.append(this.project_name)
    }

    if (!TextUtils.isEmpty(this.src_user_name)) {
        if (sb.isNotEmpty()) sb.append("\n")
        sb.append(this.src_user_name)
    }

    return sb.toString()
}

/**
 * 拓展方法：格式化上报时间
 */
fun CombineNotice.formatReportTime(context: Context, isShowFriendly: Boolean): String {
    return if (isShowFriendly) {
        val reportAt = Date(this.report_at)
        val serverTime = Date(ServerTimeHelper.getCalibratedTimeMillis())
        // Friendly mode compares report_at with the calibrated server time rather than the device
        // clock, and a same-day report shows the today label plus HH:mm.
        if (TimeUtils.isSameDay(serverTime, reportAt)) {
            context.getString(R.string.today) + " " + TimeUtils.formatDateWithPattern(reportAt, "HH:mm")
        } else {
            // Moving the server time back one day and repeating the same-day test detects
            // yesterday; anything older falls back to the full date-time format.
            val cal = Calendar.getInstance()
            cal.time = serverTime
            cal.add(Calendar.DATE, -1)
            if (TimeUtils.isSameDay(cal.time, reportAt)) {
                context.getString(R.string.yesterday) + " " + TimeUtils.formatDateWithPattern(reportAt, "HH:mm")
            } else {
                TimeUtils.formatDateTime(this.report_at)
            }
        }
    } else {
        TimeUtils.formatDateTime(this.report_at)
    }
}

/**
 * 拓展方法：获取通知类型名称
 */
fun CombineNotice.getNoticeTypeName(context: Context): String {
    // Types 2 and 3 share one label, and any other value gets the generic label.
    return when (this.notice_type) {
        1 -> context.getString(R.string.combine_work_notify)
        2,
        3 -> context.getString(R.string.combine_sys_notify)
        else -> context.getString(R.string.combine_other)
    }
}

/**
 * 拓展属性：是否未读
 */
val CombineNotice.isUnread: Boolean
    get() = this.read_status != 1
