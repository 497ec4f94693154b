/*
 * Holds one assessment task class record as a mutable bean. A nine-argument constructor copies
 * values in field order, the no-arg constructor leaves every field null, and each field has a
 * plain getter and setter with no checks.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

/**
 * An assessment task class, keyed by task_cls_id.
 */
public class AssessmentTaskCls {

    /**
     * Every field is a boxed type, so any of them, including task_cls_id, can be null until set.
     */
    private Long task_cls_id;
    private Long group_id;
    private String name;
    /**
     * set_id and task_group_set_id are separate fields, and nothing here relates one to the other.
     */
    private Long set_id;
    private Long task_group_set_id;
    private Long unit;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Arguments map by position. The six arguments after name, from set_id to delete_at, are all
     * Longs, so swapping two of them compiles and goes unnoticed.
     */
    public AssessmentTaskCls(Long task_cls_id, Long group_id, String name, Long set_id, Long task_group_set_id, Long unit, Long create_at, Long update_at, Long delete_at) {
        this.task_cls_id = task_cls_id;
        this.group_id = group_id;
        this.name = name;
        this.set_id = set_id;
        this.task_group_set_id = task_group_set_id;
        this.unit = unit;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public AssessmentTaskCls() {
    }

    public Long getTask_cls_id() {
        return task_cls_id;
    }

    public void setTask_cls_id(Long task_cls_id) {
        this.task_cls_id = task_cls_id;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSet_id() {
        return set_id;
    }

    public void setSet_id(Long set_id) {
        this.set_id = set_id;
    }

    public Long getTask_group_set_id() {
        return task_group_set_id;
    }

    public void setTask_group_set_id(Long task_group_set_id) {
        this.task_group_set_id = task_group_set_id;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

}
