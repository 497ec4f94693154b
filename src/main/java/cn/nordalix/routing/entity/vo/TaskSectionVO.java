/*
 * List item for a sectioned task list that holds either a header title or one RoutingTask. The
 * constructor used decides which one, through isHeader.
 */
package cn.nordalix.routing.entity.vo;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class TaskSectionVO extends JSectionEntity {

    private boolean isHeader;
    private String header;
    private RoutingTask task;

    public TaskSectionVO(String header) {
        this.header = header;
        this.isHeader = true;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Task rows leave isHeader false and header null.
     */
    public TaskSectionVO(RoutingTask t) {
        task = t;
    }

    public RoutingTask getTask() {
        return task;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
