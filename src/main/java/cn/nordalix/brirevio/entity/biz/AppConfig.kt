/*
 * Holds one configuration entry as a string key paired with a string value.
 */
package cn.nordalix.brirevio.entity.biz

data class AppConfig (
    val key: String,
    val value: String
)
