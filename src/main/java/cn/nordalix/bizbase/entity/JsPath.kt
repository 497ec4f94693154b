/*
 * Open base type holding one path string, empty until set.
 */
package cn.nordalix.bizbase.entity

open class JsPath {
    var path: String = ""
}
