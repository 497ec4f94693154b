/*
 * Holds a String stat_id and an ArrayList of NoticeTask items in a BaseBizResponse subclass.
 */
package cn.nordalix.schedule.entity.response

import cn.nordalix.network.response.BaseBizResponse
import cn.nordalix.schedule.entity.NoticeTask

data class NoticeTaskResponse (val stat_id: String, val task_list: ArrayList<NoticeTask>) : BaseBizResponse() {
}
