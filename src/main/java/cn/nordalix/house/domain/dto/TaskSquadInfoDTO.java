/*
 * Bundles the people taking part in a task with the squads assigned to it, as two separate lists.
 * Neither list is created here, so each stays null until its setter is called.
 */
package cn.nordalix.house.domain.dto;

import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;

import java.util.List;

public class TaskSquadInfoDTO {

    private List<HouseTaskRole> memberList; // 任务参与者列表
    private List<HouseTaskSquad> squadList; // 任务班组列表

    public List<HouseTaskRole> getMemberList() {
        return memberList;
    }

    public List<HouseTaskSquad> getSquadList() {
        return squadList;
    }

    public void setMemberList(List<HouseTaskRole> memberList) {
        this.memberList = memberList;
    }

    public void setSquadList(List<HouseTaskSquad> squadList) {
        this.squadList = squadList;
    }
}
