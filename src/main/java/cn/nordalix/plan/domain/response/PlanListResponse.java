/*
 * Response object for one page of plans, giving the plan list with count, page and total_page
 * values alongside BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.Plan;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class PlanListResponse extends BaseBizResponse {
    private int count;
    private int page;
    /**
     * Stays null until setPlans is called; the int fields default to 0.
     */
    private List<Plan> plans;
    private int total_page;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
