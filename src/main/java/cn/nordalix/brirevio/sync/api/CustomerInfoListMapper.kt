/*
 * Unwraps customer info entries from the response's setting field, turning null into an empty list
 * so callers never get null.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.biz.CustomerInfo
import cn.nordalix.brirevio.entity.response.CustomerInfoListResponse

internal object CustomerInfoListMapper : (CustomerInfoListResponse) -> List<CustomerInfo> {

    override fun invoke(it: CustomerInfoListResponse): List<CustomerInfo> {
        return it.setting ?: emptyList()
    }
}
