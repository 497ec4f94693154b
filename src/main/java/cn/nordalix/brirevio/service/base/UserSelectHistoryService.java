package cn.nordalix.brirevio.service.base;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserSelectHistoryService extends IProvider {

    /**
     * History is kept per group and read back by getSelectHistory with the same id.
     */
    void saveSelectHistory(long groupId, List userList);

    List getSelectHistory(long groupId);
}
