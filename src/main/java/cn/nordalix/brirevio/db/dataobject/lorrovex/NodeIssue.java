/*
 * Holds one issue record and, once it is attached to a DaoSession, loads its detail and attachment
 * list lazily and can delete, refresh or update itself. The DAO layer calls __setDaoSession, which
 * sets daoSession and myDao together; the lazy getters and the delete, refresh and update methods
 * throw DaoException until that has happened with a non-null session. The detail is looked up by
 * this issue's own id, so an issue and its detail share one key, and attachments are also queried
 * by that id. Loaded results are cached in fields and written under the object's own lock.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.NodeIssueDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 节点验收问题
 */

public class NodeIssue {
    private long id;
    private String uuid;
    private long project_id;
    private String task_uuid;
    private long task_id;
    private long user_id;
    private int status;
    private String check_item_key;
    /** id of area_class */
    private long area_class_id;
    /** 具体的条件值 */
    private Integer condition;
    private long client_create_at;
    private long client_update_at;
    private long client_delete_at;
    private long create_at;
    private long update_at;
    private long delete_at;
    /**
     * Boxed, so unlike status it can be null; a caller that unboxes it to int gets a
     * NullPointerException in that case.
     */
    private Integer recheck;
    /** 是否需要更新问题检查项 */
    private int need_update;

    /**
     * Cached detail, valid only while issueDetail__resolvedKey equals id; on any mismatch
     * getIssueDetail loads it again.
     */
    private NodeIssueDetail issueDetail;

    /**
     * Null means not yet loaded rather than empty; it stays null until getAttachmentList first
     * runs, and becomes null again after resetAttachmentList.
     */
    private List<NodeIssueAttachment> attachmentList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NodeIssueDao myDao;

    /** Used for to-one relationship, resolved on first use (i.e. after first use of getter) */
    private transient Long issueDetail__resolvedKey;

    /**
     * Arguments follow field order; the detail, the attachments and the session are not set here,
     * so an entity built this way stays detached until __setDaoSession runs.
     */
    public NodeIssue(long id, String uuid, long project_id, String task_uuid, long task_id,
            long user_id, int status, String check_item_key, long area_class_id, Integer condition,
            long client_create_at, long client_update_at, long client_delete_at, long create_at,
            long update_at, long delete_at, Integer recheck, int need_update) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_uuid = task_uuid;
        this.task_id = task_id;
        this.user_id = user_id;
        this.status = status;
        this.check_item_key = check_item_key;
        this.area_class_id = area_class_id;
        this.condition = condition;
        this.client_create_at = client_create_at;
        this.client_update_at = client_update_at;
        this.client_delete_at = client_delete_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.recheck = recheck;
        this.need_update = need_update;
    }
    /**
     * Leaves every primitive at zero and the Integer fields null; fields are then filled through
     * setters.
     */
    public NodeIssue() {
    }
    public long getArea_class_id() {
        return area_class_id;
    }
    public String getCheck_item_key() {
        return check_item_key;
    }
    public long getClient_create_at() {
        return client_create_at;
    }
    public long getClient_delete_at() {
        return client_delete_at;
    }
    public long getClient_update_at() {
        return client_update_at;
    }
    public Integer getCondition() {
        return condition;
    }
    public long getCreate_at() {
        return create_at;
    }
    public long getDelete_at() {
        return delete_at;
    }
    public long getId() {
        return id;
    }
    public int getNeed_update() {
        return need_update;
    }
    public long getProject_id() {
        return project_id;
    }
    public Integer getRecheck() {
        return recheck;
    }
    public int getStatus() {
        return status;
    }
    public long getTask_id() {
        return task_id;
    }
    public String getTask_uuid() {
        return task_uuid;
    }
    public long getUpdate_at() {
        return update_at;
    }
    public long getUser_id() {
        return user_id;
    }
    public String getUuid() {
        return uuid;
    }
    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }
    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }
    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }
    public void setClient_delete_at(long client_delete_at) {
        this.client_delete_at = client_delete_at;
    }
    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }
    public void setCondition(Integer condition) {
        this.condition = condition;
    }
    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }
    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }
    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }
    public void setRecheck(Integer recheck) {
        this.recheck = recheck;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }
    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }
    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /** To-one relationship, resolved on first use (i.e. after first use of getter) */
    public NodeIssueDetail getIssueDetail() {
        // The key is the issue's own id, so changing id with setId forces a reload; for example,
        // with cached key 5 and id now 7, the keys differ and detail 7 is loaded.
        long __key = this.id;
        if (issueDetail__resolvedKey == null
                || !issueDetail__resolvedKey.equals(__key)) {
            // Copied to a local so that a concurrent __setDaoSession(null) cannot clear the field
            // between the null check and the load.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the detail and its key are then written
            // together under the lock, so the two are stored as a pair.
            NodeIssueDetail issueDetailNew = daoSession.getNodeIssueDetailDao().load(__key);
            synchronized (this) {
                issueDetail = issueDetailNew;
                issueDetail__resolvedKey = __key;
            }
        }
        return issueDetail;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setIssueDetail(NodeIssueDetail issueDetail) {
        // A null detail is rejected because this issue's id is taken from it, and id is a
        // primitive long that cannot hold null.
        if (issueDetail == null) {
            throw new DaoException(
                    "To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.issueDetail = issueDetail;
            // Setting a detail overwrites this issue's own id with the detail's id and marks the
            // relation as resolved, so the next getIssueDetail returns this object without a
            // query.
            id = issueDetail.getId();
            issueDetail__resolvedKey = id;
        }
    }
    /**
     * To-many relationship, resolved on first use (i.e. after first use of getter).
     * Once resolved, going through the list or query objects etc. doesn't require reloading.
     * To reload the entire list on the very next run, set it to null and refresh it again.
     */
    public List<NodeIssueAttachment> getAttachmentList() {
        // Only the first call, or the first call after a reset, runs the query; later calls return
        // the same cached list object.
        if (attachmentList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Attachments are selected by this issue's current id, so an id changed before the
            // first call decides which attachments are loaded.
            List<NodeIssueAttachment> attachmentListNew = daoSession.getNodeIssueAttachmentDao()
                    ._queryNodeIssue_AttachmentList(id);
            // The second null check under the lock keeps a list that another thread stored in the
            // meantime instead of replacing it with this thread's result.
            synchronized (this) {
                if (attachmentList == null) {
                    attachmentList = attachmentListNew;
                }
            }
        }
        return attachmentList;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAttachmentList() {
        // Synchronized like the write in getAttachmentList, so the next get runs a fresh query
        // using the id current at that time.
        attachmentList = null;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity so that delete, refresh
        // and update throw.
        myDao = daoSession != null ? daoSession.getNodeIssueDao() : null;
    }
    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an earlier __setDaoSession call with a non-null session; refresh and update
        // below use the same check.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
