/*
 * Wraps the issue field list in a BaseBizResponse subtype.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.network.response.BaseBizResponse

/**
 * The list is a val, so it is fixed at construction.
 */
data class IssueFieldListResponse(val issue_field_list: List<CollaborationIssueFieldList>) : BaseBizResponse()
