/*
 * Carries a HouseTaskRole list and a HouseTaskSquad list side by side on top of BaseBizResponse;
 * each setter keeps the reference it is given and each getter returns that same reference.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskSquadInfoResponse extends BaseBizResponse {

    /**
     * The two lists are independent: nothing here links a member to a squad, and either list is
     * null until its setter runs.
     */
    private List<HouseTaskRole> member_list;
    private List<HouseTaskSquad> squad_list;

    public List<HouseTaskRole> getMember_list() {
        return member_list;
    }

    public List<HouseTaskSquad> getSquad_list() {
        return squad_list;
    }

    public void setMember_list(List<HouseTaskRole> member_list) {
        this.member_list = member_list;
    }

    public void setSquad_list(List<HouseTaskSquad> squad_list) {
        this.squad_list = squad_list;
    }
}
