/*
 * Holds the MvRx state for an issue detail view as one immutable-style snapshot: the check item
 * path, labels, area, responsible and repair users, severity, photos, description, audio lists,
 * cause and prevention text, issue logs and expansion flags.
 */
package cn.nordalix.house.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Every property has a default, so an initial state needs no arguments. Because copy() is shallow,
 * the MutableList and MutableMap instances are shared between a state and copies of it. Each
 * default collection is a fresh empty instance per construction.
 */
data class IssueDetailState(
    val checkItemWholePath: String? = null,
    var ciTypeName: String? = null,
    val labelClsList: List<CategoryLabelCls>? = null,
    val areaPath: String? = null,
    val responsibleName: String? = null,
    val tileTip: String? = null,
    val repairTimeStr: String? = null,
    val repairTimeHighLine: Boolean = false,
    val repairUserList: List<User>? = null,
    val repairFollowerUserList: List<User>? = null,
    val orderOfSeverity: Int? = null,
    val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),
    val desc: String? = null,
    val needNotifyAudioUI: Boolean? = false,
    val audioInfoList: MutableList<AudioInfo>? = mutableListOf(),
    val needNotifyMemoAudioUI: Boolean? = false,
    val memoAudioInfoList: List<AudioInfo>? = mutableListOf(),
    var issueReason: Long? = null,
    var issueReasonDetail: String? = null,
    var issueReasonStr: String? = null,
    var issueSuggest: String? = null,
    var potentialRisk: String? = null,
    var preventiveActionDetail: String? = null,
    var issueLogList: List<HouseIssueLog>? = null,
    var expandMap: MutableMap<String, Boolean> = mutableMapOf(),
    val needNotifyLogAudioUI: Boolean? = false,
) : MvRxState
