/*
 * Groups a project id, a nullable father area class and a nullable list of area classes.
 */
package cn.nordalix.brirevio.entity.upload

data class UploadAreaClassInfo(
        val project_id: Long,
        val father_area_classes: UploadAreaClass?,
        val area_class_list: List<UploadAreaClass>?
)
