/*
 * Carries a project id and the list of measure items to save.
 */
package cn.nordalix.prirerio.domain.request

import cn.nordalix.prirerio.domain.bo.SaveMeasureInfo

data class SaveMeasureParam(
        val project_id: Long,
        val measure_item_save: List<SaveMeasureInfo>
)
