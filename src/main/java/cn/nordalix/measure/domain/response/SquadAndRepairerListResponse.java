/*
 * Extends BaseBizResponse with three separate lists of squads, repairers and squad-user records.
 * Each list is null until its own setter stores the caller's list by reference, and no list is
 * filled or checked from another.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquadUser;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class SquadAndRepairerListResponse extends BaseBizResponse {

    private List<MeasureSquad> squad_list;

    private List<MeasureRepairer> repairer_list;

    /**
     * Kept apart from squad_list, and this class does not pair a MeasureSquadUser with its
     * MeasureSquad.
     */
    private List<MeasureSquadUser> squad_user_list;

    public List<MeasureRepairer> getRepairer_list() {
        return repairer_list;
    }

    public List<MeasureSquad> getSquad_list() {
        return squad_list;
    }

    public List<MeasureSquadUser> getSquad_user_list() {
        return squad_user_list;
    }

    public void setRepairer_list(List<MeasureRepairer> repairer_list) {
        this.repairer_list = repairer_list;
    }

    public void setSquad_list(List<MeasureSquad> squad_list) {
        this.squad_list = squad_list;
    }

    public void setSquad_user_list(List<MeasureSquadUser> squad_user_list) {
        this.squad_user_list = squad_user_list;
    }
}
