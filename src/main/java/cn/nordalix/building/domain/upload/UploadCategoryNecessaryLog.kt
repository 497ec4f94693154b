/*
 * Holds one upload record tying an area and a category to a status; every field is nullable and
 * starts unset, and id is marked transient.
 */
package cn.nordalix.building.domain.upload

class UploadCategoryNecessaryLog(@Transient val id: Long) {
    var area_id: Long? = null
    var area_path_and_id: String? = null
    var check_item_key: String? = null
    var category_key: String? = null
    var category_path_and_key: String? = null
    var status: Int? = null
}
