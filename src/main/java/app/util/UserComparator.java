package app.util;

import cn.nordalix.brirevio.db.dataobject.common.User;

import java.util.Comparator;

/**
 * Orders users by ascending id, so a joined id string is the same whatever order the users came
 * in.
 */
public class UserComparator implements Comparator<User> {

    @Override
    public int compare(User user1, User user2) {
        return user1.getId().compareTo(user2.getId());
    }
}
