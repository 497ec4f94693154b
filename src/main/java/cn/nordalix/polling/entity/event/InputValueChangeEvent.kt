/*
 * Mutable event pairing a category key and zone index with a value.
 */
package cn.nordalix.polling.entity.event

data class InputValueChangeEvent(var categoryKey: String, var zoneIndex: Int, var value: String)
