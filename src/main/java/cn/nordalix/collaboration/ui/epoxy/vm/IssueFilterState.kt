package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import com.airbnb.mvrx.MvRxState

/**
 * 协同问题过滤器状态：各行显示的文字，null 表示未选（显示“全部”）
 */
data class IssueFilterState(
    val issueFieldList: CollaborationIssueFieldList? = null,
    val manager: String? = null,
    val sender: String? = null,
    val auditor: String? = null,
    val recipient: String? = null,
    val area: String? = null,
    val category: String? = null,
    val desc: String? = null,
    val manageParty: String? = null,
    val extraStr1: String? = null,
    val extraStr2: String? = null,
    val extraStr3: String? = null,
    val priority: String? = null,
    val significance: String? = null,
    val orderOfSeverity: String? = null,
    val level: String? = null,
    val stage: String? = null,
    val status: Int? = null,
    val order: String? = null,
    val finesMin: String? = null,
    val finesMax: String? = null,
    val amountsMin: String? = null,
    val amountsMax: String? = null,
    val numOfPeopleMin: String? = null,
    val numOfPeopleMax: String? = null,
    val extraNum1Min: String? = null,
    val extraNum1Max: String? = null,
    val extraNum2Min: String? = null,
    val extraNum2Max: String? = null,
    val extraNum3Min: String? = null,
    val extraNum3Max: String? = null,
    val planStartTimeFrom: String? = null,
    val planStartTimeTo: String? = null,
    val planEndTimeFrom: String? = null,
    val planEndTimeTo: String? = null
) : MvRxState
