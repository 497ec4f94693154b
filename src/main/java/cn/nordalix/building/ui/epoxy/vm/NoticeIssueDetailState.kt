/*
 * Holds the state for one issue's detail screen as an MvRx state: paths, repair time and people,
 * photos, description, audio clips, log entries and expand flags keyed by string.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Each field has a default, so the state can be built empty; new states come from copy(), which
 * reuses the same list and map instances.
 */
data class NoticeIssueDetailState(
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
        val needNotifyMemoAudioUI: Boolean? = false,
        val memoAudioInfoList: List<AudioInfo>? = mutableListOf(),
        var issueLogList: List<StatisticsDescLog>? = null,
        var expandMap: MutableMap<String, Boolean> = mutableMapOf(),
        val needNotifyLogAudioUI: Boolean? = false
) : MvRxState
