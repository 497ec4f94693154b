/*
 * Turns a saved CollaborationIssue into form state for editing it as a draft. It returns
 * state.copy with the issue's category, area, drawing position, people, plan, numeric and media
 * values filled in. It does not call applyState itself, and fields not named in the copy keep the
 * incoming state's values. Two lookups run during invoke: the drawing area through the view
 * model's areaBaseService, and the people sections through SelectHelper with the given context.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo
import cn.nordalix.brirevio.helper.urlsToPhotoInfos
import cn.nordalix.collaboration.biz.helper.SelectHelper

internal class InitDraftIssueLambda(
    private val issue: CollaborationIssue,
    private val viewModel: AddIssueViewModel,
    private val context: Context
) : (AddIssueState) -> AddIssueState {
    override fun invoke(state: AddIssueState): AddIssueState {
        val categoryKey = issue.category_key
        // Null when category_info is null or has no entry whose key equals category_key.
        val categoryDesc =
            issue.category_info?.find { it.key == issue.category_key }?.desc
        val categoryPath = issue.category_path_and_key
        val categoryInfoList = issue.category_info

        // areaIds is a list and both maps are keyed by id, and here each holds only the issue's
        // single area_id; a null area_info becomes an empty list so the map stores no null value.
        val areaIds = listOf(issue.area_id)
        val areaPathMap = hashMapOf<Long, String?>(issue.area_id to issue.area_path_and_id)
        val areaInfoMap = hashMapOf<Long, List<AreaInfo>>(issue.area_id to (issue.area_info ?: emptyList()))

        val drawingMD5 = issue.drawing_md5
        val drawingArea = viewModel.areaBaseService.getArea(issue.area_id)
        val posX = issue.pos_x
        val posY = issue.pos_y

        // The manager section is built from the issue's separate id, name, mobile and result
        // fields, while the audit and recipient sections come from their stored info objects.
        val managerInfoList = SelectHelper.buildManagePersonSections(
            context, issue.manager_id, issue.manager_name, issue.manager_mobile, issue.manage_result
        )
        val auditInfoList = SelectHelper.toAuditPersonSections(context, issue.audit_info)
        val recipientInfoList = SelectHelper.toPersonSectionsSimple(issue.recipient_info)

        val planStartTime = issue.plan_start_time
        val planEndTime = issue.plan_end_time
        val stage = issue.stage
        val priority = issue.priority
        val significance = issue.significance
        val grade = issue.order_of_severity
        val desc = issue.desc
        val manageParty = issue.manage_party
        // 9.9999999999999E13 and -1 mark values that are not set
        val fines =
            if (issue.fines != 9.9999999999999E13) {
                // A set value is formatted with two decimals in the default locale, so 12.5
                // becomes "12.50"; amounts and extra_num_1 to extra_num_3 follow the same rule.
                String.format("%.2f", issue.fines)
            } else {
                null
            }
        val numOfPeople =
            if (issue.num_of_people != -1) {
                // A set count becomes its plain decimal string, so 3 becomes "3".
                issue.num_of_people.toString()
            } else {
                null
            }
        val amounts =
            if (issue.amounts != 9.9999999999999E13) {
                String.format("%.2f", issue.amounts)
            } else {
                null
            }
        val extraStr1 = issue.extra_str_1
        val extraStr2 = issue.extra_str_2
        val extraStr3 = issue.extra_str_3
        val extraNum1 =
            if (issue.extra_num_1 != 9.9999999999999E13) {
                String.format("%.2f", issue.extra_num_1)
            } else {
                null
            }
        val extraNum2 =
            if (issue.extra_num_2 != 9.9999999999999E13) {
                String.format("%.2f", issue.extra_num_2)
            } else {
                null
            }
        val extraNum3 =
            if (issue.extra_num_3 != 9.9999999999999E13) {
                String.format("%.2f", issue.extra_num_3)
            } else {
                null
            }
        val level = issue.level

        // URLs are paired with media_md5_list by urlsToPhotoInfos; with no URL list, the draft
        // starts with an empty mutable photo list.
        val mediaList: MutableList<PhotoInfo> =
            issue.media_url_list
                ?.let { it.urlsToPhotoInfos(issue.media_md5_list) }
                ?: mutableListOf()

        return state.copy(
            categoryKey = categoryKey,
            categoryDesc = categoryDesc,
            categoryPath = categoryPath,
            categoryInfoList = categoryInfoList,

            areaIds = areaIds,
            areaPathMap = areaPathMap,
            areaInfoMap = areaInfoMap,

            drawingMD5 = drawingMD5,
            drawingArea = drawingArea,
            posX = posX, posY = posY,

            managerInfo = managerInfoList,
            auditInfo = auditInfoList,
            recipientInfo = recipientInfoList,

            planStartTime = planStartTime,
            planEndTime = planEndTime,
            stage = stage,
            priority = priority,
            significance = significance,
            orderOfSeverity = grade,
            desc = desc,
            manageParty = manageParty,
            fines = fines,
            numOfPeople = numOfPeople,
            amounts = amounts,
            extraStr1 = extraStr1,
            extraStr2 = extraStr2,
            extraStr3 = extraStr3,
            extraNum1 = extraNum1,
            extraNum2 = extraNum2,
            extraNum3 = extraNum3,
            level = level,

            photoInfoList = mediaList
        )

    }
}
