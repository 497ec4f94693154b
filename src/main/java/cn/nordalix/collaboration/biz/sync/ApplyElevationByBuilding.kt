/*
 * Identity step that returns the elevation-by-building response unchanged, with no timestamp
 * conversion at all.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.response.IssueElevationResponse

object ApplyElevationByBuilding : Function1<IssueElevationResponse,IssueElevationResponse> {
    override fun invoke(it: IssueElevationResponse): IssueElevationResponse {
        return it
    }
}
