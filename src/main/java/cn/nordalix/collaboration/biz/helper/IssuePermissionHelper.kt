/*
 * Builds the ordered permission choices for issues, each a BasicItemEntity with a fixed numeric id
 * and a localized label.
 */
package cn.nordalix.collaboration.biz.helper

import android.content.Context
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.R

object IssuePermissionHelper {

    /**
     * Ids run from 0 to 3 in list order. withNone prepends the id 0 "none" entry, so false gives
     * three items starting at id 1 and true gives four.
     */
    fun getPermissionItems(context: Context, withNone: Boolean): List<BasicItemEntity> {
        val items = mutableListOf<BasicItemEntity>()
        if (withNone) {
            items.add(
                BasicItemEntity(
                    0,
                    context.resources.getString(R.string.collaboration_issue_permission_none)
                )
            )
        }
        items.add(
            BasicItemEntity(
                1,
                context.resources.getString(R.string.collaboration_issue_permission_all_user_in_project)
            )
        )
        items.add(
            BasicItemEntity(
                2,
                context.resources.getString(R.string.collaboration_issue_permission_designated_user)
            )
        )
        items.add(
            BasicItemEntity(
                3,
                context.resources.getString(R.string.collaboration_issue_permission_designated_role)
            )
        )
        return items
    }
}
