package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * Answer to a phone number checked by one-tap login: the registration token.
 */
public class OneLoginResponse extends BaseBizResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
