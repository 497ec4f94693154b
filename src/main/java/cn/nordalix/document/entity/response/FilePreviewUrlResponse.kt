/*
 * Carries one list of strings, url_list, in a BaseBizResponse subclass.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class FilePreviewUrlResponse(val url_list: List<String>) : BaseBizResponse()
