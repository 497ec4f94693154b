/*
 * Wraps a single Long select_at value for a stock detail request.
 */
package cn.nordalix.prirerio.domain.request

data class StockDetailParam(
    val select_at: Long
)
