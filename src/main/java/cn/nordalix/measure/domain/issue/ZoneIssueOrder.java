/*
 * Holds one list of Integer state priorities, which is null until setStatePriorityList stores the
 * caller's list by reference.
 */
package cn.nordalix.measure.domain.issue;

import java.util.List;

public class ZoneIssueOrder {

    private List<Integer> statePriorityList;

    public List<Integer> getStatePriorityList() {
        return statePriorityList;
    }

    public void setStatePriorityList(List<Integer> statePriorityList) {
        this.statePriorityList = statePriorityList;
    }

}
