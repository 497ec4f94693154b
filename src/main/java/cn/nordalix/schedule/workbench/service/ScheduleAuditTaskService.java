/*
 * Provider service that saves a list of audited task ids as Long values.
 */
package cn.nordalix.schedule.workbench.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleAuditTaskService extends IProvider {
    void saveAuditTasks(List<Long> validateAuditedTasks);
}
