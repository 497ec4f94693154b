package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import com.airbnb.mvrx.MvRxState

/**
 * State for the add-issue-log screen. Every property has a default, so an initial state can be
 * built without arguments, and null stands for a value that has not been set. Change it only
 * through copy() with new lists and maps. Mavericks compares states by equality, so changing a
 * shared HashMap or MutableList in place leaves the old and new state equal. Each custom map holds
 * one value type under String keys, and a key can map to null while its field is still empty.
 */
data class AddIssueLogState(
    val issueFieldList: CollaborationIssueFieldList? = null,
    val auditResult: Int? = null,
    val inspectionResult: Int? = null,
    val categoryKey: String? = null,
    val categoryDesc: String? = null,
    val areaId: Long? = null,
    val drawingMD5: String? = null,
    val area: Area? = null,
    val posX: Int? = null,
    val posY: Int? = null,
    val checkItemSectionList: List<CheckItemSection>? = null,
    val managerInfo: List<PersonSection>? = null,
    val auditInfo: List<PersonSection>? = null,
    val recipientInfo: List<PersonSection>? = null,
    val planStartTime: Long? = null,
    val planEndTime: Long? = null,
    val cActualStartTime: Long? = null,
    val cActualEndTime: Long? = null,
    val stage: Int? = null,
    val priority: Int? = null,
    val significance: Int? = null,
    val orderOfSeverity: Int? = null,
    val desc: String? = null,
    val panoramaUrl: String? = null,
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
    val serialIdNo: String? = null,
    val photoInfoList: List<PhotoInfo> = mutableListOf(),
    val customTextInfo: HashMap<String, String?> = hashMapOf(),
    val customNumberInfo: HashMap<String, String?> = hashMapOf(),
    val customRadioInfo: HashMap<String, Int?> = hashMapOf(),
    val customCheckboxInfo: HashMap<String, List<Int>?> = hashMapOf(),
    val customFileInfo: HashMap<String, List<DocumentFileInfo>?> = hashMapOf(),
    val customDateInfo: HashMap<String, Long?> = hashMapOf(),
    val customPictureInfo: HashMap<String, List<PhotoInfo>> = hashMapOf(),
    val customPersonInfo: HashMap<String, Pair<String, String>?> = hashMapOf(),
    val customPercentInfo: HashMap<String, String?> = hashMapOf(),
    val customSignatureInfo: HashMap<String, PhotoInfo?> = hashMapOf(),
    //批量新建属性
    val lotAreaInfoList: List<LotAreaInfo>? = null,
    val lotSelectedIssueIdList: MutableList<String> = mutableListOf()
): MvRxState
