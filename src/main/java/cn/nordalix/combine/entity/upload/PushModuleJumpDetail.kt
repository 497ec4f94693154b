/*
 * Holds one event record, whose event is fixed at construction; Gson reads and writes extParams,
 * startSecond and endSecond under snake_case keys, while event and count keep their own names.
 */
package cn.nordalix.combine.entity.upload

import com.google.gson.annotations.SerializedName

class PushModuleJumpDetail constructor(event: String) {

    val event: String

    @SerializedName("ext_params")
    var extParams: String = ""

    /**
     * 进入时间
     */
    @SerializedName("start_timestamp")
    var startSecond: Long = -1

    /**
     * 退出时间
     */
    @SerializedName("end_timestamp")
    var endSecond: Long = -1

    var count: Int = 0

    /**
     * Assigned here once, since event is a val taken only from the constructor.
     */
    init {
        this.event = event
    }

    override fun toString(): String {
        return "PushModuleJumpDetail(event='$event', extParams='$extParams', startSecond=$startSecond, endSecond=$endSecond, count=$count)"
    }

}
