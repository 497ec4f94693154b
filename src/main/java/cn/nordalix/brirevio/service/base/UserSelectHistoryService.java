package cn.nordalix.brirevio.service.base;

import java.util.List;

import provider.BaseService;

public interface UserSelectHistoryService extends BaseService {

    /**
     * History is kept per group and read back by getSelectHistory with the same id.
     */
    void saveSelectHistory(long groupId, List userList);

    List getSelectHistory(long groupId);
}
