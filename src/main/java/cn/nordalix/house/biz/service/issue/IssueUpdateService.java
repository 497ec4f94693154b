package cn.nordalix.house.biz.service.issue;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问题同步详情 Service
 *
 */

public interface IssueUpdateService extends IProvider {

    /**
     * 更新问题同步详情
     *
     * @param issueUpdateList 问题同步详情列表
     * @return
     */
    List applyUpdates(List issueUpdateList);

    /**
     * 获取问题同步详情列表
     *
     * @param syncToken 同步 Token
     * @return
     */
    List getUpdatedIssues(String syncToken);

    /**
     * 清除问题同步详情
     */
    void clearUpdates();
}
