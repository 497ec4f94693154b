/*
 * Holds the state for one issue's detail screen as an MvRx state, with the same fields as
 * NoticeIssueDetailState except the memo audio list and its notify flag.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Defaults let the state start empty; the two nullable notify flags start as false rather than
 * null, and each copy() shares the list and map instances.
 */
data class StatisticsIssueDetailState(
        val idStr: String? = null,
        val checkItemWholePath: String? = null,
        val areaPath: String? = null,
        val tileTip: String? = null,
        val repairTimeStr: String? = null,
        val repairTimeHighLine: Boolean = false,
        val repairUserList: List<User>? = null,
        val repairFollowerUserList: List<User>? = null,
        val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),
        val desc: String? = null,
        val needNotifyAudioUI: Boolean? = false,
        val audioInfoList: MutableList<AudioInfo>? = mutableListOf(),
        var issueLogList: List<StatisticsDescLog>? = null,
        var expandMap: MutableMap<String, Boolean> = mutableMapOf(),
        val needNotifyLogAudioUI: Boolean? = false
) : MvRxState
