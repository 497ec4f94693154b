/*
 * Extends BaseBizResponse with one group id and that group's polling setting. The getter and
 * setter keep the snake_case name group_id. The id defaults to 0 and the setting to null until
 * set.
 */
package cn.nordalix.polling.entity.response;

import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting;
import cn.nordalix.network.response.BaseBizResponse;

public class GroupSettingResponse extends BaseBizResponse {

    private long group_id;
    private PollingGroupSetting setting;

    public long getGroup_id() {
        return group_id;
    }

    public PollingGroupSetting getSetting() {
        return setting;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setSetting(PollingGroupSetting setting) {
        this.setting = setting;
    }
}
