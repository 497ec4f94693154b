/*
 * Holds issue-list filter inputs: project, task uuid and parent area class, plus an ordering made
 * of a greenDAO Property that names the column and a direction string. Each field has a plain
 * getter and setter with no checks, so an unset orderProperty or orderAscOrDesc stays null.
 */
package cn.nordalix.prirerio.domain.condition;

import java.io.Serializable;

import org.greenrobot.greendao.Property;

public class IssueFilterCondition implements Serializable {
    // 父分类Id
    private long area_class_id;
    // 排序规则 asc or desc
    private String orderAscOrDesc;
    // 排序字段
    private Property orderProperty;

    /**
     * project_id is a long that defaults to 0, while task_uuid is a String that defaults to null.
     */
    private long project_id;
    private String task_uuid;


    public long getArea_class_id() {
        return area_class_id;
    }

    public String getOrderAscOrDesc() {
        return orderAscOrDesc;
    }

    public Property getOrderProperty() {
        return orderProperty;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setOrderAscOrDesc(String orderAscOrDesc) {
        this.orderAscOrDesc = orderAscOrDesc;
    }

    public void setOrderProperty(Property orderProperty) {
        this.orderProperty = orderProperty;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }
}
