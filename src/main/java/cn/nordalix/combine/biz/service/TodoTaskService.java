package cn.nordalix.combine.biz.service;

import cn.nordalix.combine.entity.todo.TodoTaskInvestigation;
import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TodoTaskService extends IProvider {

    /**
     * 保存待办任务
     *
     * @param todoTaskList todoTaskList
     */
    void saveTodoTasks(List<TodoTaskInvestigation> todoTaskList);
}
