/*
 * Records an issue's area, category and check item plus a status, all starting null.
 */
package cn.nordalix.brirevio.entity.upload

/**
 * key is a transient field, so serializers that skip transient fields leave it out.
 */
class UploadCategoryNecessaryLog(@Transient val key: String) {

    /**
     * 问题所在区域
     */
    var area_id: Long? = null

    /**
     * 问题所在区域
     */
    var area_path_and_id: String? = null

    /**
     * 问题所在分类
     */
    var category_key: String? = null

    /**
     * 问题所在分类
     */
    var category_path_and_key: String? = null

    /**
     * 问题所在检查项
     */
    var check_item_key: String? = null

    var status: Int? = null
}
