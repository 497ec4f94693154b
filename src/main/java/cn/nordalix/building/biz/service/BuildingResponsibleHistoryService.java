package cn.nordalix.building.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingResponsibleHistoryService extends IProvider {
    /**
     * The count is a long, so an implementation that needs an int must narrow it.
     */
    List getResponsibleHistory(long recentHistoryCount);
    void saveResponsibleHistory(long userId, long companyId, String userName, List responsibleIds);
}
