/*
 * Pairs a project id with nullable lists of area classes to insert and to edit.
 */
package cn.nordalix.brirevio.entity.upload

data class EditAreaClassInfo(
        val project_id: Long,
        val insert_area_class: List<UploadAreaClass>?,
        val edit_area_classes: List<UploadAreaClass>?
)
