package cn.nordalix.publicui.entity.bo.vo

/**
 * Holds a person's id, name, mobile, status text and a numeric result, and two sections are equal
 * only when all five fields match. hashCode folds the same five fields with the multiplier 31 and
 * counts a null name or mobile as 0, so equal sections hash alike.
 */
class PersonSection() {
    var id: Long = 0
    var result: Int = 0
    var name: String? = ""
    var mobile: String? = ""
    var statusStr: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersonSection

        if (id != other.id) return false
        if (name != other.name) return false
        if (mobile != other.mobile) return false
        if (statusStr != other.statusStr) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + statusStr.hashCode()
        result = 31 * result + this.result
        return result
    }
}
