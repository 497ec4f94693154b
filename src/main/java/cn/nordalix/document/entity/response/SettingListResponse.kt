/*
 * Carries one Boolean flag, share_doc, as a BaseBizResponse subclass.
 */
package cn.nordalix.document.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class SettingListResponse(val share_doc: Boolean) : BaseBizResponse()
