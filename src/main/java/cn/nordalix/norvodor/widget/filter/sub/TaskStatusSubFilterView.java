/*
 * Offers task filter statuses in the sub-filter base view, chosen from the current user's role
 * types in a project. loadTaskStatuses asks TaskRoleManager for the roles of the UserSession user,
 * records how many there are, and turns them into statuses through TaskFilterStatusUtils. The
 * children of a status come from expanding it with the same utility.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.domain.enumeration.TaskFilterStatusEnum;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

import app.name.UserSession;

import app.norvodor.helper.TaskFilterStatusUtils;

public class TaskStatusSubFilterView extends BaseSubFilterItemView<TaskFilterStatusEnum> {

    /**
     * Holds the number of role types found by the last loadTaskStatuses call. It stays 0 until
     * that call, and a user with no roles also yields 0.
     */
    private int roleTypeCount;

    public TaskStatusSubFilterView(Context context) {
        super(context);
    }

    public TaskStatusSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.norvodor_all_task_status;
    }

    public int getRoleTypeCount() {
        return roleTypeCount;
    }

    @Override
    public String getItemName(Object item) {
        TaskFilterStatusEnum node = (TaskFilterStatusEnum) item;
        return node.getTitle();
    }

    public void loadTaskStatuses(Long projectId, OnNodeSelectListener listener) {
        this.listener = listener;
        List<Integer> roleList = TaskRoleManager.getInstance().getUserRoleTypes(projectId, UserSession.getInstance().getUserId());
        roleTypeCount = roleList.size();
        List<TaskFilterStatusEnum> taskStatusList = TaskFilterStatusUtils.toFilterStatusList(roleList);
        adapter.setData(taskStatusList);
    }

    @Override
    public List<TaskFilterStatusEnum> getChildren(Object item) {
        TaskFilterStatusEnum node = (TaskFilterStatusEnum) item;
        return TaskFilterStatusUtils.expandFilter(node);
    }

}
