package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.response.IssueGroupListWithPermissionResponse

/**
 * Returns the permission-aware group list response as is, and unlike the plain group list step it
 * calls no timestamp conversion.
 */
object ApplyIssueGroupListWithPermission: Function1<IssueGroupListWithPermissionResponse,IssueGroupListWithPermissionResponse> {
    override fun invoke(it: IssueGroupListWithPermissionResponse): IssueGroupListWithPermissionResponse {
        return it
    }
}
