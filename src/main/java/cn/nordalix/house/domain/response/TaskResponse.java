/*
 * Pairs a list of HouseTask records with one boolean flag on top of BaseBizResponse; the setter
 * keeps the list reference it is given and the getter returns that same list.
 */
package cn.nordalix.house.domain.response;

import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class TaskResponse extends BaseBizResponse {

    /**
     * Starts as null, so reading it before setTask_list runs yields null.
     */
    private List<HouseTask> task_list;//任务列表

    /**
     * Defaults to false when never set.
     */
    private boolean show_partner;//是否显示伙伴

    public List<HouseTask> getTask_list() {
        return task_list;
    }

    public boolean isShow_partner() {
        return show_partner;
    }

    public void setShow_partner(boolean show_partner) {
        this.show_partner = show_partner;
    }

    public void setTask_list(List<HouseTask> task_list) {
        this.task_list = task_list;
    }
}
