/*
 * Mutable setting for one field: a key, a name, an int status, and a scope with optional
 * KeyNameProtoInfo entries.
 */
package cn.nordalix.collaboration.entity.bo

class FieldSettingInfo {

    var key = ""

    var name: String? = null

    var status: Int = 0

    var scope: String? = null

    var scope_info: List<KeyNameProtoInfo>? = null

    var desc: String? = null

}
