/*
 * Extends BaseBizResponse with the same two lists that RepossessionInfoDTO carries: repossession
 * records and their meter records.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class RepossessionInfoResponse extends BaseBizResponse {
    /**
     * Both lists start empty rather than null, so a response that never has them set still returns
     * empty lists; a setter called with null replaces that with null.
     */
    private List<BuildingRepossessionInfo> repossession_info = new ArrayList<>();
    private List<BuildingRepossessionMeterRecord> repossession_meter_record = new ArrayList<>();

    public List<BuildingRepossessionInfo> getRepossession_info() {
        return repossession_info;
    }

    /**
     * The setters keep the passed reference rather than copying it, so later changes to the
     * caller's list show up in this response.
     */
    public void setRepossession_info(List<BuildingRepossessionInfo> repossession_info) {
        this.repossession_info = repossession_info;
    }

    public List<BuildingRepossessionMeterRecord> getRepossession_meter_record() {
        return repossession_meter_record;
    }

    public void setRepossession_meter_record(List<BuildingRepossessionMeterRecord> repossession_meter_record) {
        this.repossession_meter_record = repossession_meter_record;
    }
}
