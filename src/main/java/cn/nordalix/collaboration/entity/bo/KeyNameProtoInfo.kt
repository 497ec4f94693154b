/*
 * Mutable record whose key starts empty while name and description may stay null.
 */
package cn.nordalix.collaboration.entity.bo

class KeyNameProtoInfo {
    var desc: String? = null
    var key: String = ""
    var name: String? = null
}
