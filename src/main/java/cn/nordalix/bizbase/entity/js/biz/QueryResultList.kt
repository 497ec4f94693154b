/*
 * Generic wrapper exposing a single list of result items of type T.
 */
package cn.nordalix.bizbase.entity.js.biz

data class QueryResultList<T>(
    var list: List<T>
)
