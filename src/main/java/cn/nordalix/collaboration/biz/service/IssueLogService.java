/*
 * Declares the ARouter provider for issue logs. It covers lookup and deletion by uuid, bulk
 * deletion, listing by project and category between start and end times given as boxed Longs,
 * listing by LogFilterCondition, and saving a single log.
 */
package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog;
import cn.nordalix.collaboration.entity.condition.LogFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueLogService extends IProvider {
    void deleteLog(String uuid);

    void deleteLogByUuid(String uuid);

    void deleteLogs(List<CollaborationIssueLog> logs);

    CollaborationIssueLog getLogByUuid(String uuid);

    List<CollaborationIssueLog> getLogList(long project_id, long category_id, Long start_time, Long end_time);

    List<CollaborationIssueLog> getLogsByCondition(LogFilterCondition condition);

    List<CollaborationIssueLog> getLogsByUuid(String uuid);

    void saveLog(CollaborationIssueLog log);
}
