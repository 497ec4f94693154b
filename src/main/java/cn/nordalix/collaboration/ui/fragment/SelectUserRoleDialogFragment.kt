/*
 * Shows a multi-choice list of project roles, with the roles whose role_id appears in roleIds
 * checked at the start. checkedStates follows each check and uncheck by index. OK joins the
 * checked roles' ids and names and passes them to the listener; Cancel does nothing. The roles,
 * ids and listener come from the constructor, not from the fragment arguments.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import cn.nordalix.brirevio.entity.biz.UserRoleInProject
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils

class SelectUserRoleDialogFragment(private val userRoleList: List<UserRoleInProject>,
                                   private val roleIds: String?,
                                   private val listener: OnUserRolesSelectedListener) : DialogFragment() {

    interface OnUserRolesSelectedListener {
        fun onRolesSelected(roleIds: String, roleNames: String)
    }

    /**
     * Index i matches userRoleList[i] and the dialog's i-th item.
     */
    private var checkedStates: MutableList<Boolean> = mutableListOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val roleNameList = mutableListOf<String>()
        userRoleList.mapTo(roleNameList) { it.role_name }

        val roleIdList = QueryUtils.parseLongIds(roleIds)
        // For example, roles with ids 5, 7 and 9 and parsed ids [7] give [false, true, false].
        val checkedStateList = userRoleList.map { roleIdList.contains(it.role_id) }
        checkedStates = checkedStateList.toMutableList()

        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle("")
        dialogBuilder.setMultiChoiceItems(roleNameList.toTypedArray(), checkedStates.toBooleanArray()) { _, which, isChecked ->
            checkedStates[which] = isChecked
        }
        dialogBuilder.setNegativeButton(R.string.cancel, null)
        // The checked roles are collected in list order, not in the order they were ticked.
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
            val selectedUserRoles: MutableList<UserRoleInProject> = mutableListOf()
            userRoleList.forEachIndexed { index, userRoleInProject ->
                if (checkedStates[index]) {
                    selectedUserRoles.add(userRoleInProject)
                }
            }
            // Ids are joined with "," and names with ";"; the !! below assumes join returns
            // non-null even when nothing is checked.
            val selectedRoleIds = ListUtil.join(",", selectedUserRoles.map { it.role_id })
            val selectedRoleNames = ListUtil.join(";", selectedUserRoles.map { it.role_name })
            listener.onRolesSelected(selectedRoleIds!!, selectedRoleNames!!)
        }

        return dialogBuilder.create()
    }

    companion object {
        private val TAG = SelectUserRoleDialogFragment::class.java.simpleName
        fun getFragmentTag() = TAG
    }
}
