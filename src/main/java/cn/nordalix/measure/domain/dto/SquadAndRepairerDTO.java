/*
 * Carries squad, squad-user and repairer lists together in one object. The fields start null and
 * are only set through the setters. Each getter returns the very list that was set, with no copy
 * made, so a change made through a getter shows up for every holder of that list.
 */
package cn.nordalix.measure.domain.dto;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquadUser;

import java.util.List;

public class SquadAndRepairerDTO {
    private List<MeasureRepairer> repairerList;
    private List<MeasureSquad> squadList;
    private List<MeasureSquadUser> squadUserList;

    public List<MeasureRepairer> getRepairerList() {
        return repairerList;
    }

    public List<MeasureSquad> getSquadList() {
        return squadList;
    }

    public List<MeasureSquadUser> getSquadUserList() {
        return squadUserList;
    }

    public void setRepairerList(List<MeasureRepairer> repairerList) {
        this.repairerList = repairerList;
    }

    public void setSquadList(List<MeasureSquad> squadList) {
        this.squadList = squadList;
    }

    public void setSquadUserList(List<MeasureSquadUser> squadUserList) {
        this.squadUserList = squadUserList;
    }
}
