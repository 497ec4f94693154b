package cn.nordalix.polling.entity.bo.upload

import ff.c_2

class UploadTopCategoryAssign {
    var status: Int? = null

    @c_2("juries")
    var checker: String = ""

    /**
     * The property name differs from the key given in c_2.
     */
    @c_2("task_check_item_key")
    var categoryKey: String = ""
}
