package cn.nordalix.bizbase.entity.js

/**
 * An error the page reports; errno carries the HTTP-style code (401 = session expired).
 */
open class ErrorEvent {
    var errno: Int = 0
}
