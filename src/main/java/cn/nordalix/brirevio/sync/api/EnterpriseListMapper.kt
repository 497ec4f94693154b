/*
 * Unwraps an enterprise response into its items list, returned as is, so the result may be null.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.EnterpriseResponse

internal object EnterpriseListMapper : (EnterpriseResponse) -> List<*>? {
    override fun invoke(enterpriseResponse: EnterpriseResponse): List<*>? {
        val enterpriseList = enterpriseResponse.items
        return enterpriseList
    }
}
