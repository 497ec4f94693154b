/*
 * ARouter provider contract for User records. UserServiceImpl backs it with the UserDao of
 * UserDatabase and also implements the full local data wipe, clearAllData.
 */
package cn.nordalix.brirevio.service.base;

import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.entity.condition.UserFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserService extends IProvider {
    UserDao getUserDao();

    List<User> getUsersByIds(List idList);

    String getUserIdsString(List groupUserList);

    void clearAllData();

    List<User> queryUsers(UserFilterCondition condition);

    void saveUsers(List userList);

    User getUser(Long userId);
}
