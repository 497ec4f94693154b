/*
 * Holds a reply listing root-category items; each item starts with empty strings, zero numbers and
 * team_id set to DefaultValues.LONG_INVALID_NUMBER until filled.
 */
package cn.nordalix.brirevio.entity.response

import app.base2.DefaultValues
import cn.nordalix.network.response.BaseBizResponse

class ResetRootCategoryResponse: BaseBizResponse() {

    var items: List<ResetRootCategory>? = null

    class ResetRootCategory {
        var key: String = ""
        var team_id: Long = DefaultValues.LONG_INVALID_NUMBER
        var root_category_key: String = ""
        var name: String = ""
        var category_cls: Int = 0
        var id: Long = 0
    }

}
