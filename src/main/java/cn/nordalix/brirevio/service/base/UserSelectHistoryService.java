/*
 * ARouter provider contract that saves a list of UserSelectHistory entries for a project id and
 * reads entries by group id.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.common.UserSelectHistory;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserSelectHistoryService extends IProvider {

    void saveSelectHistory(long projectId, List<UserSelectHistory> userSelectHistoryList);

    List<UserSelectHistory> getSelectHistory(long groupId);
}
