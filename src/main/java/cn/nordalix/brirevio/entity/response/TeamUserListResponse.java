/*
 * Wraps one list of TeamProjectUser records, kept and returned by reference, which is null until
 * setItems runs.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.db.dataobject.common.TeamProjectUser;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TeamUserListResponse extends BaseBizResponse {
    private List<TeamProjectUser> items;

    public List<TeamProjectUser> getItems() {
        return items;
    }

    public void setItems(List<TeamProjectUser> items) {
        this.items = items;
    }
}
