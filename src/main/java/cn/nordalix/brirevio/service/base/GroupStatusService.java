package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface GroupStatusService extends IProvider {

    void saveGroupStatuses(List groupStatusList);

    /**
     * Reads the statuses of one group, limited to the given status keys.
     */
    List queryGroupStatuses(long groupId, List statusKeyList);
}
