/*
 * Builds a ZoneDisplayVO from a zone, its rule and an optional saved result, and fills its texture
 * entries through TextureDisplayHelper. It then judges the zone by those entries. validateZone
 * depends on buildZoneDisplay having set textureDisplayVOList.
 */
package polling.display

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.polling.entity.vo.ZoneDisplayVO

object ZoneDisplayHelper {
    fun buildZoneDisplay(
        zoneRule: PollingZoneRule,
        zone: PollingZone,
        result: PollingZoneResult?,
        maxImageUploadCountForZone: Int,
    ): ZoneDisplayVO {
        val displayVO =
            ZoneDisplayVO(
                zoneRule = zoneRule,
                zone = zone,
                zoneResult = result,
                measureIndex = maxImageUploadCountForZone,
            )
        val textures =
            TextureDisplayHelper.buildTextureDisplayList(
                zoneRule = zoneRule,
                result = result,
            )
        displayVO.textureDisplayVOList = textures
        return displayVO
    }

    fun validateZone(zoneDisplayVO: ZoneDisplayVO): Boolean {
        val zoneRule = zoneDisplayVO.zoneRule
        // Every texture is validated rather than stopping at the first pass, so each failing one
        // logs its reason. A zone passes when at least one texture does, and an empty list fails.
        val validTextures =
            zoneDisplayVO.textureDisplayVOList
                .filter {
                    TextureDisplayHelper.validateTexture(
                        zoneRule = zoneRule,
                        textureDisplayVO = it,
                    )
                }
        return validTextures.isNotEmpty()
    }

    fun hasZeroSeqPoint(zoneResult: PollingZoneResult): Boolean {
        val groupResult = zoneResult.data
        val pointResultList =
            ArrayList<PollingZonePointResult>().also { allPointResult ->
                groupResult.forEach { allPointResult.addAll(it.data) }
            }
        // Flattens the points of all groups and skips null seq values. A seq of "012" matches and
        // "10" does not.
        return pointResultList.any { it.seq != null && it.seq.startsWith('0') }
    }
}
