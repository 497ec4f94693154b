/*
 * Holds one squad row tied to a project_id and a task_id as a mutable bean. A field-order
 * constructor fills it, and the plain getters and setters do no checks.
 */
package cn.nordalix.brirevio.db.dataobject.building;

public class BuildingTaskSquad {

    /**
     * Every field is boxed, so each can be null, and squad_type has no range checked here.
     */
    private Long id;
    private Long project_id;
    private Long task_id;
    private Integer squad_type;
    /**
     * Stored as given, with no trimming or empty check.
     */
    private String name;
    private Long update_at;
    private Long delete_at;

    /**
     * Copies seven arguments in field order. id, project_id and task_id are consecutive Longs, so
     * a swap among them compiles and stores the wrong ids.
     */
    public BuildingTaskSquad(Long id, Long project_id, Long task_id, Integer squad_type, String name,
                          Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.squad_type = squad_type;
        this.name = name;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    /**
     * Leaves every field null, ready to be filled through the setters.
     */
    public BuildingTaskSquad() {
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getSquad_type() {
        return squad_type;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSquad_type(Integer squad_type) {
        this.squad_type = squad_type;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }
}
