/*
 * Holds a token string and a User record. Both are null until their setters run, so callers should
 * check each one before use.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.network.response.BaseBizResponse;

public class RegisterResponse extends BaseBizResponse {

    private String token;
    private User user_info;

    public RegisterResponse() {
    }

    public String getToken() {
        return this.token;
    }

    public User getUser_info() {
        return this.user_info;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }
}
