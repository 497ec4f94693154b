/*
 * Works with the local user table: it loads users by one id or by an id list and turns user lists
 * into joined strings. joinUserIds sorts the users with UserComparator, extracts their ids and
 * hands them to QueryUtils.joinLongIds, so the string follows the comparator's order rather than
 * the input order.
 */
package app.building.helper;

import app.db.QueryUtils;
import app.db.UserDatabase;
import app.util.UserComparator;

import cn.nordalix.brirevio.db.dataobject.UserDao;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserService2 {
    private static UserService2 instance;

    private UserService2() {
    }

    public static UserService2 getInstance() {
        if (instance == null) {
            instance = new UserService2();
        }
        return instance;
    }

    private List<Long> extractUserIds(List<User> users) {
        List<Long> userIds = new ArrayList<>();
        for (User user : users) {
            userIds.add(user.getId());
        }
        return userIds;
    }

    public String joinUserIds(List<User> users) {
        if (ListUtil.isEmpty(users)) {
            return "";
        }
        // Collections.sort reorders the caller's own list in place as a side effect.
        Collections.sort(users, new UserComparator());
        return QueryUtils.joinLongIds(extractUserIds(users));
    }

    public String joinRealNames(List<User> users) {
        if (ListUtil.isEmpty(users)) {
            return "";
        }

        int total = users.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < total; i++) {
            User user = users.get(i);
            builder.append(user.getReal_name());

            // The separator goes only between names: users A, B and C give "A;B;C". A null real
            // name is appended by StringBuilder as the text "null".
            if (i != total - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    public User getUserById(Long userId) {
        return getUserDao7().load(userId);
    }

    public UserDao getUserDao7() {
        return UserDatabase.getInstance().getDaoSession().getUserDao();
    }

    public List<User> getUsersByIds(List<Long> userIds) {
        QueryBuilder<User> qb = getUserDao7().queryBuilder();
        qb.where(UserDao.Properties.Id.in(userIds));
        return qb.list();
    }
}
