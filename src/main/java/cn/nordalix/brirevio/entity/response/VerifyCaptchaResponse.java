package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * Answer to a checked registration SMS code: the token the account creation then sends.
 */
public class VerifyCaptchaResponse extends BaseBizResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
