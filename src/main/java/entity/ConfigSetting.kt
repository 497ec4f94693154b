/*
 * Mutable data class holding a key, a name and an isSwitch flag.
 */
package entity

data class ConfigSetting(var key: String, var name: String, var isSwitch: Boolean)
