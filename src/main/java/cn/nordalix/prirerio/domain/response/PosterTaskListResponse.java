/*
 * Carries the reply to getPosterTaskList in PrireRioApi: a list of GroupHouse entries and a
 * separate list of PosterTaskSection entries under group_house_task.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.prirerio.domain.bo.GroupHouse;
import cn.nordalix.prirerio.domain.bo.PosterTaskSection;

import java.util.List;

public class PosterTaskListResponse extends BaseBizResponse {

    private List<GroupHouse> group_house;
    /**
     * Kept apart from group_house, and this class holds no link between the two lists; each getter
     * returns null until its setter runs.
     */
    private List<PosterTaskSection> group_house_task;

    public List<GroupHouse> getGroup_house() {
        return group_house;
    }

    public List<PosterTaskSection> getGroup_house_task() {
        return group_house_task;
    }

    public void setGroup_house(List<GroupHouse> group_house) {
        this.group_house = group_house;
    }

    public void setGroup_house_task(List<PosterTaskSection> group_house_task) {
        this.group_house_task = group_house_task;
    }

}
