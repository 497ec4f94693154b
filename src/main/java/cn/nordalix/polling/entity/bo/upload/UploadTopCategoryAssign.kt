package cn.nordalix.polling.entity.bo.upload

import com.google.gson.annotations.SerializedName

class UploadTopCategoryAssign {
    var status: Int? = null

    @SerializedName("juries")
    var checker: String = ""

    /**
     * The property name differs from the key given in @SerializedName.
     */
    @SerializedName("task_check_item_key")
    var categoryKey: String = ""
}
