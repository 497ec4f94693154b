/*
 * Batch-fills measurement results for every zone of one task on one area, and reads whether that
 * batch fill is switched on for a project. For each zone whose data is not already complete, its
 * latest existing result is deleted. A fresh display item is then built, its design values are set
 * to 0 and each value item is given "1" or the rule's minimum, and the item is saved as a local
 * result. init only stores the context.
 */
package cn.nordalix.measure.biz.manager

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.measure.domain.region.RegionFilterCondition
import cn.nordalix.measure.domain.zone.ValueShowItem
import cn.nordalix.util.common.ObjectUtil
import app.constant.CommonConstant
import app.measure2.MeasureItemUtils
import app.measure2.MeasureRuleChecker
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/measure/service/zone_result/batch_fill")
class BatchFillZoneResultServiceImpl : BatchFillZoneResultService {

    private var context: Context? = null

    private fun fillZoneValues(zone: MeasureZone) {
        // The display item built here is edited in place below, and the same object goes to
        // saveLocalResult, so the edits reach storage only through that final call.
        val displayItem = ZoneDisplayManager.getInstance().buildZoneDisplayItem(zone)
        val zoneResultDisplay = displayItem.localZoneResultDisplay
        val measureRule = displayItem.measureRule
        for (texturePointResultDisplay in zoneResultDisplay.texturePointResultDisplayList) {
            // 设计值都置为 0
            for (key in texturePointResultDisplay.designValueMap.keys) {
                texturePointResultDisplay.designValueMap[key] = 0.0
            }
            for (groupResultItem in texturePointResultDisplay.groupResultItemList) {
                for (pointRule in measureRule.points) {
                    // minValue for non-type-1 points comes from a checker built for both the whole
                    // rule and this point.
                    val ruleChecker = MeasureRuleChecker(measureRule, pointRule)
                    // A point key missing from the group's map gives null, and the safe call below
                    // then skips it.
                    val pointValueList = groupResultItem.pointValueItemMap[pointRule.key] as List<ValueShowItem>?
                    pointValueList?.forEach { valueItem ->
                        if (!MeasureItemUtils.isValueItem(valueItem)) {
                            // Items that isValueItem rejects keep whatever they already hold.
                            return@forEach
                        }
                        // 数据类型为 1 的点位填 "1"，其余填规则的最小值
                        if (pointRule.data_type?.toInt() == 1) {
                            valueItem.value = "1"
                        } else {
                            // The value is stored as the string form of the checker's minimum.
                            valueItem.value = ruleChecker.minValue.toString()
                        }
                    }
                }
            }
        }
        // 保存区域检查结果
        ZoneDisplayManager.getInstance().saveLocalResult(displayItem, true)
    }

    override fun fillZoneResults(
        taskId: Long,
        taskFilterId: Long?,
        areaId: Long,
        condition: RegionFilterCondition?
    ) {
        // All zones of the task on this area (floor), measured or not, so no squad is given.
        val zones = MeasureZoneManager.getInstance().queryZonesByCondition(taskFilterId, taskId, null, condition)
            .filter { it.area_id == areaId }
        for (zone in zones) {
            // Completed zones are skipped before any delete, so their results are never removed.
            if (MeasureZoneManager.getInstance().isZoneDataCompleted(zone.uuid)) {
                // 已有的区域不自动补全
                continue
            }
            // Only the latest result for the zone is looked up, and it is deleted before the new
            // values are filled and saved.
            val zoneResult = ZoneResultManager.getInstance().findLatestByZoneUuid(zone.uuid, false)
            if (zoneResult != null) {
                // 删除已有的区域结果
                ZoneResultManager.getInstance().deleteResult(zoneResult)
            }
            fillZoneValues(zone)
        }
    }

    override fun isAutoFillByFloor(projectId: Long): Boolean {
        // The cast throws if routing yields no SettingService.
        val settingService = ARouter.getInstance().navigation(
            SettingService::class.java
        ) as SettingService
        val enabled = settingService.getProjectSettingValue(
            projectId, "MEASURE_AUTO_FILL_MEASURE_DATA_BY_FLOOR"
        )
        // Only a setting equal to CommonConstant.yesText turns the fill on.
        return ObjectUtil.isEqual(enabled, CommonConstant.yesText)
    }

    override fun init(context: Context) {
        this.context = context
    }
}
