/*
 * Declares an ARouter IProvider service that reads BuildingPartnerProjectUserHistory for a project
 * and saves history for a partner id, partner name and list of user ids.
 */
package cn.nordalix.building.biz.service;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.building.BuildingPartnerProjectUserHistory;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingResponsibleHistoryService extends IProvider {
    List<BuildingPartnerProjectUserHistory> getResponsibleHistory(long projectId);
    void saveHistory(long projectId, long partnerId, String partnerName, List<Long> userIds);
}
