/*
 * Takes the login token out of a one-login response, or null when the response has none.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.OneLoginResponse

internal object GtOneLoginMapper : (OneLoginResponse) -> String? {

    override fun invoke(response: OneLoginResponse): String? {
        return response.token
    }
}
