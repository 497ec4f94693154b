/*
 * Holds filter choices: a flag, several id lists and a value range. copy gives a new filter with
 * its own list copies, so changing one filter's lists does not alter the other's. equals compares
 * only typeIds.
 */
package app.filter2

class QueryFilter {
    var typeIds: ArrayList<Int>? = null
        private set
    var enabled: Boolean = false
    var taskIds: ArrayList<Int>? = null
        private set
    var userIds: ArrayList<Long>? = null
    var groupIds: ArrayList<Long>? = null
        private set
    var signerIds: ArrayList<Long>? = null
        private set
    var childIds: ArrayList<Long>? = null
        private set
    var minValue: Int? = null
    var maxValue: Int? = null

    // Copies the flag and clones the id lists; minValue and maxValue are not carried over.
    fun copy(): QueryFilter {
        val filter = QueryFilter()
        if (typeIds != null) {
            // clone makes a shallow list copy; the boxed Int and Long elements are immutable, so
            // the copies are independent.
            filter.typeIds = typeIds!!.clone() as ArrayList<Int>
        }
        filter.enabled = enabled
        if (taskIds != null) {
            filter.taskIds = taskIds!!.clone() as ArrayList<Int>
        }
        if (userIds != null) {
            filter.userIds = userIds!!.clone() as ArrayList<Long>
        }
        if (groupIds != null) {
            filter.groupIds = groupIds!!.clone() as ArrayList<Long>
        }
        if (signerIds != null) {
            filter.signerIds = signerIds!!.clone() as ArrayList<Long>
        }
        if (childIds != null) {
            filter.childIds = childIds!!.clone() as ArrayList<Long>
        }
        return filter
    }

    override fun equals(other: Any?): Boolean {
        if (other !is QueryFilter) {
            return false
        }

        // If other's typeIds is null, the filters are equal only when this one's is also null.
        // When both are set, they match as sets, so [1,2] equals [2,1,1]. Every other field is
        // ignored.
        val otherTypeIds = other.typeIds ?: return typeIds == null
        val myTypeIds = typeIds ?: return false

        return otherTypeIds.containsAll(myTypeIds) && myTypeIds.containsAll(otherTypeIds)
    }
}
