/*
 * Immutable description, integer key and count, compared on all three by data-class equality.
 */
package cn.nordalix.collaboration.entity.bo

data class RelatedIssueCount(
    val desc: String,
    val key: Int,
    val count: Int
)
