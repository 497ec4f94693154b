/*
 * Adapts a share-creation response to a callback by passing its url string to updateUrl.
 */
package cn.nordalix.prirerio.biz.viewmodel

import cn.nordalix.prirerio.domain.response.PosterShareCreateResponse

class PosterShareCreateHandler(private val updateUrl: (String) -> Unit) {
    fun handleResponse(response: PosterShareCreateResponse) {
        updateUrl(response.url)
    }
}
