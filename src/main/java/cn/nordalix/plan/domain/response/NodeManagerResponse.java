package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanUserInfo;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * The managers of one plan; managers stays null until set.
 */
public class NodeManagerResponse extends BaseBizResponse {
    private List<PlanUserInfo> managers;

    public List<PlanUserInfo> getManagers() {
        return managers;
    }

    public void setManagers(List<PlanUserInfo> managers) {
        this.managers = managers;
    }
}
