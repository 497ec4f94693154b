/*
 * Holds one issue row as a greenDAO entity and links it to one OwnerIssueDetail and a list of
 * OwnerIssueAttachment rows. After __setDaoSession attaches a session, getIssueDetail loads the
 * detail by this issue's own id and getAttachmentList queries attachments by that id, and each
 * keeps its result cached. delete, refresh and update pass the entity to the OwnerIssueDao taken
 * from the same session. Every one of these session-backed calls throws DaoException while no
 * session is attached. setIssueDetail overwrites id with the detail's id, so the issue and its
 * detail share one key.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.OwnerIssueAttachmentDao;
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao;
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDetailDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class OwnerIssue {
    private long id;
    private String uuid;
    private long project_id;
    private String task_uuid;
    private long task_id;
    private long user_id;
    private int status;
    private String check_item_key;
    private long area_class_id;
    /**
     * condition and recheck are boxed Integers and may hold null, unlike the other numeric fields,
     * which default to 0 when unset.
     */
    private Integer condition;
    private long client_create_at;
    private long client_update_at;
    private long client_delete_at;
    private long create_at;
    private long update_at;
    private long delete_at;
    private Integer recheck;
    private int need_update;

    private OwnerIssueDetail issueDetail;
    private List<OwnerIssueAttachment> attachmentList;
    /**
     * The transient fields are excluded from Java serialization, so a deserialized copy comes back
     * detached and must be given a session again before any DAO-backed call.
     */
    private transient OwnerIssueDao myDao;
    private transient DaoSession daoSession;
    /**
     * Id for which issueDetail was last loaded or set; getIssueDetail compares it with the current
     * id to decide whether its cached detail is still valid.
     */
    private transient Long issueDetail__resolvedKey;

    /**
     * Leaves every primitive at 0 and every reference null, including the session, so the entity
     * starts detached.
     */
    public OwnerIssue() {
    }

    /**
     * Fills only the column fields; the session, the DAO and both cached relations stay unset
     * until __setDaoSession is called.
     */
    public OwnerIssue(long id, String uuid, long project_id, String task_uuid, long task_id, long user_id, int status, String check_item_key, long area_class_id, Integer condition, long client_create_at, long client_update_at, long client_delete_at, long create_at, long update_at, long delete_at, Integer recheck, int need_update) {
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw afterwards instead
        // of using a stale DAO.
        myDao = daoSession != null ? daoSession.getOwnerIssueDao() : null;
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OwnerIssueAttachment> getAttachmentList() {
        if (attachmentList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OwnerIssueAttachmentDao targetDao = daoSession.getOwnerIssueAttachmentDao();
            // The query runs outside the lock, so two threads may both run it on a first call.
            List<OwnerIssueAttachment> attachmentListNew = targetDao._queryOwnerIssue_AttachmentList(id);
            synchronized (this) {
                // Second null check under the lock keeps whichever list was stored first and drops
                // a later duplicate result, so callers never see the list swapped once set.
                if(attachmentList == null) {
                    attachmentList = attachmentListNew;
                }
            }
        }
        return attachmentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAttachmentList() {
        // Synchronized so it cannot interleave with the locked store in getAttachmentList.
        attachmentList = null;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public long getClient_delete_at() {
        return client_delete_at;
    }

    public void setClient_delete_at(long client_delete_at) {
        this.client_delete_at = client_delete_at;
    }

    public long getClient_update_at() {
        return client_update_at;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    /** delete this object from database. */
    public void delete(){
        // Detached entities have no DAO to delete through, so this fails fast rather than doing
        // nothing silently.
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public OwnerIssueDetail getIssueDetail() {
        long __key = this.id;
        // Example: a detail loaded while id was 5 leaves the resolved key at 5; after setId(7) the
        // keys differ, so this call loads key 7. If load finds no row it returns null, and that
        // null stays cached until id changes again.
        if (issueDetail__resolvedKey == null || !issueDetail__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OwnerIssueDetailDao targetDao = daoSession.getOwnerIssueDetailDao();
            OwnerIssueDetail issueDetailNew = targetDao.load(__key);
            synchronized (this) {
                issueDetail = issueDetailNew;
            	// Key and value are stored together under the lock so another thread never sees
            	// the key of one load paired with the detail of another.
            	issueDetail__resolvedKey = __key;
            }
        }
        return issueDetail;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setIssueDetail(OwnerIssueDetail issueDetail) {
        // id is a primitive long and doubles as the join key, so there is no value that could
        // stand for "no detail".
        if (issueDetail == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.issueDetail = issueDetail;
            // Example: linking a detail whose id is 12 changes this issue's id to 12, and setting
            // the resolved key to 12 means the next getIssueDetail returns this object without a
            // query.
            id = issueDetail.getId();
            issueDetail__resolvedKey = id;
        }
    }

    public int getNeed_update() {
        return need_update;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public Integer getRecheck() {
        return recheck;
    }

    public void setRecheck(Integer recheck) {
        this.recheck = recheck;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void update() {
        // Same detached check as delete and refresh; update writes all column fields back through
        // the session's DAO.
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
