/*
 * Response wrapping a list of KeyProInspectionLot rows under the property name inspection_lot. The
 * list is null until the setter runs and is stored as given.
 */
package cn.nordalix.norvodor.domain.response;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class InspectionLotListResponse extends BaseBizResponse {

    private List<KeyProInspectionLot> inspection_lot;

    public List<KeyProInspectionLot> getInspection_lot() {
        return inspection_lot;
    }

    public void setInspection_lot(List<KeyProInspectionLot> inspection_lot) {
        this.inspection_lot = inspection_lot;
    }
}
