/*
 * Holds the MvRx screen state for a polling issue's details: the chosen condition and its options,
 * photos, audio, description, repair time and users, plus the issue's log entries and a map of
 * expanded flags keyed by string.
 */
package cn.nordalix.polling.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Defaults describe an empty screen: selectedPosition -1 with no condition, empty photo and audio
 * lists, no logs and an empty expandMap; as a data class, a new state is made with copy() and the
 * changed fields.
 */
data class IssueDetailState(
    val checkItemWholePath: String? = null,
    var condition: Int? = null,
    val selectedPosition: Int = -1, // 当前选中的异常状态的index
    val selectableConditionList:List<String>? = null,
    val photoInfoList:List<PhotoInfo> = arrayListOf(),
    val desc:String? = null,
    val needNotifyAudioUI:Boolean? = false,
    val audioInfoList:List<AudioInfo>? = arrayListOf(),
    val areaPath: String? = null,
    val tileTip:String? = null,

    val repairTimeStr: String? = null,
    val repairTimeHighLine: Boolean = false,
    val repairUserList: List<User>? = null,
    val repairFollowerUserList: List<User>? = null,

    var issueLogList:List<PollingIssueLog>? = null,
    var expandMap:MutableMap<String,Boolean> = hashMapOf(),

    val needNotifyLogAudioUI:Boolean? = false

) : MvRxState
