/*
 * Carries one int flag, is_trigger, which reads 0 until setIs_trigger is called; no value is
 * checked.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.network.response.BaseBizResponse;

public class TriggerResponse extends BaseBizResponse {
    private int is_trigger;

    public int getIs_trigger() {
        return is_trigger;
    }

    public void setIs_trigger(int is_trigger) {
        this.is_trigger = is_trigger;
    }
}
