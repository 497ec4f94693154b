/*
 * Pairs a field key and display name with its typed value.
 */
package cn.nordalix.brirevio.entity.biz

data class CustomerInfo (
        val field: String,
        val field_name: String,
        val value: InfoType
)
