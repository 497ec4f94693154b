/*
 * Turns a comma-separated string of check item keys into new SafetyRecordCheckItem objects for one
 * project and task, using item data looked up in CheckItemCache. Each object gets a fresh uuid and
 * check_status 0, and the list goes to the view without being written anywhere in this method.
 */
package cn.nordalix.building.biz.presenter.safety

import app.building.helper.CheckItemCache
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem
import cn.nordalix.util.common.StringUtils

class SafetyRecordCheckItemPresenter(private var view: SafetyItemView?) : SafetyRecordView {

    override fun saveSafetyRecord(projectId: Long, taskId: Long, checkItemKeys: String) {
        // An empty string splits into one empty key, so what the cache returns for that key
        // decides whether any item is built.
        val keyArr = checkItemKeys.split(",")
        val checkItems: List<CheckItem> = CheckItemCache.getInstance().getCheckItemsByKeys(keyArr)
        val saveList: MutableList<SafetyRecordCheckItem> = mutableListOf()
        for (checkItem in checkItems) {
            val newItem = SafetyRecordCheckItem()
            newItem.uuid = StringUtils.generateUuid()
            newItem.project_id = projectId
            newItem.task_id = taskId
            newItem.check_item_key = checkItem.key
            newItem.name = checkItem.name
            newItem.desc = checkItem.desc
            newItem.check_status = 0
            saveList.add(newItem)
        }
        view?.showItems(saveList)
    }
}
