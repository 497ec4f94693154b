/*
 * Provider service that saves ScheduleTaskRelation lists and offers two lookups by company and
 * project id, both with the same parameters and return type.
 */
package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleTaskRelationService extends IProvider {
    void saveRelations(List<ScheduleTaskRelation> taskRelations);

    List<ScheduleTaskRelation> getRelations(long companyId, long projectId);

    List<ScheduleTaskRelation> getRelatedTasks(long companyId, long projectId);
}
