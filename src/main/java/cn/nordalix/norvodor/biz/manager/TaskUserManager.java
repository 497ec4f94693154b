/*
 * Reads users from the local greenDAO user table, turns task workers into user rows or display
 * names, and clears user data through UserService. Role membership comes from TaskRoleManager, and
 * the DAO is taken from the current UserDatabase session on every call.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.UserService;
import app.db.UserDatabase;
import app.path.NorvoDorPaths;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TaskUserManager {
    private static TaskUserManager instance;

    private TaskUserManager() {
    }

    public static TaskUserManager getInstance() {
        if (instance == null) {
            instance = new TaskUserManager();
        }

        return instance;
    }

    /**
     * Clears all data through the ARouter-provided UserService, then resets the current task id to
     * NorvoDorPaths.NO_ID.
     */
    public void refreshUsers() {
        UserService userService = (UserService) ARouter.getInstance().navigation(UserService.class);
        userService.clearAllData();
        CurrentTaskState.getInstance().setCurrentTaskId(NorvoDorPaths.NO_ID);
    }

    /**
     * Loads by primary key; greenDAO's load returns null when no row has that id.
     */
    public User getUserById(Long userId) {
        return getUserDao().load(userId);
    }

    public cn.nordalix.brirevio.db.dataobject.UserDao getUserDao() {
        UserDatabase userDatabase = UserDatabase.getInstance();
        return userDatabase.getDaoSession().getUserDao();
    }

    /**
     * Returns only the task's role-10 members, as User rows fetched with an IN query on their ids.
     */
    public List getUsersWithRole(Long taskId) {
        List userIds = TaskRoleManager.getInstance().getUserIdsByRoleType(taskId, 10);
        QueryBuilder<User> userBuilder = getUserDao().queryBuilder();
        userBuilder.where(UserDao.Properties.Id.in(userIds));
        return userBuilder.build().list();
    }

    /**
     * Joins real names with "、" in query result order, not in the order of userIds. Duplicate ids
     * yield one name, and unknown ids none.
     */
    public String joinUserNames(List userIds) {
        QueryBuilder<User> userBuilder = getUserDao().queryBuilder();
        userBuilder.where(UserDao.Properties.Id.in(userIds));
        List users = userBuilder.list();
        StringBuilder sb = new StringBuilder();
        for (User user : (List<User>) users) {
            // The separator goes before every name except the first, so a single user gives just
            // that name.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(user.getReal_name());
        }
        return sb.toString();
    }
}
