package cn.nordalix.bizbase.entity

/**
 * Envelope of a page's call payload: the payload itself is under "data".
 */
open class JsData<T> {
    var data: T? = null
}
