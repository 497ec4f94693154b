/*
 * Wraps a single select_at Long; the data class supplies equality and copy.
 */
package cn.nordalix.lorrovex.domain.request

data class StockDetailParam(
    val select_at: Long,
)
