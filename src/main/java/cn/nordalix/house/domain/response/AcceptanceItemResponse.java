/*
 * Carries a list of acceptance items on top of the base business response; the setter stores the
 * caller's list reference and the getter returns that same reference.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class AcceptanceItemResponse extends BaseBizResponse {
    private List<HouseAcceptanceItem> acceptance_items;

    public List<HouseAcceptanceItem> getAcceptance_items() {
        return acceptance_items;
    }

    public void setAcceptance_items(List<HouseAcceptanceItem> acceptance_items) {
        this.acceptance_items = acceptance_items;
    }
}
