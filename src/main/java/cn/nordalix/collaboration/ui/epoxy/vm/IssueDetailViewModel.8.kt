package cn.nordalix.collaboration.ui.epoxy.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base3.BaseActivity
import upload.FileUploader
import app.db.QueryUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueField
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.helper.MatchConditionHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.google.gson.Gson

class IssueDetailViewModel(
    initialState: IssueDetailState
) : MvRxStateViewModel<IssueDetailState>(initialState) {

    interface IssueSaveCallback {
        fun onFailure(errorMsg: String?, exception: BizException?)

        fun onSuccess()
    }

    private lateinit var dataLoader: FileUploader
    private var issueList: ArrayList<Any>? = null
    private val entityAppendViewModel: EntityAppendViewModel
    private val liveData: MutableLiveData<*>

    private val projectService: ProjectService
    private val issueService: IssueService
    private val fileResourceService: FileResourceService
    private val categoryBaseService: CategoryBaseService

    fun updateCustomInputInfo(
        activity: BaseActivity,
        groupId: Long,
        issueType: Int,
        uuid: String,
        issue_grp_id: Long,
        job_cls_id: Long,
        project_id: Long
    ) {
        withState { state ->
            val issue = issueService.getIssueByUuid(uuid)
            val customValueMap = issue?.custom_field_info

            // Only entries that are non-empty and differ from the stored value are saved
            val mapInfoList = ArrayList<MapInfo>()
            state.customPercentInfo.forEach { (key, value) ->
                val preValue = customValueMap?.firstOrNull { it.key == key }?.value
                if (!TextUtils.isEmpty(value) && value != preValue) {
                    mapInfoList.add(MapInfo(key, value))
                }
            }
            // Nothing is saved when all entries are empty or unchanged.
            if (!ListUtil.isEmpty(mapInfoList)) {
                saveIssueWithDefaults(
                    activity,
                    groupId,
                    issueType,
                    uuid,
                    issue_grp_id,
                    job_cls_id,
                    project_id,
                    customFieldInfo = mapInfoList
                )
            }
        }
    }

    fun getIssueList(): ArrayList<Any>? {
        return issueList
    }

    fun updatePhotoField(
        activity: BaseActivity,
        groupId: Long,
        issueType: Int,
        issueUuid: String,
        issueGrpId: Long,
        jobClsId: Long,
        projectId: Long,
        fieldKey: String,
        photoInfo: PhotoInfo
    ) {

        val list = mutableListOf<String>()
        list.add(photoInfo.md5)

        // The photo is saved locally before its md5 is queued for upload, and the issue then
        // refers to it by md5.
        AddIssueSyncManager.savePhotoFiles(listOf(photoInfo))
        AddIssueSyncManager.uploadAttachments(list, jobClsId, projectId)

        val photoList = ArrayList<MapInfo>()
        val customMediaList = ArrayList<CustomMedia>()
        val customMedia = CustomMedia(photoInfo.md5, "", photoInfo.mediaType, photoInfo.thumbnailMd5, "")
        customMediaList.add(customMedia)
        // The field value is a JSON array holding just this photo. For example, one photo gives a
        // one-element array of CustomMedia.
        photoList.add(MapInfo(fieldKey, Gson().toJson(customMediaList)))

        val fileList = ArrayList<Pair<String, String>>()
        fileList.add(Pair(photoInfo.md5, photoInfo.path))

        saveIssueWithFiles(
            activity,
            groupId,
            issueType,
            issueUuid,
            issueGrpId,
            jobClsId,
            projectId,
            filePathList = fileList,
            customFieldInfo = photoList,
            callback = object : IssueSaveCallback {
                // Save results are not acted on here.
                override fun onFailure(errorMsg: String?, exception: BizException?) {
                }

                override fun onSuccess() {
                }
            }
        )
    }

    fun getEntityAppendViewModel(): EntityAppendViewModel {
        return entityAppendViewModel
    }

    fun updateCustomText(text: Any?) {
        // Null text leaves the state untouched.
        val valueStr = text?.toString() ?: return
        withState { state ->
            val customFieldList = state.issueFieldList?.issue_fields?.filter { it.isCustom_field && it.key.startsWith("text_") }
            if (ListUtil.isEmpty(customFieldList)) {
                return@withState
            }
            // A copy is made so keys of fields not matched below keep their current text and the
            // state map itself is not changed.
            val map = HashMap(state.customTextInfo)
            customFieldList!!.forEach {
                // Type 1 takes the text as it is, type 2 fills it into a template
                when (it.extra.type) {
                    1 -> {
                        map[it.key] = valueStr
                    }
                    2 -> {
                        val placeholderList = MatchConditionHelper.extractBracedTexts(valueStr)
                        map[it.key] = formatTemplateText(state, valueStr, placeholderList)
                    }
                }
            }
            setState { copy(customTextInfo = map) }
        }
    }

    /**
     * Returns null when extra is null or the project is not found. Rules are tried in list order
     * and the first match wins. Combine logic 1 needs every sub-rule to match and 2 needs any one,
     * while other values are skipped. With no issue or no match, rules_out is returned.
     */
    fun findMatchingRules(
        projectId: Long,
        extra: CollaborationIssueFieldExtra?,
        issue: CollaborationIssue?
    ): CollaborationIssueFieldExtra.BaseRules? {
        extra ?: return null
        projectService.getProject(projectId)?.let {
            if (issue != null) {
                for (subRule in extra.rules.orEmpty()) {
                    if (subRule.combine_logic == 1) {
                        if (MatchConditionHelper.matchAllRules(it.team_id, projectId, issue, subRule.sub_rules)) {
                            return subRule
                        }
                    } else if (subRule.combine_logic == 2) {
                        if (MatchConditionHelper.matchAnyRule(it.team_id, projectId, issue, subRule.sub_rules)) {
                            return subRule
                        }
                    }
                }
            }
            return extra.rules_out
        } ?: run {
            return null
        }
    }

    fun updateCustomValueSetInfo(
        groupId: Long,
        projectId: Long,
        categoryKey: String?,
        customInfoList: List<MapInfo>?
    ) {
        // A null or empty category key leaves the state untouched.
        if (TextUtils.isEmpty(categoryKey)) {
            return
        }

        withState { state ->
            val customFieldList : ArrayList<CollaborationIssueField>? = state.issueFieldList?.issue_fields?.filter {
                    field -> field.isCustom_field && field.key.startsWith("label_")
            }?.toMutableList() as? ArrayList<CollaborationIssueField>
            if (ListUtil.isEmpty(customFieldList)) {
                return@withState
            }

            val valueListMap = HashMap<String, Any>()
            val selectedValueIdMap = HashMap<String, Any?>()
            customFieldList?.let {fieldList ->
                fieldList.forEach {
                    // The field counts as alternative only if its label class is found in
                    // label_cls_set by label_cls_id. Otherwise it is false.
                    val labelCls = it.extra.label_cls_set?.firstOrNull { labelCls -> labelCls.key == it.extra.label_cls_id }
                    val isAlternative = labelCls?.isIs_alternative ?: false
                    val extra = it.extra
                    var valueList: List<CollaborationIssueFieldExtra.ValueSet>? = extra?.value_set
                    val isDirectDisplay = it.extra.isDirect_display
                    val range = it.extra.range
                    val isAddEnable = it.extra.isAdd_enabled
                    val mappingLevel = it.extra.mapping_level
                    val labelOptions = getLabelOptions(groupId, projectId, it, categoryKey)

                    // Ranges 1 and 2 limit the values to the labels mapped to the category
                    valueList = when (range) {
                        1, 2 -> {
                            if (!ListUtil.isEmpty(labelOptions)) {
                                valueList?.filter { valueSet -> labelOptions.map { it.label_id.toInt() }.contains(valueSet.key) }
                            } else {
                                // With no label options mapped, direct display, add-enabled or
                                // mapping level 0 fields get no values, and the rest keep the full
                                // value set.
                                if (isDirectDisplay || isAddEnable || mappingLevel == 0) {
                                    null
                                } else valueList
                            }
                        }
                        else -> {
                            valueList
                        }
                    }

                    val basicItems = CollaborationIssueHelper.toBasicItems(valueList)
                    valueListMap[it.key] = basicItems
                    val customInfoValue = customInfoList?.firstOrNull { entry -> entry.key == it.key }?.value
                    // Priority: ids already stored for the field, then every shown item for direct
                    // display, then, for alternative labels, the values mapped to the category.
                    // Empty label options give an empty list here, not null.
                    selectedValueIdMap[it.key] = when {
                        customInfoValue != null -> QueryUtils.parseIntIds(customInfoValue)
                        isDirectDisplay -> basicItems.map { item -> item.id }
                        isAlternative && valueList != null -> valueList.filter { filterItem -> labelOptions.map { it.label_id.toInt() }.contains(filterItem.key) }.map { it.key }
                        else -> null
                    }
                }
            }
            // Selected ids and value lists go out as two separate state updates, ids first.
            setState { copy(customValueSetSelectedIds = selectedValueIdMap) }
            setState { copy(customValueSetInfo = valueListMap) }
        }
    }

    fun getLiveData(): MutableLiveData<*> {
        return liveData
    }
}
