/*
 * Wraps a single list of strings, url_list, as a BaseBizResponse subclass.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class ExtendResourceUrlResponse(val url_list: List<String>) : BaseBizResponse()
