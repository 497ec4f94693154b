/*
 * Converts between stored zone results and the editable group displays, and judges each group.
 * buildGroups turns a zone's stored group results, optionally narrowed to one texture, into
 * GroupDisplayVOs padded to group_count_init. collectGroupResults and convertGroup go the other
 * way, dropping empty points and groups. applyResults runs the count, design-value and non-empty
 * checks, then passes the converted group to ScriptHelper.evaluate and copies the resulting seq
 * characters onto the display values. checkCountMin applies the minimum-count rule to stored
 * results instead of displays.
 */
package polling.display

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.entity.vo.GroupDisplayVO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO
import logging.Logger
import script.js.ScriptHelper

object PollingZoneResultMapper {
    /**
     * 校验组内测点并设置各测点值的结果状态
     */
    fun applyResults(zoneRule: PollingZoneRule, groupDisplayVO: GroupDisplayVO) {
        // All three checks run before any state is written. If any fails, every value of the group
        // is reset to '*', so no state from an earlier evaluation stays on the values.
        val checkValueCountResult = checkPointValueCounts(zoneRule, groupDisplayVO)
        val checkDesignValueResult = PollingPointHelper.isDesignValueComplete(zoneRule, groupDisplayVO)
        val checkPointNotEmptyResult = convertGroup(
            zoneRule, groupDisplayVO
        )
        if (checkPointNotEmptyResult == null || !checkValueCountResult || !checkDesignValueResult) {
            //校验不通过时重置结果状态
            for (displayVO in groupDisplayVO.pointDisplayVOList) {
                for (valueVO in displayVO.pointValues) {
                    valueVO.resultState = '*'
                }
            }
            return
        }
        // convertGroup sets no seq, so the states read below are whatever ScriptHelper.evaluate
        // leaves in each point result's seq.
        ScriptHelper.evaluate(zoneRule, checkPointNotEmptyResult)
        val pollingZonePointResults =
            checkPointNotEmptyResult.data
        for (pointResult in pollingZonePointResults) {
            val specifyPointDisplayVO =
                groupDisplayVO.getSpecifyPointDisplayVO(pointResult.key)
            val pointValues = specifyPointDisplayVO.pointValues
            // The index counts only non-empty values, matching joinValues, which dropped blanks
            // before evaluation: values ["1", "", "2"] with seq "AB" get A, '*', B.
            var index = 0
            for (pointValueVO in pointValues) {
                if (TextUtils.isEmpty(pointValueVO.value)) {
                    pointValueVO.resultState = '*'
                } else {
                    if (TextUtils.isEmpty(pointResult.seq)) {
                        pointValueVO.resultState = '*'
                        continue
                    }
                    // When seq is shorter than the list of non-empty values, the extra values keep
                    // whatever state they already had.
                    if (index < pointResult.seq.length) {
                        pointValueVO.resultState = pointResult.seq[index]
                    }
                    index++
                }
            }
        }
    }


    /**
     * 根据Zone填充GroupDisplay
     */
    fun createGroup(
        zoneRule: PollingZoneRule,
        texture: String,
        groupIndex: Int,
        zoneGroupResult: PollingZoneGroupResult?
    ): GroupDisplayVO {
        // The texture is stored on the group so that convertGroup can copy it back into the
        // result.
        val groupDisplayVO = GroupDisplayVO(texture)
        val pointDisplayVOList =
            PollingPointHelper.createPointDisplays(
                zoneRule,
                groupIndex,
                zoneGroupResult
            )
        groupDisplayVO.pointDisplayVOList = pointDisplayVOList
        return groupDisplayVO
    }

    fun buildGroups(
        zoneRule: PollingZoneRule,
        texture: String,
        zoneResult: PollingZoneResult?
    ): MutableList<GroupDisplayVO> {
        // Group indexes are the list position, so they run 0, 1, 2 across stored and padded groups
        // alike.
        val displayVOList: MutableList<GroupDisplayVO> = ArrayList()
        // Without stored results, the zone gets group_count_init blank groups.
        if (zoneResult == null) {
            for (index in 0..<zoneRule.group_count_init) {
                val groupDisplayVO =
                    createGroup(zoneRule, texture, displayVOList.size, null)
                displayVOList.add(groupDisplayVO)
            }
        } else {
            var pollingZoneGroupResultList: MutableList<PollingZoneGroupResult?> =
                zoneResult.data
            // An empty texture keeps every stored group. Otherwise only groups whose texture
            // equals it are kept, in their stored order.
            if (!TextUtils.isEmpty(texture)) {
                val groupIndex: MutableList<Int> = ArrayList()
                for (index in pollingZoneGroupResultList!!.indices) {
                    if (texture == pollingZoneGroupResultList[index]!!.texture) {
                        groupIndex.add(index)
                    }
                }
                val pollingZoneGroupResultFilter: MutableList<PollingZoneGroupResult?> =
                    ArrayList()
                for (index in groupIndex) {
                    pollingZoneGroupResultFilter.add(pollingZoneGroupResultList[index])
                }
                pollingZoneGroupResultList = pollingZoneGroupResultFilter
            }
            if (pollingZoneGroupResultList.isEmpty()) {
                for (index in 0..<zoneRule.group_count_init) {
                    val groupDisplayVO =
                        createGroup(zoneRule, texture, displayVOList.size, null)
                    displayVOList.add(groupDisplayVO)
                }
            } else {
                for (pollingZoneGroupResult in pollingZoneGroupResultList) {
                    val groupDisplayVO: GroupDisplayVO =
                        createGroup(
                            zoneRule,
                            texture,
                            displayVOList.size,
                            pollingZoneGroupResult
                        )
                    displayVOList.add(groupDisplayVO)
                }
                // Example: group_count_init 3 with one stored group gives that group plus two
                // blank ones. With more stored groups than group_count_init, the count is negative
                // and nothing is added or removed.
                val needAddGroupCount: Int =
                    zoneRule.group_count_init - pollingZoneGroupResultList.size
                for (index in 0..<needAddGroupCount) {
                    val groupDisplayVO =
                        createGroup(zoneRule, texture, displayVOList.size, null)
                    displayVOList.add(groupDisplayVO)
                }
            }
        }

        return displayVOList
    }


