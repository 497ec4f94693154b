/*
 * Response object for one page of nodes, giving the node list with count, page and total_page
 * values alongside BaseBizResponse's fields.
 */
package cn.nordalix.plan.domain.response;

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class NodeListResponse extends BaseBizResponse {

    private int count;
    /**
     * Stays null until setNodes is called; the int fields default to 0.
     */
    private List<PlanNode> nodes;
    private int page;
    private int total_page;

    public int getCount() {
        return count;
    }

    public List<PlanNode> getNodes() {
        return nodes;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNodes(List<PlanNode> nodes) {
        this.nodes = nodes;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
