/*
 * Opens the notice detail screen from a push payload and reports whether it did so. It returns
 * false without starting anything when the message id is missing or its text does not parse as a
 * Long.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import cn.nordalix.combine.ui.activity.NoticeDetailActivity
import app.constants.MessageIdHolder

/**
 * 根据推送附带的消息 id 打开公告详情
 */
object NoticePushHandler {

    fun handleNoticeExtra(context: Context, extra: Map<String, Any>): Boolean {
        val messageId = extra[MessageIdHolder.INSTANCE.messageId] as String? ?: return false
        val messageId_Long = messageId.toLongOrNull() ?: return false
        NoticeDetailActivity.start(context, messageId_Long, true)
        return true
    }
}
