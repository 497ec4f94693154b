package cn.nordalix.house.biz.service;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.house.HousePartnerProjectUserHistory;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 负责人历史记录 Service
 *
 */
public interface HouseResponsibleHistoryService extends IProvider {

    /**
     * 获取项目负责历史记录
     *
     * @param projectId 项目 ID
     * @return
     */
    List<HousePartnerProjectUserHistory> getHistoryList(long projectId);

    /**
     * 保存负责人历史记录
     *
     * @param projectId   项目 ID
     * @param partnerId   责任单位 ID
     * @param partnerName 责任单位名称
     * @param userIds     负责人 ID列表
     */
    void saveResponsibleHistory(long projectId, long partnerId, String partnerName, List<Long> userIds);
}
