/*
 * Shows a project's issues as two child list fragments, all issues and the user's to-do issues,
 * with only one visible at a time. The project id comes from MainActivity; when it is missing or
 * the invalid sentinel it stays null, and then neither a filter condition nor a to-do count is
 * made. Each child is tagged TAG plus its tab index, created the first time its tab is shown and
 * only hidden or shown after that. After each show or reload, the to-do count is worked out again
 * and passed to MainActivity.
 */
package cn.nordalix.house.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.DefaultValues
import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import app.name.UserSession
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.ui.activity.MainActivity
import cn.nordalix.widget.fragment.BaseFragment

/**
 * Issue tab of the module home: holds the project issue list twice, all issues (tab 0) and the
 * issues the user has to handle (tab 1), and switches between them from the toolbar tabs.
 */
class ProjectIssueContentFragment : BaseFragment() {

    companion object {
        val TAG: String = ProjectIssueContentFragment::class.java.simpleName

        fun getFragmentTag(): String = TAG
    }

    /**
     * Stays null when the host is not MainActivity or its id is the invalid sentinel.
     */
    private var projectId: Long? = null
    /**
     * 0 is all issues and 1 is the to-do list; the index is also the tag suffix.
     */
    private var currentTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.house_fragment_project_issue_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        projectId = (activity as? MainActivity)?.getProjectId()
            ?.takeIf { it != DefaultValues.LONG_INVALID_NUMBER }
        // 从待办跳入时直接显示我的待办
        if (arguments?.getBoolean("is_auto_jump_to_todo_issue", false) == true) {
            // The activity's toolbar tab is selected as well, so the tabs match the list that is
            // shown.
            currentTab = 1
            (activity as? MainActivity)?.tabLayout?.getTabAt(1)?.select()
        }
        showTab(currentTab)
    }

    // 问题列表的基础过滤条件：当前项目
    fun getIssueFilterCondition(): IssueFilterCondition? {
        val projectId = projectId ?: return null
        val condition = IssueFilterCondition()
        condition.projectId = projectId
        return condition
    }

    /**
     * Gives the current user's role types in the project, or an empty list when there is no
     * project.
     */
    private fun getRoleTypeList(projectId: Long?): ArrayList<Int> {
        val roleTypes = ArrayList<Int>()
        if (projectId != null) {
            TaskRolePermission.getInstance().getRoleTypes(UserSession.getInstance().userId, projectId)
                .forEach { roleTypes.add(it as Int) }
        }
        return roleTypes
    }

    private fun showTab(index: Int) {
        // Stops child transactions from running while the fragment is not added.
        if (!isAdded) {
            return
        }
        // For example, tab 1 gets the tag "ProjectIssueContentFragment1".
        val tag = TAG + index
        val transaction = childFragmentManager.beginTransaction()
        // Every child is hidden first, so only the chosen tab stays visible.
        childFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // index == 1 makes the new list the to-do list.
            transaction.add(R.id.fl_issue_content,
                ProjectIssueListFragment.newInstance(projectId, index == 1, getRoleTypeList(projectId)), tag)
        } else {
            transaction.show(fragment)
        }
        // commitNow makes the child findable by tag right away, which reloadCurrentList depends
        // on.
        transaction.commitNow()
        updateTodoCount()
    }

    fun switchIssueTab(index: Int) {
        currentTab = index
        showTab(index)
    }

    fun onTabShown() {
        reloadCurrentList()
    }

    fun reloadIssueList(projectId: Long) {
        this.projectId = projectId
        // Only children that already exist get the new id; a tab created later gets it in showTab.
        childFragmentManager.fragments.forEach {
            (it as? ProjectIssueListFragment)?.setProjectId(projectId)
        }
        updateTodoCount()
    }

    private fun reloadCurrentList() {
        (childFragmentManager.findFragmentByTag(TAG + currentTab) as? BaseIssueListFragment)?.refreshIssueList()
        updateTodoCount()
    }

    // 我的待办数量显示在标题栏的第二个标签上
    private fun updateTodoCount() {
        val condition = getIssueFilterCondition() ?: return
        // The to-do filter is built on top of the project condition, using the user's role types.
        val todoCondition = IssueFilterHelper.buildFilterCondition(true, getRoleTypeList(projectId), condition)
        (activity as? MainActivity)?.setTodoCount(IssueDataHelper.getInstance().countIssues(todoCondition))
    }
}
