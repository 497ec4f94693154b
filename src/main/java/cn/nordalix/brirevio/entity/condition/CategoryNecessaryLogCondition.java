/*
 * Holds optional query criteria: an area id, an area id to match within a path, lists of check
 * item keys and of keys, an upload flag, a list of status codes and a task id. Every field is a
 * nullable reference with an unchecked getter and setter. Lists are kept by reference, so later
 * changes to a passed list show here.
 */
package cn.nordalix.brirevio.entity.condition;

import java.util.List;

public final class CategoryNecessaryLogCondition {
    private Long areaId;

    private Long areaIdInPath;

    private List<String> checkItemKeyList;

    private List<String> keyList;

    /**
     * Boxed, so null, true and false are three distinct states.
     */
    private Boolean needUpload;

    /**
     * A list, so several status codes can be set at once; null and an empty list are different
     * values.
     */
    private List<Integer> status;

    private Long taskId;

    public final Long getAreaId() {
        return this.areaId;
    }

    public final Long getAreaIdInPath() {
        return this.areaIdInPath;
    }

    public final List<String> getCheckItemKeyList() {
        return this.checkItemKeyList;
    }

    public final List<String> getKeyList() {
        return this.keyList;
    }

    public final Boolean getNeedUpload() {
        return this.needUpload;
    }

    public final List<Integer> getStatus() {
        return this.status;
    }

    public final Long getTaskId() {
        return this.taskId;
    }

    public final void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public final void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public final void setCheckItemKeyList(List<String> checkItemKeyList) {
        this.checkItemKeyList = checkItemKeyList;
    }

    public final void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public final void setNeedUpload(Boolean needUpload) {
        this.needUpload = needUpload;
    }

    public final void setStatus(List<Integer> status) {
        this.status = status;
    }

    public final void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
