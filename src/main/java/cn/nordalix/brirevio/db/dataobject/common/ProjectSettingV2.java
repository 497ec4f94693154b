package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A project or task setting stored as JSON text in value, keyed by an id built from the setting key
 * and the task id (task level) or the project id (project level).
 */
public class ProjectSettingV2 {

    private String id;
    private String key;
    private Long project_id;
    private Long task_id;
    private String value;
    private Long updated;

    public ProjectSettingV2(String id, String key, Long project_id, Long task_id, String value, Long updated) {
        this.id = id;
        this.key = key;
        this.project_id = project_id;
        this.task_id = task_id;
        this.value = value;
        this.updated = updated;
    }

    public ProjectSettingV2() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    /** The task-level id when taskId is set, else the project-level id. */
    public static String buildId(String key, Long projectId, Long taskId) {
        return taskId != null ? buildTaskId(key, taskId) : buildProjectId(key, projectId);
    }

    public static String buildTaskId(String key, Long taskId) {
        return key + "_task_" + taskId;
    }

    public static String buildProjectId(String key, Long projectId) {
        return key + "_project_" + projectId;
    }

}
