/*
 * Extends BaseBizResponse with one permission flag, has_per, which stays false until set.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

public class TaskManagePermissionResponse extends BaseBizResponse {

    private boolean has_per;

    public boolean isHas_per() {
        return has_per;
    }

    public void setHas_per(boolean has_per) {
        this.has_per = has_per;
    }
}
