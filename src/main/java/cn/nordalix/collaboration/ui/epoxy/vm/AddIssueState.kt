/*
 * Holds, as one immutable MvRx state, the values of an add-issue form: category, areas, drawing
 * position, assigned people, planned times, levels, text and number fields, photos and custom
 * fields.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import com.airbnb.mvrx.MvRxState

/**
 * Each property defaults to null or an empty collection, so a fresh instance describes a form with
 * nothing chosen yet, and MvRx expects changes to come through copy() rather than edits. The
 * custom maps are split by field kind and keyed by String, while areaPathMap and areaInfoMap use
 * Long keys, the same type as the areaIds entries. Fines, amounts, numOfPeople and the extraNum
 * fields are Strings, so they keep the text as typed instead of parsed numbers. isDraft and
 * isLoadingAIText are nullable, so null stays distinct from false.
 */
data class AddIssueState(
    val issueFieldList: CollaborationIssueFieldList? = null,
    val categoryKey: String? = null,
    val categoryDesc: String? = null,
    val categoryPath: String? = null,
    val categoryInfoList: List<CheckItemInfo>? = null,
    val areaIds: List<Long>? = null,
    val areaPathMap: HashMap<Long, String?> = hashMapOf(),
    val areaInfoMap: HashMap<Long, List<AreaInfo>> = hashMapOf(),
    val drawingMD5: String? = null,
    val drawingArea: Area? = null,
    val posX: Int? = null,
    val posY: Int? = null,
    val checkItemSectionList: List<CheckItemSection>? = null,
    val managerInfo: List<PersonSection>? = null,
    val auditInfo: List<PersonSection>? = null,
    val recipientInfo: List<PersonSection>? = null,
    val planStartTime: Long? = null,
    val planEndTime: Long? = null,
    val stage: Int? = null,
    val priority: Int? = null,
    val significance: Int? = null,
    val orderOfSeverity: Int? = null,
    val desc: String? = null,
    val manageParty: String? = null,
    val fines: String? = null,
    val numOfPeople: String? = null,
    val amounts: String? = null,
    val extraStr1: String? = null,
    val extraStr2: String? = null,
    val extraStr3: String? = null,
    val extraNum1: String? = null,
    val extraNum2: String? = null,
    val extraNum3: String? = null,
    val level: Int? = null,
    val photoInfoList: List<PhotoInfo> = mutableListOf(),
    val panoramaUrl: String? = null,
    val customTextInfo: HashMap<String, String?> = hashMapOf(),
    val customNumberInfo: HashMap<String, String?> = hashMapOf(),
    val customRadioInfo: HashMap<String, Int> = hashMapOf(),
    val customCheckboxInfo: HashMap<String, List<Int>> = hashMapOf(),
    val customLabelInfo: HashMap<String, List<Int>> = hashMapOf(),
    val customFileInfo: HashMap<String, List<DocumentFileInfo>> = hashMapOf(),
    val customDateInfo: HashMap<String, Long?> = hashMapOf(),
    val customPictureInfo: HashMap<String, List<PhotoInfo>> = hashMapOf(),
    val customPersonInfo: HashMap<String, Pair<String, String>> = hashMapOf(),
    val customPercentInfo: HashMap<String, String?> = hashMapOf(),
    val customSignatureInfo: HashMap<String, PhotoInfo> = hashMapOf(),
    val customLabelValueSetInfo: HashMap<String, List<BasicItemEntity>> = hashMapOf(),
    val serialIdNo: String? = null,
    val isDraft: Boolean? = null,
    val isLoadingAIText: Boolean? = null
) : MvRxState
