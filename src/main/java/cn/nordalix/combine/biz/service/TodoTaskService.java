package cn.nordalix.combine.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Raw List leaves the element type unchecked, so callers must pass what the implementation
 * expects.
 */
public interface TodoTaskService extends IProvider {

    /**
     * 保存待办任务
     *
     * @param todoTaskList todoTaskList
     */
    void saveTodoTasks(List todoTaskList);
}
