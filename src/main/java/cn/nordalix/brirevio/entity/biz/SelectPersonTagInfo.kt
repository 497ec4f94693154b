/*
 * Serializable pair of a title and its list of string arguments.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable
import java.util.ArrayList

class SelectPersonTagInfo(val title: String, val args: ArrayList<String>) : Serializable
