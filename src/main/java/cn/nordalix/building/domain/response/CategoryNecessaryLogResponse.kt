/*
 * Receives necessary-check items grouped by area and flattens them into log records. Each Item
 * carries project, task and area identity plus a list of Detail entries. adapter() builds one
 * BuildingCategoryNecessaryLog per Detail and copies the parent Item's fields onto each record.
 */
package cn.nordalix.building.domain.response

import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog
import cn.nordalix.network.response.BaseBizResponse

class CategoryNecessaryLogResponse : BaseBizResponse() {

    var necessary_items: List<Item> = mutableListOf()

    /**
     * Output order follows the items and then their details. An item with no details adds nothing,
     * so items with three and two details yield five logs.
     */
    fun adapter(): List<BuildingCategoryNecessaryLog> {
        val list = mutableListOf<BuildingCategoryNecessaryLog>()

        necessary_items.forEach { item ->
            item.detail.forEach {
                val log = BuildingCategoryNecessaryLog().apply {
                    this.project_id = item.project_id
                    this.task_id = item.task_id
                    this.area_id = item.area_id
                    this.area_path_and_id = item.area_path_and_id
                    this.category_key = it.category_key
                    this.check_item_key = it.check_item_key
                    this.category_path_and_key = it.category_path_and_key
                    this.status = it.status
                    this.checker_id = it.checker_id
                    this.checker_name = it.checker_name
                    this.check_at = it.check_at
                    // Each log built here gets upload_flag 0, whatever the incoming detail holds.
                    this.upload_flag = 0
                }
                list.add(log)
            }
        }
        return list
    }

    class Item {
        /**
         * -1 is the value before any assignment, and it is copied into the log unchanged.
         */
        var project_id: Long = -1
        var task_id: Long = -1
        var area_id: Long = -1
        var area_path_and_id: String = ""
        var detail: List<Detail> = mutableListOf()
    }

    class Detail {
        /**
         * check_at keeps 0 until assigned and passes into the log as is.
         */
        var check_at: Long = 0
        var status: Int = 0
        var category_key: String = ""
        var category_path_and_key: String = ""
        var check_item_key: String = ""
        var checker_id: Long = -1
        var checker_name: String = ""
    }
}
