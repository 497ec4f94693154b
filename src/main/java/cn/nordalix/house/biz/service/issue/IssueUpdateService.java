package cn.nordalix.house.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问题同步详情 Service
 *
 */

public interface IssueUpdateService extends IProvider {

    /**
     * 按 UUID 查询问题
     *
     * @param issueUuids 问题 UUID 列表
     * @return
     */
    List<HouseIssue> applyUpdates(List<String> issueUuids);

    /**
     * 获取问题的记录列表
     *
     * @param issueUuid 问题 UUID
     * @return
     */
    List<HouseIssueLog> getUpdatedIssues(String issueUuid);

    /**
     * 待同步的问题数达到设置值时自动同步
     */
    void runAutoSyncAfterUpdateIssue();
}
