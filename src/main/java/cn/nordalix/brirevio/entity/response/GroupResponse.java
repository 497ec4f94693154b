/*
 * Adds one GroupInfo to the base business response, and group stays null until set.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.GroupInfo;
import cn.nordalix.network.response.BaseBizResponse;

public class GroupResponse extends BaseBizResponse {
    private GroupInfo group;

    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }
}
