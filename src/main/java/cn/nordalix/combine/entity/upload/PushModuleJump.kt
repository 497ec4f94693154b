/*
 * Mutable holder pairing one user's device and client details with a batch of jump detail records;
 * toString prints every field, batch included.
 */
package cn.nordalix.combine.entity.upload

class PushModuleJump {

    var enterprise_code: String = ""

    var user_id: Long = -1

    var os: String = ""

    var device: String = ""

    var device_id: String = ""

    var client: String = ""

    var client_version: String = ""

    var ua: String = ""

    /**
     * Null rather than an empty list until a batch is set, so toString then shows batch=null.
     */
    var batch: List<PushModuleJumpDetail>? = null

    override fun toString(): String {
        return "PushModuleJump(enterprise_code='$enterprise_code', user_id=$user_id, os='$os', device='$device', device_id='$device_id', client='$client', client_version='$client_version', ua='$ua', batch=$batch)"
    }
}
