/*
 * Turns a zone rule and an optional saved result into texture entries, and checks whether an entry
 * holds enough input. Each entry gets the point groups that PollingZoneResultMapper.buildGroups
 * makes for its texture. validateTexture reads the groupDisplayVOList that buildTextureDisplayList
 * fills, so building comes first.
 */
package polling.display

import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.entity.vo.TextureDisplayVO
import logging.Logger

object TextureDisplayHelper {
    fun buildTextureDisplayList(
        zoneRule: PollingZoneRule,
        result: PollingZoneResult?,
    ): MutableList<TextureDisplayVO> {
        val displayList = ArrayList<TextureDisplayVO>()
        // Rule type 6 yields one entry per rule texture, and any other type yields a single entry.
        if (zoneRule.rule_type == 6) {
            for (texture in zoneRule.textureList) {
                val displayVO = TextureDisplayVO()
                displayVO.texture = texture
                displayList.add(displayVO)
            }
        } else {
            val displayVO = TextureDisplayVO()
            // Needs textureList to have at least one entry.
            val defaultTexture = zoneRule.textureList[0]
            displayVO.texture = defaultTexture
            // With rule type 5 and saved data, the first saved group's texture replaces the
            // default.
            if (zoneRule.rule_type == 5 && result != null && result.data.isNotEmpty()) {
                val groupResult = result.data[0] as PollingZoneGroupResult
                displayVO.texture = groupResult.texture
            }
            displayList.add(displayVO)
        }
        for (displayVO in displayList) {
            // Groups are built only after the texture is settled, since buildGroups takes it as
            // input.
            displayVO.groupDisplayVOList = PollingZoneResultMapper.buildGroups(zoneRule, displayVO.texture, result)
        }
        return displayList
    }

    fun validateTexture(
        zoneRule: PollingZoneRule,
        textureDisplayVO: TextureDisplayVO,
    ): Boolean {
        for (groupDisplayVO in textureDisplayVO.groupDisplayVOList) {
            for (pointDisplayVO in groupDisplayVO.pointDisplayVOList) {
                val pointRule = pointDisplayVO.pointRule
                // One point missing a required design value fails the texture before any group is
                // counted.
                if (pointRule.design_value_reqd && pointDisplayVO.designValue == null) {
                    Logger.log("设计值不存在")
                    return false
                }
            }
        }
        var count = 0
        val groupDisplayVOList = textureDisplayVO.groupDisplayVOList
        if (groupDisplayVOList.isNotEmpty()) {
            for (itemDisplayVO in groupDisplayVOList) {
                if (PollingZoneResultMapper.checkPointValueCounts(zoneRule, itemDisplayVO)) {
                    count++
                }
            }
        }
        // For example, group_count_min 2 with only one group passing checkPointValueCounts fails.
        if (count < zoneRule.group_count_min) {
            Logger.log("输入组数不足")
            return false
        }
        return true
    }
}
