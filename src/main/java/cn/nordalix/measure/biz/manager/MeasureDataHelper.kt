/*
 * Loads a zone's measurement data item and prepares its result displays for re-measurement, and
 * also formats re-measure text and reads a recheck setting. loadMeasureDataItem builds the item,
 * then fillZoneResults takes the zone result linked to the first issue of each zone. It widens a
 * cloned rule's initial group and point counts to fit that result, empties each point's data, and
 * rebuilds the local display from the clone and the emptied result. buildRemeasureDescription
 * writes one text block per point result.
 */
package cn.nordalix.measure.biz.manager

import android.text.TextUtils
import app.base2.BaseApplication
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.measure.R
import cn.nordalix.measure.domain.measure.MeasureDataItem
import cn.nordalix.measure.domain.zone.ZoneDisplayItem
import cn.nordalix.util.common.ObjectUtil
import app.constant.CommonConstant
import query.ZoneResultQueryParams
import com.alibaba.android.arouter.launcher.ARouter

object MeasureDataHelper {

    private fun fillZoneResults(item: MeasureDataItem) {
        val zoneDisplayItemList = item.zoneDisplayItemList
        for (zoneDisplayItem in zoneDisplayItemList) {
            // 区域具体实测实量结果
            val firstZoneResult = findFirstZoneResult(zoneDisplayItem)
            if (firstZoneResult == null) {
                // 返回null，则不需要填充区域实测实量点位信息
                continue
            }
            // 区域创建的时候默认的分组数和每个点位的默认个数
            val clonedRule = zoneDisplayItem.measureRule.clone()
            // The count only grows: a rule starting at 2 groups against a result with 3 groups
            // becomes 3, while a result with 1 group leaves 2.
            if (firstZoneResult.data.size > clonedRule.group_count_init) {
                clonedRule.group_count_init = firstZoneResult.data.size
            }
            for (groupResult in firstZoneResult.data) {
                for (pointResult in groupResult.data) {
                    // "1.2,3.4,5" splits into 3 entries, and an empty string gives 0, so it never
                    // raises a count.
                    val dataArray = TextUtils.split(pointResult.data, ",")
                    val dataSize = dataArray.size
                    // 根据模板获取点位信息
                    val pointRule = clonedRule.points.find {
                        pointResult.key == it.key
                    }
                    // Result keys with no matching point in the rule are ignored.
                    if (pointRule != null) {
                        if (dataSize > pointRule.count_init) {
                            // 区域创建的时候默认的分组数和每个点位的默认个数取区域实测实量结果的最大值；
                            pointRule.count_init = dataSize
                        }
                    }
                }
            }
            // 重构区域结果信息
            for (groupResult in firstZoneResult.data) {
                // Data is cleared only after the counting loop, because clearing first would leave
                // every size at 0.
                for (pointResult in groupResult.data) {
                    // 单个检测信息从中清除
                    pointResult.data = ""
                }
            }
            // Both the widened clone and the emptied result are passed in, replacing the display
            // buildDataItem set up.
            zoneDisplayItem.localZoneResultDisplay = ZoneDisplayManager.getInstance().buildZoneResultDisplay(
                clonedRule, firstZoneResult
            )
        }
    }

    private fun findFirstZoneResult(zoneDisplayItem: ZoneDisplayItem): MeasureZoneResult? {
        // 查询出所有的问题
        val issues = IssueUpdateManager.getInstance().queryIssuesByZone(zoneDisplayItem.measureZone)
        // Only the first issue is used, and a zone with no issues, or whose issue has no stored
        // result, yields null.
        if (issues.isNotEmpty()) {
            val firstIssue = issues[0]
            // 取第一条问题对应的区域结果
            val results = ZoneResultManager.getInstance().queryByParams(
                ZoneResultQueryParams().apply {
                    squadId = firstIssue.squad_id
                    zoneUuid = firstIssue.zone_uuid
                }
            )
            if (results.isNotEmpty()) {
                return results[0]
            }
        }
        return null
    }

    fun buildRemeasureDescription(zoneDisplayItem: ZoneDisplayItem): String {
        val buffer = StringBuilder()
        val zoneResult = zoneDisplayItem.localZoneResultDisplay.zoneResult
        for (groupResult in zoneResult.data) {
            for (pointResult in groupResult.data) {
                // Newlines go only between point blocks, so the text has no trailing separator.
                if (buffer.isNotEmpty()) {
                    buffer.append("\n")
                }
                // An unknown key skips the name, but the remeasure line is still written, so such
                // a block begins with a newline.
                val point = zoneDisplayItem.measureRule.getPointRule(pointResult.key)
                if (point != null) {
                    buffer.append(point.name)
                    // The design line appears only when the point requires it and the result
                    // carries a value, and that value is written as a whole number via toInt.
                    if (point.design_value_reqd == true) {
                        pointResult.design_value?.let {
                            buffer.append("\n")
                            buffer.append(BaseApplication.getAppContext().getString(R.string.measure_design_value))
                            buffer.append(" : ")
                            buffer.append(it.toInt())
                        }
                    }
                }
                buffer.append("\n")
                buffer.append(BaseApplication.getAppContext().getString(R.string.measure_remeasure_value))
                buffer.append(" : ")
                buffer.append(IssueUpdateManager.getInstance().formatMeasureData(pointResult))
            }
        }
        return buffer.toString()
    }

    fun isRepairRecheckEnabled(projectId: Long): Boolean {
        // The cast throws if routing yields no SettingService.
        val settingService = ARouter.getInstance().navigation(
            SettingService::class.java
        ) as SettingService
        val enabled = settingService.getProjectSettingValue(
            projectId, "MEASURE_REPAIR_RECHECK"
        )
        // Only a setting equal to CommonConstant.yesText enables repair recheck.
        return ObjectUtil.isEqual(enabled, CommonConstant.yesText)
    }

    fun loadMeasureDataItem(
        zoneUuid: String
    ) : MeasureDataItem {
        val zone = MeasureZoneManager.getInstance().getZoneByUuid(zoneUuid)
        val item = ZoneDataManager.getInstance().buildDataItem(
            zone,
            null,
            zone.category,
            null,
            false
        )
        // fillZoneResults runs after buildDataItem and overwrites local displays only for zones
        // that have an issue-linked result.
        fillZoneResults(item)
        return item
    }
}