    /**
     * Flattens the groups of all textures, in order, into one list. Groups that convert to null
     * are skipped, so list positions need not match display group indexes.
     */
    fun collectGroupResults(zoneDisplayVO: ZoneDisplayVO): List<PollingZoneGroupResult> {
        val groupResultResults: MutableList<PollingZoneGroupResult> = ArrayList()
        val textureDisplayVOList = zoneDisplayVO.textureDisplayVOList
        for (textureDisplayVO in textureDisplayVOList) {
            val groupsConvert: MutableList<PollingZoneGroupResult> = ArrayList()
            for (groupDisplayVO in textureDisplayVO.groupDisplayVOList) {
                val groupResult =
                    convertGroup(zoneDisplayVO.zoneRule, groupDisplayVO)
                if (groupResult != null) {
                    groupsConvert.add(groupResult)
                }
            }
            groupResultResults.addAll(groupsConvert)
        }
        return groupResultResults
    }


    private fun convertGroup(
        rule: PollingZoneRule,
        group: GroupDisplayVO
    ): PollingZoneGroupResult? {
        val groupResult: PollingZoneGroupResult
        val pointResults: MutableList<PollingZonePointResult> = ArrayList()
        // Points follow rule order. A point is skipped when it has no non-empty values and either
        // needs no design value or has none set, so a required design value alone still produces a
        // point with empty data.
        for (pointRule in rule.points) {
            val pointKey = pointRule.key
            val specifyPointDisplayVO =
                group.getSpecifyPointDisplayVO(pointKey)
            val pollingZonePointResult =
                PollingZonePointResult()
            pollingZonePointResult.key = pointRule.key
            pollingZonePointResult.data_type = (pointRule.data_type!!)
            val pointValues =
                specifyPointDisplayVO.pointValues
            val data =
                PollingPointHelper.joinValues(pointValues)
            if (TextUtils.isEmpty(data)
                && (!pointRule.design_value_reqd || specifyPointDisplayVO.designValue == null)
            ) {
                continue
            }
            pollingZonePointResult.data = (data)
            if (pointRule.design_value_reqd) {
                pollingZonePointResult.design_value_reqd = (true)
                // design_value is written only for rules that require it, with the Float widened
                // to Double.
                pollingZonePointResult.design_value = specifyPointDisplayVO.designValue?.toDouble()
            }
            pointResults.add(pollingZonePointResult)
        }
        // A group with no kept points yields null, which applyResults treats as a failed check and
        // collectGroupResults drops.
        if (pointResults.size > 0) {
            groupResult = PollingZoneGroupResult()
            groupResult.texture = (group.texture)
            groupResult.data = (pointResults)
        } else {
            return null
        }
        return groupResult
    }


    /**
     * 校验组下测点长度
     */
    fun checkPointValueCounts(zoneRule: PollingZoneRule, groupDisplayVO: GroupDisplayVO): Boolean {
        // Counts only non-empty values against count_min, stopping and logging at the first rule
        // that falls short; blank count_init padding does not count.
        for (pointRule in zoneRule.points) {
            val pointKey = pointRule.key
            val specifyPointDisplayVO =
                groupDisplayVO.getSpecifyPointDisplayVO(pointKey)
            val pointValues =
                specifyPointDisplayVO.pointValues
            var valueCount = 0
            for (pointValueVO in pointValues.filter { !TextUtils.isEmpty(it.value) }) {
                valueCount++
            }
            if (valueCount < pointRule.count_min) {
                Logger.log(
                    "组内测量点不足 valueCount = $valueCount , getCount_min = ${pointRule.count_min}"
                )
                return false
            }
        }
        return true
    }

    fun checkCountMin(
        zoneRule: PollingZoneRule,
        zoneGroupResult: PollingZoneGroupResult
    ): Boolean {
        // Rules with no stored point of the same key are not checked. The count is the number of
        // comma-separated pieces in the stored data.
        for (pointRule in zoneRule.points) {
            for (pollingZonePointResult in zoneGroupResult.data) {
                if (pointRule.key == pollingZonePointResult.key) {
                    val data = pollingZonePointResult.data
                    val splitValue =
                        data.split(",")
                    val valueCount = splitValue.size
                    if (valueCount < pointRule.count_min) {
                        Logger.log(
                            "组内测量点不足 valueCount = $valueCount , getCount_min = ${pointRule.count_min}"
                        )
                        return false
                    }
                }
            }
        }
        return true
    }
}
