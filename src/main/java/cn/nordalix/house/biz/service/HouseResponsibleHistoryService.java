package cn.nordalix.house.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 负责人历史记录 Service
 *
 */
public interface HouseResponsibleHistoryService extends IProvider {

    /**
     * 获取项目负责历史记录
     *
     * @param groupId 集团 ID
     * @return
     */
    List getResponsibleHistory(long groupId);

    /**
     * 保存负责人历史记录
     *
     * @param groupId        集团 ID
     * @param userId         用户 ID
     * @param issueKey       Issue_key
     * @param responsibleIds 负责人 ID列表
     */
    void saveResponsibleHistory(long groupId, long userId, String issueKey, List responsibleIds);
}
