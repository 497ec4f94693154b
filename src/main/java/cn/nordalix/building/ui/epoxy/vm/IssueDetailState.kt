/*
 * Holds the data an issue detail screen shows as one MvRx state: location paths, responsible and
 * repair people, deadline text, severity, photos, description, two sets of audio clips, reason and
 * suggestion texts, and the issue log with per-key expansion flags.
 */
package cn.nordalix.building.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.db.dataobject.common.User
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * Every field has a default, so an empty state needs no arguments. The generated copy() is
 * shallow, so copies share the same photo, audio and expansion collections unless new ones are
 * passed in.
 */
data class IssueDetailState(
        val checkItemWholePath: String? = null,
        val areaPath: String? = null,
        val tileTip: String? = null,
        val responsibleName: String? = null,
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

        var issueLogList: List<BuildingIssueLog>? = null,
        var expandMap:MutableMap<String,Boolean> = hashMapOf(),
        val needNotifyLogAudioUI: Boolean? = false
) : MvRxState
