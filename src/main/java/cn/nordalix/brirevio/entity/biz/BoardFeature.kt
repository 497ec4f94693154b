/*
 * Serializable, mutable feature entry with a label, a name and a switch flag, defaulting to empty
 * or false.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

data class BoardFeature(var label: String = "",
                        var feature_name: String = "",
                        var custom_switch: Boolean = false) : Serializable
