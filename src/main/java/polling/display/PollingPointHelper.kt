/*
 * Turns a zone's point rules and an optional stored group result into PointValueVO lists for
 * display, and turns them back into comma-joined text. Each rule gets a PointDisplayVO holding its
 * design value and one PointValueVO per comma-separated stored reading. Each value is tagged with
 * the matching character of the stored seq string, and the list is then padded with blank values
 * up to count_init. joinValues is the reverse step that PollingZoneResultMapper uses when
 * rebuilding results, and the two design-value checks report whether required design values are
 * present.
 */
package polling.display

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.entity.vo.GroupDisplayVO
import cn.nordalix.polling.entity.vo.PointDisplayVO
import cn.nordalix.polling.entity.vo.PointValueVO

object PollingPointHelper {
    /**
     * 根据测点规则创建PointDisplay
     */
    private fun createPointDisplay(
        rule: PollingZonePointRule,
        groupIndex: Int,
        zoneGroupResult: PollingZoneGroupResult?
    ): PointDisplayVO {
        val pointDisplayVO = PointDisplayVO(rule)
        val designValue =
            findDesignValue(rule, zoneGroupResult)
        pointDisplayVO.designValue = designValue

        //获取测点数据
        val pointValueVOList: MutableList<PointValueVO> = ArrayList()
        if (zoneGroupResult != null) {
            val pointResultList = zoneGroupResult.data
            val pointListFilter: MutableList<PollingZonePointResult?> = ArrayList()
            // Every stored result with this rule's key is used, so duplicate keys append their
            // readings one after another.
            for (pointResult in pointResultList) {
                if (rule.key == pointResult.key) {
                    pointListFilter.add(pointResult)
                }
            }
            for (pointResult in pointListFilter) {
                pointValueVOList.addAll(createPointValues(groupIndex, pointResult!!))
            }
        }
        pointDisplayVO.pointValues = pointValueVOList
        // Example: count_init 3 with stored data "1.2,1.5" gives two values plus one blank. If
        // more readings are stored than count_init, the count is negative, the loop is empty and
        // nothing is trimmed.
        val needAddPointCount: Int = rule.count_init - pointValueVOList.size
        //补充到测点初始值
        for (index in 0..<needAddPointCount) {
            pointDisplayVO.pointValues.add(createPointValue("", groupIndex))
        }
        return pointDisplayVO
    }

    private fun createPointValues(
        groupIndex: Int,
        pollingZonePointResult: PollingZonePointResult
    ): MutableList<PointValueVO> {
        val pointData = pollingZonePointResult.data
        val resultVOS =
            pollingZonePointResult.seq
        val resultList: MutableList<PointValueVO> =
            ArrayList()
        val listData = TextUtils.split(
            pointData,
            ","
        ).toList()
        // State i comes from position i of seq and falls back to '*' when seq is empty or too
        // short; for data "1,2,3" and seq "AB" the states are A, B, '*'.
        for (i in listData.indices) {
            var state = '*'
            if (!TextUtils.isEmpty(resultVOS)
                && 0 < resultVOS.length && resultVOS.length > i
            ) {
                state = resultVOS[i]
            }
            resultList.add(createPointValue(listData[i], groupIndex, state))
            }

        return resultList
    }

    /**
     * 查找设计值并过滤
     */
    private fun findDesignValue(
        rule: PollingZonePointRule,
        zoneGroupResult: PollingZoneGroupResult?
    ): Float? {
        // 如果查找设计值并过滤为空
        var designValue: Float? = null
        if (rule.design_value_reqd && zoneGroupResult != null) {
            val pointResultList =
                zoneGroupResult.data
            val pointListFiltered: MutableList<PollingZonePointResult> = ArrayList()
            for (result in pointResultList) {
                if (result.key == rule.key) {
                    pointListFiltered.add(result)
                }
            }
            // When several stored results share the key, the last one's design value wins. The
            // result stays null when the rule needs no design value or there is no group result.
            for (result in pointListFiltered) {
                designValue = result.design_value?.toFloat()
            }
            return designValue
        }
        return designValue
    }

    fun createPointValue(
        value: String,
        groupIndex: Int,
        resultState: Char = '*'
    ): PointValueVO {
        val pointValue = PointValueVO()
        pointValue.value = value
        pointValue.groupIndex = groupIndex
        pointValue.resultState = resultState
        return pointValue
    }


    fun joinValues(pointValues: List<PointValueVO>?): String {
        if (pointValues == null) return ""
        // Blank and null values are dropped, not kept as empty slots, so ["1", "", "3"] joins to
        // "1,3" and later positions shift left. applyResults counts seq positions over non-empty
        // values only, to match.
        val values: List<String> = pointValues.filter { !TextUtils.isEmpty(it.value) }
            .map { it.value!! }
        return TextUtils.join(",", values)
    }

    fun createPointDisplays(
        zoneRule: PollingZoneRule,
        groupIndex: Int,
        zoneGroupResult: PollingZoneGroupResult?
    ): List<PointDisplayVO> {
        val pointDisplayVOList: MutableList<PointDisplayVO> = ArrayList()
        val pointRuleList =
            zoneRule.points
        // One display is made per rule, in the order of zoneRule.points, each built from the same
        // group result and group index.
        for (pollingZonePointRule in pointRuleList) {
            pointDisplayVOList.add(
                createPointDisplay(
                    pollingZonePointRule!!,
                    groupIndex,
                    zoneGroupResult
                )
            )
        }
        return pointDisplayVOList
    }

    fun hasAllDesignValues(groupResult: PollingZoneGroupResult): Boolean {
        val list = groupResult.data
        // Checks the stored group result itself, not the display: any point flagged
        // design_value_reqd without a design_value fails.
        list.forEach {
            if (it.design_value_reqd == true && it.design_value == null) {
                return false
            }
        }
        return true
    }


    /**
     * True when no rule point requires a design value. Otherwise false if the point display of any
     * required point in the group has a null designValue.
     */
    fun isDesignValueComplete(zoneRule: PollingZoneRule, groupDisplayVO: GroupDisplayVO): Boolean {
        val designValueReqdPointList = zoneRule.points.filter { it.design_value_reqd == true }
        designValueReqdPointList.forEach { pointRule ->
            val emptyList = groupDisplayVO.pointDisplayVOList
                .filter { it.pointRule.key == pointRule.key && it.designValue == null }
            if (!emptyList.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }


}
