/*
 * Supplies the issue field settings, meaning which fields an issue form shows and their labels,
 * order, grouping and default selection. It reads them through IssueFieldSettingService, and when
 * none are stored it seeds and saves a built-in default set of sixteen entries. getFieldSettings
 * is the base read that most other methods build on. getUniqueGroupSettings and
 * getProjFieldSettings reduce the result to one entry per group_id and then relabel entries from
 * the project's custom settings. getMergedFieldSettings and refreshSelectState match stored and
 * default entries by id in opposite directions, and every read and save shares the single service
 * instance held by the object.
 */
package cn.nordalix.house.biz.helper

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.issue.IssueFieldSettingService
import cn.nordalix.house.domain.comparator.IssueFieldSettingComparator
import cn.nordalix.util.common.ListUtil
import app.house.helper.ProjCustomSettingManager
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

object IssueFieldSettingHelper {
    /**
     * Resolved once through ARouter when the object is first used; every method below reads and
     * writes through this one instance.
     */
    private val issueFieldSettingService: IssueFieldSettingService =
        ARouter.getInstance().navigation(IssueFieldSettingService::class.java) as IssueFieldSettingService

    /**
     * Relabels fields from the project's custom settings: for each field, the first custom setting
     * whose s_key equals the field id supplies the new name and group_name. When there are no
     * custom settings the input list is returned unchanged. The entries are modified in place, so
     * the caller's original objects carry the new labels too. For example, a custom setting with
     * s_key "memo" and value "Notes" turns the memo entry's name and group_name into "Notes".
     */
    private fun applyCustomSettings(
        projId: Long,
        list: List<HouseIssueFieldSetting>
    ): List<HouseIssueFieldSetting> {
        var result = list
        val customSettings =
            ProjCustomSettingManager.getInstance().getByProject(projId, true)
        if (!ListUtil.isEmpty(customSettings)) {
            // The new list holds the same objects in the same order; only their labels may differ.
            val newList: MutableList<HouseIssueFieldSetting> = ArrayList(result.size)
            for (fieldSetting in result) {
                val customSetting =
                    customSettings.firstOrNull { it.s_key == fieldSetting.id }
                if (customSetting != null) {
                    // 设置自定义名称
                    fieldSetting.name = customSetting.value
                    // Group_name is overwritten along with name. For grouped pairs such as area
                    // and tile, renaming only "area" therefore leaves the two members of area_tile
                    // with different group names.
                    fieldSetting.group_name = customSetting.value
                }
                newList.add(fieldSetting)
            }
            result = newList
        }
        return result
    }

