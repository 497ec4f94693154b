/*
 * Holds one key-procedure work task with its ids, sender, status, planned end, timestamps, and
 * upload and sync flags, and loads its logs lazily through greenDAO. A DAO session must be
 * attached through __setDaoSession before getWorkTaskLogs is first called. That first call queries
 * the logs matching this task's uuid and caches the list, and later calls return the same list
 * until resetWorkTaskLogs clears it.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import cn.nordalix.brirevio.db.dataobject.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A work task of a key-procedure task, keyed by uuid; its logs point at it through parent_uuid.
 */
public class KeyProWorkTask {

    private Long id;
    private String uuid;
    private Long project_id;
    private Long big_task_id;
    private Long task_id;
    private Long sender_id;
    private Integer status;
    private Long plan_end_on;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitive int, so a task built empty has upload_flag 0.
     */
    private int upload_flag;
    private boolean sync_flag;
    private List<KeyProWorkTaskLog> workTaskLogs;
    /**
     * transient keeps the session out of Java serialization; it is set only by __setDaoSession and
     * is read only while the logs are not cached.
     */
    private transient DaoSession daoSession;

    /**
     * Neither the logs list nor the session is a parameter, so an object made here has no cached
     * logs and no session until one is attached.
     */
    public KeyProWorkTask(Long id, String uuid, Long project_id, Long big_task_id, Long task_id, Long sender_id, Integer status, Long plan_end_on, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.sender_id = sender_id;
        this.status = status;
        this.plan_end_on = plan_end_on;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public KeyProWorkTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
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

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<KeyProWorkTaskLog> getWorkTaskLogs() {
        // A non-null list is returned at once without touching the session, so a detached task
        // still serves logs cached earlier.
        if (workTaskLogs == null) {
            if (daoSession == null) {
                // Thrown only when the logs are not cached and no session was attached, for
                // example on an object built with new and never bound.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both run it; the lock below
            // keeps the list of whichever thread enters first.
            List<KeyProWorkTaskLog> workTaskLogsNew = daoSession.getKeyProWorkTaskLogDao()._queryKeyProWorkTask_WorkTaskLogs(uuid);
            synchronized (this) {
                // Checked again under the lock so a list already stored by another thread is not
                // replaced; both threads then return the same list.
                if (workTaskLogs == null) {
                    workTaskLogs = workTaskLogsNew;
                }
            }
        }
        return workTaskLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkTaskLogs() {
        // Clearing the field is the only way to refresh the cache, and the next getWorkTaskLogs
        // call again needs an attached session.
        workTaskLogs = null;
    }

}
