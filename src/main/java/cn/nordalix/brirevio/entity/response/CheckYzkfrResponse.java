package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * Whether the owner-inspection setting is on for a team; res is false until set.
 */
public class CheckYzkfrResponse extends BaseBizResponse {
    private boolean res;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }
}
