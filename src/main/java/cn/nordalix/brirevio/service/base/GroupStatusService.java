package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface GroupStatusService extends BaseService {

    void saveGroupStatuses(List groupStatusList);

    /**
     * Reads the statuses of one group, limited to the given status keys.
     */
    List queryGroupStatuses(long groupId, List statusKeyList);
}
