/*
 * Holds, as one immutable MvRx state value, everything an issue detail screen shows and edits.
 * This includes the loaded issue and its field definitions, flags for which parts may be edited,
 * and the category, area and drawing position. It also carries people sections, plan, baseline and
 * actual times, and integer codes for stage, priority, significance, severity and status. Photos,
 * subtasks, logs and custom field values complete it. Nearly every property is nullable with a
 * null default, so a fresh instance stands for a screen with nothing filled in; status and
 * showStatus instead start at 0, and the list and maps start empty. Custom field values are split
 * into one map per field kind, each keyed by a String, so a value is read from the map that
 * matches that field's kind. The class only carries data; filling it and deciding when is left to
 * the code that builds new instances.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.collaboration.entity.vo.CheckItemSection
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.MvRxState

/**
 * Being a data class, a changed state is made with copy(), which is shallow: photoInfoList and
 * every custom HashMap stay the same objects in the old and the new instance, so a change made to
 * one of them in place shows in both. Each canEdit flag is a nullable Boolean with three values,
 * so a null flag is neither true nor false, and a test such as == true treats it as not editable.
 * mediaAdapterConfig gets its own PlayerSettings() default for each instance built without one.
 */
data class IssueDetailState(
        val issue: CollaborationIssue? = null,
        val issueFieldList: CollaborationIssueFieldList? = null,
        // 基本信息
        val canEditBaseInfo: Boolean? = null,   //是否可以编辑基本信息
        val canEditStakeholder: Boolean? = null,  //是否可以编辑责任人信息（添加抄送人）
        val canEditAuditor: Boolean? = null,  //是否可以编辑审核人信息
        val canEditRecipient: Boolean? = null,  //是否可以编辑接收人信息
        val canEditInitialValue: Boolean? = null,  //是否可以编辑初始值
        val categoryKey: String? = null,   // 二级分类 id
        val categoryDesc: String? = null,    // 二级分类中文名称
        val categoryPath: String? = null,   // 二级分类中文路径名称(如：基础设施/室内/电气/照明/照明基础)
        val categoryInfoList: List<CheckItemInfo>? = null, // 二级分类 list
        val areaId: Long? = null,
        val areaInfoList: List<AreaInfo>? = null,
        val drawingMD5: String? = null,
        val drawingArea: Area? = null,            // 区域和x，y坐标，从创建者处直接获取，不需要查库
        val posX: Int? = null,
        val posY: Int? = null,
        val checkItemSectionList: List<CheckItemSection>? = null,               // 检查项 List
        val managerInfo: List<PersonSection>? = null,           // 责任人
        val auditInfo: List<PersonSection>? = null,             // 审核人
        val recipientInfo: List<PersonSection>? = null,         // 接收人
        val planStartTime: Long? = null,      // 计划完成开始时间
        val planEndTime: Long? = null,        // 计划完成截止时间，如果已为空的状态，此字段存储为 null
        val basePlanStartTime: Long? = null,     // 基线--计划完成开始时间
        val basePlanEndTime: Long? = null,        // 基线--计划完成截止时间，如果已为空的状态，此字段存储为 null
        val actualStartTime: Long? = null,
        val actualEndTime: Long? = null,
        val stage: Int? = null,      // 阶段
        val priority: Int? = null,                // 优先级，0：重要，1：次要
        val significance: Int? = null,          //重要性 integer 。0：主要，1：扩增，2：一般
        val orderOfSeverity: Int? = null,     //严重程度 integer。0：可接受，1：尚可接受，2：不可接受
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

        val level: Int? = null,           //问题等级
        val status: Int? = 0,                // 问题状态，0：整改中，1：待审核，2：整改退回，3：重新打开，4：标记完成，5：已关闭
        // 用于 UI 显示，当整改人标记整改完成，但问题处于被审核退回状态，需判断为 StatusCompleteMarking
        val showStatus: Int? = 0,                // 问题状态，0：整改中，1：待审核，2：整改退回，3：重新打开，4：标记完成，5：已关闭

        //图片公用
        // 问题创建者添加的描述图片列表
        val photoInfoList: MutableList<PhotoInfo> = mutableListOf(),

        // 1级问题，存在 subTask。 2级问题，存在 subTask
        val subTaskList: List<SubTaskInfo>? = null,
        // 问题日志列表
        val issueLogList: List<CollaborationIssueLog>? = null,

        //自定义字段的值
        val customTextInfo: HashMap<String, String?> = hashMapOf(),
        val customNumberInfo: HashMap<String, String?> = hashMapOf(),
        val customRadioInfo: HashMap<String, Int?> = hashMapOf(),
        val customCheckboxInfo: HashMap<String, List<Int>?> = hashMapOf(),
        val customLabelInfo: HashMap<String, List<Int>?> = hashMapOf(),
        //文件类型的自定义字段
        val customFileInfo: HashMap<String, List<DocumentFileInfo>> = hashMapOf(),
        val customDateInfo: HashMap<String, Long?> = hashMapOf(),
        val customPictureInfo: HashMap<String, List<PhotoInfo>> = hashMapOf(),
        //custom  person   key -- value 第一个参数是这张表格的id  第二个是负责人或者接收人等
        val customPersonInfo: HashMap<String, Pair<String?, String?>?> = hashMapOf(),
        val customPercentInfo: HashMap<String, String?> = hashMapOf(),
        val customSignatureInfo: HashMap<String, PhotoInfo?> = hashMapOf(),
        val customLabelValueSetInfo: HashMap<String, List<BasicItemEntity>> = hashMapOf(),

        val isExpandLogTitle: Boolean = false,
        val panoramaUrl: String? = null,
        val serialIdNo: String? = null,

        val mediaAdapterConfig: PlayerSettings = PlayerSettings(),
        val isLoadingAIText: Boolean? = null

) : MvRxState
