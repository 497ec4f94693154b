/*
 * Holds four boolean status flags on top of the base business response, each with an is-prefixed
 * getter and a setter.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

public class OrgStatusResponse extends BaseBizResponse {

    /**
     * All four flags are primitive booleans, so a flag that is never set reads as false rather
     * than null.
     */
    private boolean group_create_need;

    // 是否需要初始化
    private boolean init_need;

    // 是否需要完善信息
    private boolean perfect_information_need;

    /**
     * Each setter changes only its own flag, so any combination of the four values can be held at
     * once.
     */
    private boolean request_waiting;

    public boolean isGroup_create_need() {
        return group_create_need;
    }

    public boolean isInit_need() {
        return init_need;
    }

    public boolean isPerfect_information_need() {
        return perfect_information_need;
    }

    public boolean isRequest_waiting() {
        return request_waiting;
    }

    public void setGroup_create_need(boolean group_create_need) {
        this.group_create_need = group_create_need;
    }

    public void setInit_need(boolean init_need) {
        this.init_need = init_need;
    }

    public void setPerfect_information_need(boolean perfect_information_need) {
        this.perfect_information_need = perfect_information_need;
    }

    public void setRequest_waiting(boolean request_waiting) {
        this.request_waiting = request_waiting;
    }
}
