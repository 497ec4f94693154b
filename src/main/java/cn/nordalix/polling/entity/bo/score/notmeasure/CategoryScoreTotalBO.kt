/*
 * Scores one category node for a task and nests child nodes to form a tree; the class is open so
 * it can be subclassed.
 */
package cn.nordalix.polling.entity.bo.score.notmeasure

open class CategoryScoreTotalBO {

    /**
     * Both lateinit names must be set before they are read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryKey: String
    lateinit var categoryName: String
    var isLeaf = false
    var taskId: Long = 0
    var realScore: Float = 0f
    var baseScore: Float = 0f
    var caleBaseScore: Float = 0f
    var maxScore: Float = -1f
    var minScore: Float = -1f
    var checkStatus: Int = -1
    var reduceScore: Float = 0f
    var scorePercent : Float? = null
    var items:MutableList<CategoryScoreItemBO> = mutableListOf()

    var child: MutableList<CategoryScoreTotalBO> = mutableListOf()

}
