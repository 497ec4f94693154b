/*
 * Holds two lists, group houses and poster task sections, on top of BaseBizResponse. The setters
 * store each list separately, with no check that their sizes or entries correspond.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.lorrovex.domain.bo.GroupHouse;
import cn.nordalix.lorrovex.domain.bo.PosterTaskSection;

import java.util.List;

public class PosterTaskListResponse extends BaseBizResponse {
    private List<GroupHouse> group_house;
    /**
     * The field name group_house_task differs from its element type name, and the accessors follow
     * the field name.
     */
    private List<PosterTaskSection> group_house_task;

    public List<GroupHouse> getGroup_house() {
        return this.group_house;
    }

    public List<PosterTaskSection> getGroup_house_task() {
        return this.group_house_task;
    }

    public void setGroup_house(List<GroupHouse> list) {
        this.group_house = list;
    }

    public void setGroup_house_task(List<PosterTaskSection> list) {
        this.group_house_task = list;
    }
}
