/*
 * Wraps the inspection-object list of the getTaskObjs query. The field carries the query's name,
 * which gives the accessors the names getGetTaskObjs and setGetTaskObjs, and the list stays null
 * until it is set.
 */
package cn.nordalix.building.domain.response.safety;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

/**
 * Result of the getTaskObjs query: the inspection objects of a task.
 */
public class InspectionObjectListResponse extends BaseBizResponse {

    private List<SafetyInspectionObject> getTaskObjs;

    public List<SafetyInspectionObject> getGetTaskObjs() {
        return getTaskObjs;
    }

    public void setGetTaskObjs(List<SafetyInspectionObject> getTaskObjs) {
        this.getTaskObjs = getTaskObjs;
    }
}
