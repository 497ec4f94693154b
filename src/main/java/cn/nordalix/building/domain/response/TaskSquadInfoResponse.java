/*
 * Holds a list of task roles and a list of task squads, the same pair TaskSquadInfoDTO holds under
 * camelCase names; nothing here copies data between the two.
 */
package cn.nordalix.building.domain.response;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskSquadInfoResponse extends BaseBizResponse {

    /**
     * Null until setMember_list is called; the getter returns the stored list itself.
     */
    private List<BuildingTaskRole> member_list;

    private List<BuildingTaskSquad> squad_list;

    public List<BuildingTaskRole> getMember_list() {
        return member_list;
    }

    public List<BuildingTaskSquad> getSquad_list() {
        return squad_list;
    }

    public void setMember_list(List<BuildingTaskRole> member_list) {
        this.member_list = member_list;
    }

    public void setSquad_list(List<BuildingTaskSquad> squad_list) {
        this.squad_list = squad_list;
    }
}
