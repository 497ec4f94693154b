/*
 * Provider service for ScheduleConfig records, looked up by company and project id, with save,
 * insert, update and delete methods that each take a whole config.
 */
package cn.nordalix.schedule.workbench.service;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ScheduleConfigService extends IProvider {
    void saveConfig(ScheduleConfig config);

    ScheduleConfig getConfig(long companyId, long projectId);

    void insertConfig(ScheduleConfig config);

    void updateConfig(ScheduleConfig config);

    void deleteConfig(ScheduleConfig config);
}
