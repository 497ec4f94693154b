/*
 * A filter item keyed by an integer tag and a name; equality and hashing both use the pair, so
 * equal items also hash alike.
 */
package language

import cn.nordalix.widget.filter.FilterItem

class LanguageEntity2(val tag: Int, val name: String = "") : FilterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageEntity2) return false

        if (tag != other.tag) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // The usual 31-multiplier combination: tag 2 with a name hash of 5 gives 67.
        var result = tag
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanguageEntity(tag=$tag, name=$name)"
    }

}
