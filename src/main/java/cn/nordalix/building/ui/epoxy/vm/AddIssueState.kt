/*
 * Holds the form data for adding an issue as one MvRx state: check item and area paths,
 * responsible, repair and follower users, a repair deadline with a highlight flag, severity,
 * photos, description, two audio lists with their refresh flags, and reason, suggestion, risk and
 * prevention text.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Every field has a default, so AddIssueState() gives an empty form with issueFlag true; the audio
 * lists and their flags are nullable, so readers must still handle null.
 */
data class AddIssueState(
    val checkItemWholePath: String? = null,
    val areaPath: String? = null,
    val responsibleName: String? = null,//责任人名字
    val tileTip: String? = null,//标题提示语
    val repairTimeStr: String? = null,//整改时间字符串
    val repairTimeHighLine: Boolean = false,//整改时间是否高亮
    val repairUserList: List<User>? = null,//整改人
    val repairFollowerUserList: List<User>? = null,//关注人
    val orderOfSeverity: Int? = null,//严重程度
    val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),//照片列表
    val desc: String? = null,//问题描述
    val needNotifyAudioUI: Boolean? = false,//是否需要刷新语音ui
    val audioInfoList: MutableList<AudioInfo>? = mutableListOf(),//语音列表
    val needNotifyMemoAudioUI: Boolean? = false,//是否需要刷新语音备忘录ui
    val memoAudioInfoList: MutableList<AudioInfo>? = mutableListOf(),//语音备忘录列表
    val issueReason: Long? = null,//问题原因
    val issueReasonDetail: String? = null,//问题原因详情
    val issueReasonStr: String? = null,//问题原因字符串
    val issueSuggest: String? = null,//改进意见
    val potentialRisk: String? = null,//潜在风险
    val preventiveActionDetail:String? = null,//预防措施
    val issueFlag: Boolean = true,//问题标志
) : MvRxState
