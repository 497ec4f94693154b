/*
 * Passes the elevation-by-category response straight through, and nothing is converted or
 * filtered.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.response.IssueElevationResponse

object ApplyElevationByCategory: Function1<IssueElevationResponse,IssueElevationResponse> {
    override fun invoke(it: IssueElevationResponse): IssueElevationResponse {
        return it
    }
}
