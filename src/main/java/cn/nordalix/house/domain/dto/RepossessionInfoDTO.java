/*
 * Carries the data for a house handover in one object: the list of handover report records and the
 * list of meter readings taken at handover. Both lists start null, and each setter stores the list
 * it is given rather than a copy.
 */
package cn.nordalix.house.domain.dto;

import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;

import java.util.List;

public class RepossessionInfoDTO {

    private List<HouseReport> repossessionInfo; // 交房信息
    private List<HouseReportMeterRecord> repossessionMeterRecord; // 交房抄表记录

    public List<HouseReport> getRepossessionInfo() {
        return repossessionInfo;
    }

    public List<HouseReportMeterRecord> getRepossessionMeterRecord() {
        return repossessionMeterRecord;
    }

    public void setRepossessionInfo(List<HouseReport> repossessionInfo) {
        this.repossessionInfo = repossessionInfo;
    }

    public void setRepossessionMeterRecord(List<HouseReportMeterRecord> repossessionMeterRecord) {
        this.repossessionMeterRecord = repossessionMeterRecord;
    }
}
