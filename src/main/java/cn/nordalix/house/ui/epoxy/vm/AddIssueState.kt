/*
 * Holds everything the add-issue screen shows as one MvRx state: field settings, check-item path,
 * photos, description, voice notes, area, responsible and repair users, deadline, severity, cause
 * and suggestion texts and category labels. Every property has a default, so calling the
 * constructor with no arguments gives the initial empty state.
 */
package cn.nordalix.house.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

data class AddIssueState constructor(
        val fieldSettingList: List<HouseIssueFieldSetting>? = null,
        val isDefaultFieldSetting: Boolean? = null,
        val checkItemWholePath: String? = null,
        val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),
        val desc: String? = null,
        val needNotifyAudioUI: Boolean? = false,// 是否应该刷新语音界面
        val audioInfoList: MutableList<AudioInfo>? = mutableListOf(),
        val needNotifyMemoAudioUI: Boolean? = false,// 是否应该刷新语音界面
        val memoAudioInfoList: MutableList<AudioInfo>? = mutableListOf(),
        val areaPath: String? = null,
        val responsibleName: String? = null,
        val tileTip: String? = null,
        val repairUserList: List<User>? = null,
        val repairFollowerUserList: List<User>? = null,
        val repairTimeStr: String? = null,
        val repairTimeHighLine: Boolean = false,
        val orderOfSeverity: Int? = null,
        var issueReason: Long? = null,// 问题原因
        var issueReasonDetail: String? = null,// 问题原因详情
        var issueReasonStr: String? = null,// 问题原因显示
        var issueSuggest: String? = null,// 整改建议
        var potentialRisk: String? = null,// 潜在风险
        var preventiveActionDetail: String? = null,// 预防措施
        var ciTypeName: String? = null,// 检查项分类
        val labelClsList: List<CategoryLabelCls>? = null,
) : MvRxState {
}
