/*
 * Extends BaseBizResponse with a list of acceptance items.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAcceptanceItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AcceptanceItemResponse extends BaseBizResponse {
    /**
     * Starts null, so getAcceptance_items returns null until setAcceptance_items is called.
     */
    private List<BuildingAcceptanceItem> acceptance_items;

    public List<BuildingAcceptanceItem> getAcceptance_items() {
        return acceptance_items;
    }

    public void setAcceptance_items(List<BuildingAcceptanceItem> acceptance_items) {
        this.acceptance_items = acceptance_items;
    }
}
