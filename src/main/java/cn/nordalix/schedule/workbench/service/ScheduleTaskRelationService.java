package cn.nordalix.schedule.workbench.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Relations and related tasks are both scoped by the company and project pair.
 */
public interface ScheduleTaskRelationService extends IProvider {
    void saveRelations(List taskRelations);

    List getRelations(long companyId, long projectId);

    List getRelatedTasks(long companyId, long projectId);
}
