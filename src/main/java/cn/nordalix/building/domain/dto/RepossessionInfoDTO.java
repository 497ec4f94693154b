/*
 * Pairs a list of repossession records with a list of meter records so both can be passed around
 * as one object. Both lists start null, and each setter stores the given list itself without
 * copying it, so callers must set them before reading and will see later changes made through
 * either reference.
 */
package cn.nordalix.building.domain.dto;

import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord;

import java.util.List;

public class RepossessionInfoDTO {
    private List<BuildingRepossessionInfo> repossessionInfo;
    private List<BuildingRepossessionMeterRecord> repossessionMeterRecord;

    public List<BuildingRepossessionInfo> getRepossessionInfo() {
        return repossessionInfo;
    }

    public void setRepossessionInfo(List<BuildingRepossessionInfo> repossessionInfo) {
        this.repossessionInfo = repossessionInfo;
    }

    public List<BuildingRepossessionMeterRecord> getRepossessionMeterRecord() {
        return repossessionMeterRecord;
    }

    public void setRepossessionMeterRecord(List<BuildingRepossessionMeterRecord> repossessionMeterRecord) {
        this.repossessionMeterRecord = repossessionMeterRecord;
    }
}
