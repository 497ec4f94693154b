/*
 * Unwraps an issue text match response into its items list, passed through as is, null included.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.IssueTextMatchResponse

internal object IssueTextMatchListMapper : (IssueTextMatchResponse) -> List<*>? {
    override fun invoke(response: IssueTextMatchResponse): List<*>? {
        return response.items
    }
}
