/*
 * Represents one greenDAO-mapped record row: a flat set of nullable ids, drawing position, path
 * strings and timestamps, two local flags, and a lazily loaded list of KeyProRecordLog rows.
 * Instances start detached, and greenDAO attaches them through __setDaoSession, which stores the
 * session and its KeyProRecordDao. Once attached, getRecordLogs queries the log DAO by this
 * record's uuid and caches the list, and resetRecordLogs drops that cache. delete, refresh and
 * update hand the entity to the stored DAO. Calling getRecordLogs, delete, refresh or update on a
 * detached instance throws DaoException before the database is touched.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.KeyProRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class KeyProRecord {

    /**
     * Numeric id, boxed so it can stay null until set; the log relation does not use it and is
     * queried by uuid instead.
     */
    private Long id;
    private String uuid;
    private Long project_id;
    private Long big_task_id;
    private Long task_id;
    private Integer typ;
    private String drawing_md5;
    /**
     * pos_x and pos_y are boxed Integers, so an unset position reads back as null rather than 0.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Long close_at;
    private Long close_user;
    private Long area_id;
    private String area_path_and_id;
    private String check_item_code;
    private String check_item_path_and_code;
    private Long sender_id;
    private String category_key;
    private String category_path_and_key;

    /**
     * Kept as one String; this class does not split or parse it, so any list format is up to the
     * code that builds and reads it.
     */
    private String attachment_md5_list;

    private String photo_info;
    private String desc;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Primitive flags: a record built with the no-argument or uuid-only constructor starts with
     * upload_flag 0 and sync_flag false, unlike the boxed fields, which start null.
     */
    private int upload_flag;
    private boolean sync_flag;
    /**
     * Cache for getRecordLogs; null means not loaded yet or cleared by resetRecordLogs, and either
     * way the next get queries again.
     */
    private List<KeyProRecordLog> RecordLogs;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient KeyProRecordDao myDao;

    /**
     * Leaves every field null or zero and the entity detached, so relation and DAO calls throw
     * until __setDaoSession runs.
     */
    public KeyProRecord() {
    }

    /**
     * Sets only uuid, which is all getRecordLogs needs to query logs once the entity is attached.
     */
    public KeyProRecord(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Fills every column, including id and both flags, but no session; the relation cache stays
     * null, so the first getRecordLogs call queries.
     */
    public KeyProRecord(Long id, String uuid, Long project_id, Long big_task_id, Long task_id, Integer typ, String drawing_md5, Integer pos_x, Integer pos_y, Long close_at, Long close_user, Long area_id, String area_path_and_id, String check_item_code, String check_item_path_and_code, Long sender_id, String category_key, String category_path_and_key, String attachment_md5_list, String photo_info, String desc, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.typ = typ;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.close_at = close_at;
        this.close_user = close_user;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.check_item_code = check_item_code;
        this.check_item_path_and_code = check_item_path_and_code;
        this.sender_id = sender_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.desc = desc;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null too, so delete, refresh and update
        // then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getKeyProRecordDao() : null;
    }

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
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

    public Long getClose_at() {
        return close_at;
    }

    public Long getClose_user() {
        return close_user;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public Long getId() {
        return id;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public Long getProject_id() {
        return project_id;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<KeyProRecordLog> getRecordLogs() {
        // Fast path without locking: once cached, the same list is returned with no query, even if
        // the database has changed since.
        if (RecordLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock and is keyed by the current uuid; if uuid is changed
            // after loading, the old list stays cached until resetRecordLogs is called.
            List<KeyProRecordLog> RecordLogsNew = daoSession.getKeyProRecordLogDao()._queryKeyProRecord_RecordLogs(uuid);
            synchronized (this) {
                // Checked again under the lock so that when two threads load at once, the first
                // stored list wins and the second query result is dropped.
                if (RecordLogs == null) {
                    RecordLogs = RecordLogsNew;
                }
            }
        }
        return RecordLogs;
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

    public Integer getTyp() {
        return typ;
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

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRecordLogs() {
        // Only clears the cache; this needs no session, but the following getRecordLogs does.
        RecordLogs = null;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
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

    public void setClose_at(Long close_at) {
        this.close_at = close_at;
    }

    public void setClose_user(Long close_user) {
        this.close_user = close_user;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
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

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only when __setDaoSession gets a non-null session; this check raises a
        // DaoException instead of a NullPointerException.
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
        // Reloads this object's columns from the database through the DAO, so unsaved setter
        // changes are overwritten.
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
