/*
 * Immutable pairing of an integer issue type with its name.
 */
package cn.nordalix.collaboration.entity.bo

data class IssueTypeItem(
    val issueType: Int,
    val name: String
)
