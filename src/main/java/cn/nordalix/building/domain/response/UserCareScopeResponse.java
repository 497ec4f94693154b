/*
 * Holds one list of user care scopes under items, on top of BaseBizResponse; the list is null
 * until setItems is called.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class UserCareScopeResponse extends BaseBizResponse {

    private List<BuildingUserCareScope> items;

    public List<BuildingUserCareScope> getItems() {
        return items;
    }

    public void setItems(List<BuildingUserCareScope> items) {
        this.items = items;
    }
}
