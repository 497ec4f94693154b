package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.CreateAreaClassResponse

internal object CreateAreaClassMapper : (CreateAreaClassResponse) -> List<*>? {

    override fun invoke(response: CreateAreaClassResponse): List<*>? {
        // Passes area_class_list through untouched, so a null list reaches callers as null.
        return response.area_class_list
    }
}
