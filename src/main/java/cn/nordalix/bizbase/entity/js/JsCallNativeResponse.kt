/*
 * Generic reply envelope holding a numeric code, an optional payload of type T and error text.
 */
package cn.nordalix.bizbase.entity.js

open class JsCallNativeResponse<T> {
    var code: Int = 0
    var data: T? = null
    var error = ""
}
