/*
 * Holds a list of task roles and a list of task squads, the same pair that TaskSquadInfoResponse
 * holds under snake_case names.
 */
package cn.nordalix.building.domain.dto;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;

import java.util.List;

public class TaskSquadInfoDTO {

    /**
     * Null until setMemberList is called; the getter returns the stored list itself.
     */
    private List<BuildingTaskRole> memberList;

    private List<BuildingTaskSquad> squadList;

    public List<BuildingTaskRole> getMemberList() {
        return memberList;
    }

    public List<BuildingTaskSquad> getSquadList() {
        return squadList;
    }

    public void setMemberList(List<BuildingTaskRole> memberList) {
        this.memberList = memberList;
    }

    public void setSquadList(List<BuildingTaskSquad> squadList) {
        this.squadList = squadList;
    }
}
