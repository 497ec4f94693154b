/*
 * Holds search keyword lists, one per field plus an all list, each starting empty.
 */
package cn.nordalix.house.domain.condition

import java.util.ArrayList

class SearchIssueCondition {
    var all: List<String> = ArrayList()
    var categoryName: List<String> = ArrayList()
    var areaName: List<String> = ArrayList()
    var userName: List<String> = ArrayList()
    var desc: List<String> = ArrayList()

    /**
     * True only when all five lists are empty.
     */
    fun isEmpty(): Boolean {
        return all.isEmpty() && categoryName.isEmpty() && areaName.isEmpty() &&
                userName.isEmpty() && desc.isEmpty()
    }
}
