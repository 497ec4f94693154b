/*
 * Mutable per-project setting that ties one job class, by job_cls_id, to a group and a project,
 * with an enabled flag, a project configuration object, the operator, three timestamps and a list
 * of user ids. It is filled either by the 11-argument constructor, which assigns each parameter to
 * its field, or by the empty constructor and setters; getters hand back stored values and
 * references unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.List;

/**
 * 巡检协作工作流项目配置
 */
public class CollaborationProjectJobClsSetting {

    /**
     * The id fields are boxed Long, so they stay null until set while the long timestamps start at
     * 0; unboxing a null id, for example by comparing it with a long, throws NullPointerException.
     */
    private Long id;

    //-- 工作流ID
    private Long job_cls_id;

    //-- 集团ID
    private Long group_id;

    //-- 项目ID
    private Long project_id;

    //-- 状态
    private boolean status;

    private ProjectJobClsConfigInfo config_info;

    private Long operator_id;

    private long create_at;

    private long update_at;

    private long delete_at;

    private List<Long> all_user_ids;

    /**
     * id, job_cls_id, group_id, project_id and operator_id are all Long, so passing them in the
     * wrong order compiles and stores mismatched ids.
     */
    public CollaborationProjectJobClsSetting(Long id, Long job_cls_id, Long group_id, Long project_id, boolean status
        , ProjectJobClsConfigInfo config_info, Long operator_id, long create_at, long update_at, long delete_at
        , List<Long> all_user_ids) {
        this.id = id;
        this.job_cls_id = job_cls_id;
        this.group_id = group_id;
        this.project_id = project_id;
        this.status = status;
        this.config_info = config_info;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.all_user_ids = all_user_ids;
    }

    /**
     * Returns the list reference itself, null if never supplied.
     */
    public List<Long> getAll_user_ids() {
        return this.all_user_ids;
    }

    public ProjectJobClsConfigInfo getConfig_info() {
        return config_info;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public Long getId() {
        return id;
    }

    public Long getJob_cls_id() {
        return job_cls_id;
    }

    public Long getOperator_id() {
        return operator_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public boolean getStatus() {
        return status;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setAll_user_ids(List<Long> all_user_ids) {
        this.all_user_ids = all_user_ids;
    }

    public void setConfig_info(ProjectJobClsConfigInfo config_info) {
        this.config_info = config_info;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJob_cls_id(Long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public void setOperator_id(Long operator_id) {
        this.operator_id = operator_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public CollaborationProjectJobClsSetting() {
    }
}
