/*
 * Loads users by id through the UserDao taken from UserDatabase's shared DAO session.
 */
package app.project.helper;

import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.User;

import app.db.UserDatabase;

public class UserLoader {
    private static UserLoader instance;

    private UserLoader() {
    }

    public static UserLoader getInstance() {
        if (instance == null) {
            instance = new UserLoader();
        }
        return instance;
    }

    public User loadUser(Long userId) {
        return getUserDao().load(userId);
    }

    /**
     * The DAO is fetched from UserDatabase on every call rather than cached in this object.
     */
    public UserDao getUserDao() {
        return UserDatabase.getInstance().getDaoSession().getUserDao();
    }

}
