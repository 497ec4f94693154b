/*
 * State transform applied after users are picked. For the person field that the fragment marked as
 * pending, it stores the selected ids with the names, resets changedFieldValues and triggers an
 * issue reload.
 */
package cn.nordalix.collaboration.ui.fragment

import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.collaboration.ui.epoxy.vm.IssueDetailState

internal class UserSelectionTransform(
    private val fragment: IssueDetailFragment,
    private val userIds: String,
    private val userInfo: List<UserInfo>,
) : (IssueDetailState) -> Map<Unit, Any?> {
    override fun invoke(it: IssueDetailState): Map<Unit, Any?> {
        return it.customPersonInfo.mapKeys { entry ->
            if (fragment.pendingFieldKey == entry.key) {
                // The names are joined with commas; for example, users named A and B give the pair
                // (userIds, "A,B").
                it.customPersonInfo[fragment.pendingFieldKey] = Pair(
                    userIds,
                    TextUtils.join(",", userInfo.map { user -> user.name })
                )
                // Because the list is new, only this change is held and any earlier entries are
                // dropped.
                fragment.changedFieldValues = ArrayList()
                fragment.changedFieldValues.add(MapInfo(fragment.pendingFieldKey, userIds))
                fragment.triggerIssueReload()
            }
        }
    }
}
