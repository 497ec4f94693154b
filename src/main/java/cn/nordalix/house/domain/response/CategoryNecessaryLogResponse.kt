/*
 * Carries necessary-item records grouped by area and flattens them into HouseCategoryNecessaryLog
 * objects. adapter() copies the area fields from each Item and the item fields from each of its
 * Detail entries, making one log per Detail.
 */
package cn.nordalix.house.domain.response

import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.network.response.BaseBizResponse

class CategoryNecessaryLogResponse : BaseBizResponse() {

    /**
     * Empty by default, so adapter() returns an empty list when no items are set.
     */
    var necessary_items: List<Item> = ArrayList()

    fun adapter(): List<HouseCategoryNecessaryLog> {
        val logList: MutableList<HouseCategoryNecessaryLog> = ArrayList()
        for (item in necessary_items) {
            for (detail in item.detail) {
                // The Item's fields repeat on every log built from its details, and an Item with
                // an empty detail list yields no log.
                val categoryNecessaryLog = HouseCategoryNecessaryLog().apply {
                    project_id = item.project_id
                    task_id = item.task_id
                    area_id = item.area_id
                    area_path_and_id = item.area_path_and_id
                    pkey = detail.pkey
                    category_key = detail.category_key
                    check_item_key = detail.check_item_key
                    category_path_and_key = detail.category_path_and_key
                    status = detail.status
                    checker_id = detail.checker_id
                    checker_name = detail.checker_name
                    check_at = detail.check_at
                    update_at = detail.update_at
                    delete_at = detail.delete_at
                    // Every log built here starts with upload_flag 0.
                    upload_flag = 0
                }
                logList.add(categoryNecessaryLog)
            }
        }
        return logList
    }

    class Item {
        var project_id: Long = -1
        var task_id: Long = -1
        var area_id: Long = -1
        var area_path_and_id = ""
        var detail: List<Detail> = ArrayList()
    }

    class Detail {
        var pkey = ""
        var category_key = ""
        var category_path_and_key = ""
        var check_item_key = ""
        var checker_id: Long = -1
        var checker_name = ""
        var check_at: Long = 0
        var status = 0
        var update_at: Long = 0
            /**
             * Other classes can read this but not assign it, so it stays 0 unless set from within
             * Detail.
             */
            private set
        var delete_at: Long = 0
            private set
    }
}
