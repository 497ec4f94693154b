/*
 * Log entries are handed to the converter typed as CollaborationIssueLog with a single field name,
 * unlike issues, and the response object itself is returned.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.response.IssueLogListResponse

object ApplyIssueLogList : Function1<IssueLogListResponse,IssueLogListResponse> {
    /* 转换日志列表中的 record_time 字段 */
    override fun invoke(it: IssueLogListResponse): IssueLogListResponse {
        TimestampConverter.toMillis(CollaborationIssueLog::class.java, it.issue_log_list,
                "record_time")
        return it
    }
}
