/*
 * Holds one completion record tied to a project, a big task, a task, a category and a check item,
 * and it can also act as a live greenDAO entity. Once __setDaoSession attaches a session, delete,
 * refresh and update forward to that session's record DAO. getCompleteRecordList asks the log DAO
 * for the logs matching this record's uuid. Without a session, those calls throw DaoException. The
 * child list is cached on first read and kept until resetCompleteRecordList clears it, so a caller
 * that changes child logs must reset before reading again.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.KeyProCompleteRecordDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class KeyProCompleteRecord {

    private Long id;
    private String uuid;
    private Long project_id;
    private Long big_task_id;
    private Long task_id;
    private String category_key;
    private String category_path_and_key;
    private String check_item_code;
    private String check_item_path_and_code;
    private Integer role_type;
    private Long sender_id;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Both flags are primitives, so they are 0 and false after the no-argument constructor rather
     * than null.
     */
    private int upload_flag;
    private boolean sync_flag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient KeyProCompleteRecordDao myDao;

    /**
     * Null means the child list is not loaded yet. The getter fills it once, and
     * resetCompleteRecordList sets it back to null.
     */
    private List<KeyProCompleteRecordLog> CompleteRecordList;

    /**
     * Fills the stored columns only. daoSession, myDao and the child list stay null, so the new
     * object is detached until __setDaoSession is called.
     */
    public KeyProCompleteRecord(Long id, String uuid, Long project_id, Long big_task_id, Long task_id, String category_key, String category_path_and_key, String check_item_code, String check_item_path_and_code, Integer role_type, Long sender_id, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.check_item_code = check_item_code;
        this.check_item_path_and_code = check_item_path_and_code;
        this.role_type = role_type;
        this.sender_id = sender_id;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public KeyProCompleteRecord() {
    }

    /**
     * Passing null clears both daoSession and myDao, which makes delete, refresh, update and an
     * uncached child-list load throw again. Any list already cached is kept either way.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getKeyProCompleteRecordDao() : null;
    }

    public void delete() {
        // The detached check runs first, so a missing session fails with DaoException rather than
        // a NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public String getCheck_item_code() {
        return check_item_code;
    }

    public String getCheck_item_path_and_code() {
        return check_item_path_and_code;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<KeyProCompleteRecordLog> getCompleteRecordList() {
        // The query runs outside the lock and the result is published inside it only if the field
        // is still null. If two threads race on first access, both may query, but the first to
        // store wins, and both then return that stored list.
        if (CompleteRecordList == null) {
            // This check runs only while the cache is empty. A record whose list was loaded
            // earlier keeps returning it even after being detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query key is uuid, not id, so uuid must be set before the first call. Changing
            // uuid later does not reload a list that is already cached.
            List<KeyProCompleteRecordLog> CompleteRecordListNew = daoSession.getKeyProCompleteRecordLogDao()._queryKeyProCompleteRecord_CompleteRecordList(uuid);
            synchronized (this) {
                if(CompleteRecordList == null) {
                    CompleteRecordList = CompleteRecordListNew;
                }
            }
        }
        return CompleteRecordList;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getRole_type() {
        return role_type;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCompleteRecordList() {
        // This method is synchronized on this object, the same lock the getter's publishing block
        // uses. So a reset cannot slip between that block's null check and its assignment.
        CompleteRecordList = null;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_item_code(String check_item_code) {
        this.check_item_code = check_item_code;
    }

    public void setCheck_item_path_and_code(String check_item_path_and_code) {
        this.check_item_path_and_code = check_item_path_and_code;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * This changes the key used for the child-list query but keeps any cached list. Call
     * resetCompleteRecordList afterwards to load the logs for the new uuid.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same detached guard as delete and refresh. Nothing here resets the cached child list, so
        // logs changed elsewhere stay stale until resetCompleteRecordList is called.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
