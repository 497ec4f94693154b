/*
 * Unwraps the area class list from a create-area-class response; no timestamp conversion, and null
 * is passed straight through.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.entity.response.CreateAreaClassResponse

internal object CreateAreaClassMapper : (CreateAreaClassResponse) -> List<AreaClass>? {

    override fun invoke(response: CreateAreaClassResponse): List<AreaClass>? {
        return response.area_class_list
    }
}