    /**
     * Builds the default set. Labels come from string resources, so they follow the context's
     * locale at call time. Order runs from 1 to 14, and two groups hold two fields each that share
     * one order value and are told apart by group_order 1 and 2. Only check_item_type is
     * read-only, and check_item_type, repairer_follower and memo start unselected.
     */
    private fun createDefaultFieldSettings(context: Context): MutableList<HouseIssueFieldSetting> {
        val pictureFieldSetting = HouseIssueFieldSetting()
        pictureFieldSetting.id = "picture"
        pictureFieldSetting.group_id = "picture"
        pictureFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_picture)
        pictureFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_picture)
        pictureFieldSetting.setOrder(1)
        pictureFieldSetting.isSelect = true
        pictureFieldSetting.setRead_only(false)

        val checkItemFieldSetting = HouseIssueFieldSetting()
        checkItemFieldSetting.id = "check_item"
        checkItemFieldSetting.group_id = "check_item"
        checkItemFieldSetting.name =
            context.resources.getString(R.string.building_check_item)
        checkItemFieldSetting.group_name =
            context.resources.getString(R.string.building_check_item)
        checkItemFieldSetting.setOrder(2)
        checkItemFieldSetting.isSelect = true
        checkItemFieldSetting.setRead_only(false)

        val checkItemTypeFieldSetting = HouseIssueFieldSetting()
        checkItemTypeFieldSetting.id = "check_item_type"
        checkItemTypeFieldSetting.group_id = "check_item_type"
        checkItemTypeFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_check_item_type)
        checkItemTypeFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_check_item_type)
        checkItemTypeFieldSetting.setOrder(3)
        checkItemTypeFieldSetting.isSelect = false
        checkItemTypeFieldSetting.setRead_only(true)

        val issueDescFieldSetting = HouseIssueFieldSetting()
        issueDescFieldSetting.id = "desc"
        issueDescFieldSetting.group_id = "desc"
        issueDescFieldSetting.name =
            context.resources.getString(R.string.house_issue_desc)
        issueDescFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_desc)
        issueDescFieldSetting.setOrder(4)
        issueDescFieldSetting.isSelect = true
        issueDescFieldSetting.setRead_only(false)

        val areaTileFieldSetting = HouseIssueFieldSetting()
        areaTileFieldSetting.id = "area"
        // The field id "area" differs from its group id "area_tile". The group is shared with
        // "tile", so name labels the single field while group_name labels the pair.
        areaTileFieldSetting.group_id = "area_tile"
        areaTileFieldSetting.name =
            context.resources.getString(R.string.building_issue_area)
        areaTileFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_area_tile)
        areaTileFieldSetting.setOrder(5)
        areaTileFieldSetting.setGroup_order(1)
        areaTileFieldSetting.isSelect = true
        areaTileFieldSetting.setRead_only(false)

        val areaTileTileFieldSetting = HouseIssueFieldSetting()
        areaTileTileFieldSetting.id = "tile"
        areaTileTileFieldSetting.group_id = "area_tile"
        areaTileTileFieldSetting.name =
            context.resources.getString(R.string.building_tile_position)
        areaTileTileFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_area_tile)
        areaTileTileFieldSetting.setOrder(5)
        areaTileTileFieldSetting.setGroup_order(2)
        areaTileTileFieldSetting.isSelect = true
        areaTileTileFieldSetting.setRead_only(false)

        val hiddenDangerPartnerFieldSetting = HouseIssueFieldSetting()
        hiddenDangerPartnerFieldSetting.id = "partner"
        hiddenDangerPartnerFieldSetting.group_id =
            "partner"
        hiddenDangerPartnerFieldSetting.name =
            context.resources.getString(R.string.responsible_unit)
        hiddenDangerPartnerFieldSetting.group_name =
            context.resources.getString(R.string.responsible_unit)
        hiddenDangerPartnerFieldSetting.setOrder(6)
        hiddenDangerPartnerFieldSetting.isSelect = true
        hiddenDangerPartnerFieldSetting.setRead_only(false)

        val leaderRepairerFieldSetting = HouseIssueFieldSetting()
        leaderRepairerFieldSetting.id = "repairer"
        // The group id "repairers" is shared with "repairer_follower" further down, which has the
        // same order 7 and group_order 2.
        leaderRepairerFieldSetting.group_id =
            "repairers"
        leaderRepairerFieldSetting.name =
            context.resources.getString(R.string.building_leader_repairer)
        leaderRepairerFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_repairer)
        leaderRepairerFieldSetting.setOrder(7)
        leaderRepairerFieldSetting.setGroup_order(1)
        leaderRepairerFieldSetting.isSelect = true
        leaderRepairerFieldSetting.setRead_only(false)

        val othersRepairerFieldSetting = HouseIssueFieldSetting()
        othersRepairerFieldSetting.id = "repairer_follower"
        othersRepairerFieldSetting.group_id =
            "repairers"
        othersRepairerFieldSetting.name =
            context.resources.getString(R.string.building_common_repairer)
        othersRepairerFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_repairer)
        othersRepairerFieldSetting.setOrder(7)
        othersRepairerFieldSetting.setGroup_order(2)
        othersRepairerFieldSetting.isSelect = false
        othersRepairerFieldSetting.setRead_only(false)

        val hiddenDangerFixedTimeFieldSetting = HouseIssueFieldSetting()
        hiddenDangerFixedTimeFieldSetting.id = "repair_time"
        hiddenDangerFixedTimeFieldSetting.group_id =
            "repair_time"
        hiddenDangerFixedTimeFieldSetting.name =
            context.resources.getString(R.string.building_corrective_time)
        hiddenDangerFixedTimeFieldSetting.group_name =
            context.resources.getString(R.string.building_corrective_time)
        hiddenDangerFixedTimeFieldSetting.setOrder(8)
        hiddenDangerFixedTimeFieldSetting.isSelect = true
        hiddenDangerFixedTimeFieldSetting.setRead_only(false)

        val orderOfSeverityFieldSetting = HouseIssueFieldSetting()
        orderOfSeverityFieldSetting.id = "order_of_severity"
        orderOfSeverityFieldSetting.group_id =
            "order_of_severity"
        orderOfSeverityFieldSetting.name =
            context.resources.getString(R.string.building_issue_condition)
        orderOfSeverityFieldSetting.group_name =
            context.resources.getString(R.string.building_issue_condition)
        orderOfSeverityFieldSetting.setOrder(9)
        orderOfSeverityFieldSetting.isSelect = true
        orderOfSeverityFieldSetting.setRead_only(false)

        val hiddenDangerMemoFieldSetting = HouseIssueFieldSetting()
        hiddenDangerMemoFieldSetting.id = "memo"
        hiddenDangerMemoFieldSetting.group_id = "memo"
        hiddenDangerMemoFieldSetting.name =
            context.resources.getString(R.string.building_memo)
        hiddenDangerMemoFieldSetting.group_name =
            context.resources.getString(R.string.building_memo)
        hiddenDangerMemoFieldSetting.setOrder(10)
        hiddenDangerMemoFieldSetting.isSelect = false
        hiddenDangerMemoFieldSetting.setRead_only(false)

        val houseIssueReasonNameFieldSetting = HouseIssueFieldSetting()
        houseIssueReasonNameFieldSetting.id = "PROJ_ISSUE_REASON_NAME"
        houseIssueReasonNameFieldSetting.group_id =
            "PROJ_ISSUE_REASON_NAME"
        houseIssueReasonNameFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_issue_reason_name)
        houseIssueReasonNameFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_issue_reason_name)
        houseIssueReasonNameFieldSetting.setOrder(11)
        houseIssueReasonNameFieldSetting.isSelect = true
        houseIssueReasonNameFieldSetting.setRead_only(false)

        val houseIssueSuggestNameFieldSetting = HouseIssueFieldSetting()
        houseIssueSuggestNameFieldSetting.id = "PROJ_ISSUE_SUGGEST_NAME"
        houseIssueSuggestNameFieldSetting.group_id =
            "PROJ_ISSUE_SUGGEST_NAME"
        houseIssueSuggestNameFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_issue_suggest_name)
        houseIssueSuggestNameFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_issue_suggest_name)
        houseIssueSuggestNameFieldSetting.setOrder(12)
        houseIssueSuggestNameFieldSetting.isSelect = true
        houseIssueSuggestNameFieldSetting.setRead_only(false)

        val houseIssuePotentialRiskNameFieldSetting = HouseIssueFieldSetting()
        houseIssuePotentialRiskNameFieldSetting.id =
            "PROJ_POTENTIAL_RISK_NAME"
        houseIssuePotentialRiskNameFieldSetting.group_id =
            "PROJ_POTENTIAL_RISK_NAME"
        houseIssuePotentialRiskNameFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_issue_potential_risk_name)
        houseIssuePotentialRiskNameFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_issue_potential_risk_name)
        houseIssuePotentialRiskNameFieldSetting.setOrder(13)
        houseIssuePotentialRiskNameFieldSetting.isSelect = true
        houseIssuePotentialRiskNameFieldSetting.setRead_only(false)

        val houseIssuePreventiveActionNameFieldSetting = HouseIssueFieldSetting()
        houseIssuePreventiveActionNameFieldSetting.id =
            "PROJ_PREVENTIVE_ACTION_NAME"
        houseIssuePreventiveActionNameFieldSetting.group_id =
            "PROJ_PREVENTIVE_ACTION_NAME"
        houseIssuePreventiveActionNameFieldSetting.name =
            context.resources.getString(R.string.house_issue_field_issue_preventive_action_name)
        houseIssuePreventiveActionNameFieldSetting.group_name =
            context.resources.getString(R.string.house_issue_field_issue_preventive_action_name)
        houseIssuePreventiveActionNameFieldSetting.setOrder(14)
        houseIssuePreventiveActionNameFieldSetting.isSelect = true
        houseIssuePreventiveActionNameFieldSetting.setRead_only(false)

        // The list follows ascending order values, with group_order 1 before 2 inside each shared
        // group. Since distinctBy keeps the first entry, "area" and "repairer" are the ones that
        // stand for their groups in getMergedFieldSettings.
        return mutableListOf(
            pictureFieldSetting,
            checkItemFieldSetting,
            checkItemTypeFieldSetting,
            issueDescFieldSetting,
            areaTileFieldSetting,
            areaTileTileFieldSetting,
            hiddenDangerPartnerFieldSetting,
            leaderRepairerFieldSetting,
            othersRepairerFieldSetting,
            hiddenDangerFixedTimeFieldSetting,
            orderOfSeverityFieldSetting,
            hiddenDangerMemoFieldSetting,
            houseIssueReasonNameFieldSetting,
            houseIssueSuggestNameFieldSetting,
            houseIssuePotentialRiskNameFieldSetting,
            houseIssuePreventiveActionNameFieldSetting
        )
    }

    /**
     * Returns the stored settings sorted by IssueFieldSettingComparator. When the service returns
     * an empty list, the defaults are built, saved and returned in their built order without being
     * sorted.
     */
    fun getFieldSettings(context: Context): List<HouseIssueFieldSetting> {
        var result = issueFieldSettingService.getFieldSettings()
        if (ListUtil.isEmpty(result)) {
            // 生产默认的字段配置并保存至数据库
            result = createDefaultFieldSettings(context)
            saveFieldSettingList(result)
        } else {
            // The sort works in place on the list the service returned.
            Collections.sort(result, IssueFieldSettingComparator())
        }
        return result
    }

    /**
     * IsUnique picks the one-entry-per-group view over the full list, and either result then gets
     * the project's custom labels.
     */
    fun getProjFieldSettings(
        context: Context,
        projId: Long,
        isUnique: Boolean
    ): List<HouseIssueFieldSetting> {
        var result =
            if (isUnique) getUniqueGroupSettings(context) else getFieldSettings(context)
        result = applyCustomSettings(projId, result)
        return result
    }

    /**
     * Keeps the first entry for each group_id in the order getFieldSettings gives. With area and
     * tile both in area_tile, only whichever comes first survives.
     */
    fun getUniqueGroupSettings(context: Context): List<HouseIssueFieldSetting> {
        return getFieldSettings(context)
            .distinctBy { it.group_id }
            .toMutableList()
    }

    /**
     * Starts from freshly built defaults, so names, orders and read-only flags always come from
     * the defaults. Stored entries contribute only their isSelect, matched by id, and stored ids
     * absent from the defaults are dropped. For example, a stored memo with isSelect true turns
     * the default memo, which is false, to true. Unlike getFieldSettings, an empty stored list is
     * returned as is: it is neither seeded nor relabelled.
     */
    fun getMergedFieldSettings(
        context: Context,
        projId: Long
    ): List<HouseIssueFieldSetting> {
        var houseIssueFieldSettingList = issueFieldSettingService.getFieldSettings()
        if (!ListUtil.isEmpty(houseIssueFieldSettingList)) {
            houseIssueFieldSettingList = createDefaultFieldSettings(context)
                .map {
                    // Looks up the stored entry with the same id as the default entry being built.
                    val fieldSetting = houseIssueFieldSettingList
                        .firstOrNull { setting ->
                            setting.id == it.id
                        }
                    // When no stored entry has this id, the default selection stays; apply returns
                    // the same default object after the change.
                    it.apply { fieldSetting?.isSelect?.let { selected -> this.isSelect = selected } }
                }
                // 以 group_id 去重，默认未选中的字段不做过滤处理
                .distinctBy { it.group_id }
                .toMutableList()
                .apply { Collections.sort(this, IssueFieldSettingComparator()) }
            // 客户名称标签处理
            houseIssueFieldSettingList = applyCustomSettings(projId, houseIssueFieldSettingList)
        }
        return houseIssueFieldSettingList
    }

    fun getFieldSettingById(id: String): HouseIssueFieldSetting {
        return issueFieldSettingService.getFieldSetting(id)
    }

    /**
     * Compares by list equality, so the check is sensitive to both order and count. It is true
     * only for exactly these fourteen group ids in this order, which is the defaults' group ids
     * with each shared group listed once. Swapping "desc" and "check_item_type" gives false.
     */
    fun isDefaultGroupIdList(fieldGroupIdList: List<String>): Boolean {
        return fieldGroupIdList == listOf(
            "picture",
            "check_item",
            "check_item_type",
            "desc",
            "area_tile",
            "partner",
            "repairers",
            "repair_time",
            "order_of_severity",
            "memo",
            "PROJ_ISSUE_REASON_NAME",
            "PROJ_ISSUE_SUGGEST_NAME",
            "PROJ_POTENTIAL_RISK_NAME",
            "PROJ_PREVENTIVE_ACTION_NAME"
        )
    }

    /**
     * 用默认字段配置的选中状态覆盖已保存字段的选中状态并保存
     */
    fun refreshSelectState(context: Context) {
        // Works in the opposite direction from getMergedFieldSettings. The stored entries are kept
        // with their own names and orders, and only isSelect is taken from the default with the
        // same id. Stored ids with no default keep their selection. When nothing is stored,
        // nothing is written.
        var houseIssueFieldSettingList = issueFieldSettingService.getFieldSettings()
        if (!ListUtil.isEmpty(houseIssueFieldSettingList)) {
            val defaultFieldSettings = createDefaultFieldSettings(context)
            houseIssueFieldSettingList = houseIssueFieldSettingList
                .map {
                    val fieldSetting = defaultFieldSettings
                        .firstOrNull { setting ->
                            setting.id == it.id
                        }
                    // Apply changes the stored object in place, so the mapped list holds the same
                    // objects that are then saved as a whole list.
                    it.apply { fieldSetting?.isSelect?.let { selected -> this.isSelect = selected } }
                }
                .apply { saveFieldSettingList(this) }
        }
    }

    /**
     * Passes a single entry straight to the service.
     */
    fun saveFieldSetting(fieldSetting: HouseIssueFieldSetting) {
        issueFieldSettingService.saveFieldSetting(fieldSetting)
    }

    /**
     * Also used by getFieldSettings to persist the seeded defaults and by refreshSelectState to
     * write back the updated selections.
     */
    fun saveFieldSettingList(fieldList: List<HouseIssueFieldSetting>) {
        issueFieldSettingService.saveFieldSettings(fieldList)
    }
}
