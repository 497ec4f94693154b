/*
 * Holds one per-project issue field setting as a mutable bean. A seven-argument constructor copies
 * values in field order, and the plain getters and setters do no checks.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingIssueField {
    private Long project_id;
    private Long field_id;
    private String name;
    /**
     * alias is stored apart from name, and nothing here falls back to name when alias is null or
     * empty.
     */
    private String alias;
    /**
     * display_status and required_status are boxed Integers with no range checked here, so either
     * can be null or any int.
     */
    private Integer display_status;
    private Integer required_status;
    private Long label_cls_id;

    /**
     * project_id and field_id are adjacent Longs, and display_status and required_status are
     * adjacent Integers. Swapping either pair compiles but stores the values in the wrong fields.
     */
    public BuildingIssueField(Long project_id, Long field_id, String name, String alias,
                           Integer display_status, Integer required_status, Long label_cls_id) {
        this.project_id = project_id;
        this.field_id = field_id;
        this.name = name;
        this.alias = alias;
        this.display_status = display_status;
        this.required_status = required_status;
        this.label_cls_id = label_cls_id;
    }

    public BuildingIssueField() {
    }

    public String getAlias() {
        return alias;
    }

    public Integer getDisplay_status() {
        return display_status;
    }

    public Long getField_id() {
        return field_id;
    }

    public Long getLabel_cls_id() {
        return label_cls_id;
    }

    public String getName() {
        return name;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getRequired_status() {
        return required_status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDisplay_status(Integer display_status) {
        this.display_status = display_status;
    }

    public void setField_id(Long field_id) {
        this.field_id = field_id;
    }

    public void setLabel_cls_id(Long label_cls_id) {
        this.label_cls_id = label_cls_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRequired_status(Integer required_status) {
        this.required_status = required_status;
    }
}
