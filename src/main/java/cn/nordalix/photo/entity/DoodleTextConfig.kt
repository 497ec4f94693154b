/*
 * Holds the settings for one doodle text annotation: fill background, arrow visibility and
 * direction, color and the comment text. It is Serializable, and equality and hashing are by value
 * over all five properties.
 */
package cn.nordalix.photo.entity

import java.io.Serializable

@Suppress("CanBeParameter")
class DoodleTextConfig constructor(
        val isFillBackground: Boolean,
        val isShowArrow: Boolean,
        val arrowDirection: Int = 0,
        val selectedColor: Int,
        val commentText: String
) : Serializable {
    override fun toString(): String {
        return "DoodleTextConfig(isFillBackground=$isFillBackground, isShowArrow=$isShowArrow, arrowDirection=$arrowDirection, selectedColor=$selectedColor, commentText=$commentText)"
    }

    /**
     * Two configs are equal only when all five properties match, in the same order the hash uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoodleTextConfig) return false

        if (isFillBackground != other.isFillBackground) return false
        if (isShowArrow != other.isShowArrow) return false
        if (arrowDirection != other.arrowDirection) return false
        if (selectedColor != other.selectedColor) return false
        if (commentText != other.commentText) return false

        return true
    }

    /**
     * Folds the properties with multiplier 31; a Boolean counts as 1 or 0. For example, true,
     * false, 0, 0 and text "" gives ((((1·31+0)·31+0)·31+0)·31+"".hashCode()).
     */
    override fun hashCode(): Int {
        var result = if (isFillBackground) 1 else 0
        result = 31 * result + (if (isShowArrow) 1 else 0)
        result = 31 * result + arrowDirection
        result = 31 * result + selectedColor
        result = 31 * result + commentText.hashCode()
        return result
    }
}
