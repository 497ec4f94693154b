/*
 * Wraps a single String workday value in a BaseBizResponse subclass.
 */
package cn.nordalix.schedule.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class WorkDayResponse(val workday: String): BaseBizResponse() {
}
