/*
 * Pairs a category key and name with a mode and a mutable item list.
 */
package cn.nordalix.polling.ui.activity

class CategoryGroup(val categoryKey: String, val name: String) {
    var mode: Int = 1
    val items: MutableList<Any> = ArrayList()
}
