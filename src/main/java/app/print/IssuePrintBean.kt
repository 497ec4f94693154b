/*
 * Holds one issue record as immutable values, with value-based equality and copy.
 */
package app.print

data class IssuePrintBean(
    val groupName: String,
    val recordType: Boolean,
    val issueId: String,
    val categoryName: String,
    val desc: String,
    val repairerName: String,
    val planEndOnStr: String,
    val textSize: Int
)
