/*
 * Carries repossession reports and meter records as two lists, each starting as an empty
 * ArrayList, so the getters never return null unless a setter is passed null.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.ArrayList;
import java.util.List;

public class RepossessionInfoResponse extends BaseBizResponse{

    private List<HouseReport> repossession_info = new ArrayList<>();

    /**
     * Kept apart from repossession_info; nothing here ties a meter record to a report.
     */
    private List<HouseReportMeterRecord> repossession_meter_record = new ArrayList<>();

    public List<HouseReport> getRepossession_info() {
        return repossession_info;
    }

    public List<HouseReportMeterRecord> getRepossession_meter_record() {
        return repossession_meter_record;
    }

    /**
     * Replaces the list reference; passing null makes the getter return null afterwards.
     */
    public void setRepossession_info(List<HouseReport> repossession_info) {
        this.repossession_info = repossession_info;
    }

    public void setRepossession_meter_record(List<HouseReportMeterRecord> repossession_meter_record) {
        this.repossession_meter_record = repossession_meter_record;
    }
}
