package cn.nordalix.schedule.workbench.service;

import java.util.List;

import ya.BaseService;

/**
 * Persists the audited tasks that have passed validation, as the parameter name says.
 */
public interface ScheduleAuditTaskService extends BaseService {
    void saveAuditTasks(List validateAuditedTasks);
}
