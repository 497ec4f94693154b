package cn.nordalix.building.domain.response.safety;

import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The ids of the tasks the user may view and of those the user may check.
 */
public class MyAuthResponse extends BaseBizResponse {

    private List<Long> view_task;

    private List<Long> check_task;

    public List<Long> getView_task() {
        return view_task;
    }

    public List<Long> getCheck_task() {
        return check_task;
    }

    public void setView_task(List<Long> view_task) {
        this.view_task = view_task;
    }

    public void setCheck_task(List<Long> check_task) {
        this.check_task = check_task;
    }
}
