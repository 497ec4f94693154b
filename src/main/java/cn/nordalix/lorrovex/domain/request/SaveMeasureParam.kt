/*
 * Pairs a project id with a list of SaveMeasureInfo entries.
 */
package cn.nordalix.lorrovex.domain.request

import cn.nordalix.lorrovex.domain.bo.SaveMeasureInfo

data class SaveMeasureParam(
    val project_id: Long,
    val measure_item_save: List<SaveMeasureInfo>,
)
