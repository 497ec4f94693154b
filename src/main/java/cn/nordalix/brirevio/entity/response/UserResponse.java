package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The users of the requested projects. userList is null until set.
 */
public class UserResponse extends BaseBizResponse {
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
