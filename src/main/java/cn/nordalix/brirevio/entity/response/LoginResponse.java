package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.network.response.BaseBizResponse;

/**
 * Answer of the password, code, SSO and first-password logins: the session token and the user.
 * When need_init_password is set, the token only serves to set the first password.
 */
public class LoginResponse extends BaseBizResponse {

    private String token;
    private User user;
    private boolean need_init_password;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public boolean isNeed_init_password() {
        return need_init_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setNeed_init_password(boolean need_init_password) {
        this.need_init_password = need_init_password;
    }
}
