/*
 * Passes the subtasks list to TimestampConverter.toMillis as SubTaskInfo with no field names. It
 * returns that list, not the wrapping response.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.collaboration.entity.response.SubTaskListResponse

object ApplySubTaskList : (SubTaskListResponse) -> List<SubTaskInfo> {
    override fun invoke(it: SubTaskListResponse) = it.subtasks.apply {
        TimestampConverter.toMillis(SubTaskInfo::class.java, this)
    }
}
