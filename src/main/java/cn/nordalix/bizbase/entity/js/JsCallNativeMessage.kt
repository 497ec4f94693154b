package cn.nordalix.bizbase.entity.js

/**
 * A call from the page: the action name and its payload as raw JSON text.
 */
open class JsCallNativeMessage {
    var action: String = ""
    var data: String = ""
}
