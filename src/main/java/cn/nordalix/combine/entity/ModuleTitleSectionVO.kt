/*
 * Wraps either a module title or a single letter as one row for a multi-item list adapter; module
 * rows report itemType 1 and letter rows report 0.
 */
package cn.nordalix.combine.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ModuleTitleSectionVO : MultiItemEntity {
    private var type: Int = 0

    var moduleTitleBO: ModuleTitleBO? = null
    var letter: Char? = null

    constructor(moduleTitleBO: ModuleTitleBO) {
        this.moduleTitleBO = moduleTitleBO
        type = 1
    }

    override val itemType: Int get() {
        return type
    }

    /**
     * The final assignment wins, so letter rows end with type 0.
     */
    constructor(letter: Char) {
        this.type = 1
        this.letter = letter
        type = 0
    }
}
