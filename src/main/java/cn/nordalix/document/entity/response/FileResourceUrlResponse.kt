/*
 * Holds one list of strings, url_list, as a BaseBizResponse subclass.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class FileResourceUrlResponse(val url_list: List<String>) : BaseBizResponse()
