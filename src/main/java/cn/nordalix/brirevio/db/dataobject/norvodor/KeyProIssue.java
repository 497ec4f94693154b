/*
 * Represents one issue row managed through greenDAO, with a boxed field for most columns and two
 * primitive flags. Once __setDaoSession attaches a DaoSession, the entity can load its
 * KeyProIssueLog records lazily through getIssueLogs, with a query keyed by its uuid. It can also
 * delete, update or refresh itself through the KeyProIssueDao taken from that session.
 * getIssueLogs checks the session before it runs a query, and delete, update and refresh check the
 * DAO first; each throws DaoException when the entity is detached, so the session must be set
 * before these calls. The loaded log list stays cached until resetIssueLogs clears it.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.KeyProIssueDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 问题
 *
 */

public class KeyProIssue {

    /**
     * Boxed Long, so it can be null; the same holds for each boxed field below, while upload_flag
     * and sync_flag start at 0 and false.
     */
    private Long id;
    /**
     * Value passed to the log query in getIssueLogs; changing it after the logs are loaded does
     * not reload them until resetIssueLogs is called.
     */
    private String uuid;
    private Long project_id;
    private String category_key;
    private String category_path_and_key;
    private Long big_task_id;
    private Long task_id;
    private Long sender_id;
    private Long repairer_id;
    private Long area_id;
    private String area_path_and_id;
    private Long inspection_lot_id;
    private Integer typ;
    private Integer status;
    private Long plan_end_on;
    private Long end_on;
    private String check_item_code;
    private String check_item_path_and_code;
    private String drawing_md5;
    private Integer pos_x;
    private Integer pos_y;
    private String desc;
    private Integer condition;
    private String attachment_md5_list;
    private String photo_info;
    private Long last_assigner;
    private Long last_assigner_at;
    private Long destroy_user;
    private Long destroy_at;
    private Long delete_user;
    private Long delete_time;
    private Long client_create_at;
    private Long create_at;
    private Long update_at;
    private Long delete_at;
    private int upload_flag;
    private boolean sync_flag;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient KeyProIssueDao myDao;

    /**
     * Cached result of the log query; null means the logs are not loaded yet or were reset, and
     * getIssueLogs fills it on the next access.
     */
    private List<KeyProIssueLog> IssueLogs;

    /**
     * Leaves every field null, 0 or false and the entity detached, so getIssueLogs, delete, update
     * and refresh throw DaoException until a session is set.
     */
    public KeyProIssue() {}

    /**
     * Sets only uuid, the value getIssueLogs later queries by; every other field keeps its
     * default.
     */
    public KeyProIssue(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Copies each argument to the field of the same name, in field declaration order; the entity
     * still starts detached from any DaoSession.
     */
    public KeyProIssue(Long id, String uuid, Long project_id, String category_key, String category_path_and_key, Long big_task_id, Long task_id, Long sender_id, Long repairer_id, Long area_id, String area_path_and_id, Long inspection_lot_id, Integer typ, Integer status, Long plan_end_on, Long end_on, String check_item_code, String check_item_path_and_code, String drawing_md5, Integer pos_x, Integer pos_y, String desc, Integer condition, String attachment_md5_list, String photo_info, Long last_assigner, Long last_assigner_at, Long destroy_user, Long destroy_at, Long delete_user, Long delete_time, Long client_create_at, Long create_at, Long update_at, Long delete_at, int upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.big_task_id = big_task_id;
        this.task_id = task_id;
        this.sender_id = sender_id;
        this.repairer_id = repairer_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.inspection_lot_id = inspection_lot_id;
        this.typ = typ;
        this.status = status;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.check_item_code = check_item_code;
        this.check_item_path_and_code = check_item_path_and_code;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.desc = desc;
        this.condition = condition;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.last_assigner = last_assigner;
        this.last_assigner_at = last_assigner_at;
        this.destroy_user = destroy_user;
        this.destroy_at = destroy_at;
        this.delete_user = delete_user;
        this.delete_time = delete_time;
        this.client_create_at = client_create_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both references, so the entity is detached again and the active
        // operations throw DaoException.
        myDao = daoSession != null ? daoSession.getKeyProIssueDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public Long getBig_task_id() {
        return this.big_task_id;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Long getSender_id() {
        return this.sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public Long getRepairer_id() {
        return this.repairer_id;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getArea_path_and_id() {
        return this.area_path_and_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public Long getInspection_lot_id() {
        return this.inspection_lot_id;
    }

    public void setInspection_lot_id(Long inspection_lot_id) {
        this.inspection_lot_id = inspection_lot_id;
    }

    /**
     * Returns the boxed value as stored, so it may be null; as with the other Integer and Long
     * getters, unboxing it into an int throws NullPointerException.
     */
    public Integer getTyp() {
        return this.typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public Long getEnd_on() {
        return this.end_on;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public String getCheck_item_code() {
        return this.check_item_code;
    }

    public void setCheck_item_code(String check_item_code) {
        this.check_item_code = check_item_code;
    }

    public String getCheck_item_path_and_code() {
        return this.check_item_path_and_code;
    }

    public void setCheck_item_path_and_code(String check_item_path_and_code) {
        this.check_item_path_and_code = check_item_path_and_code;
    }

    public String getDrawing_md5() {
        return this.drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public Integer getPos_x() {
        return this.pos_x;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public Integer getPos_y() {
        return this.pos_y;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getCondition() {
        return this.condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public String getPhoto_info() {
        return this.photo_info;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public Long getLast_assigner() {
        return this.last_assigner;
    }

    public void setLast_assigner(Long last_assigner) {
        this.last_assigner = last_assigner;
    }

    public Long getLast_assigner_at() {
        return this.last_assigner_at;
    }

    public void setLast_assigner_at(Long last_assigner_at) {
        this.last_assigner_at = last_assigner_at;
    }

    public Long getDestroy_user() {
        return this.destroy_user;
    }

    public void setDestroy_user(Long destroy_user) {
        this.destroy_user = destroy_user;
    }

    public Long getDestroy_at() {
        return this.destroy_at;
    }

    public void setDestroy_at(Long destroy_at) {
        this.destroy_at = destroy_at;
    }

    public Long getDelete_user() {
        return this.delete_user;
    }

    public void setDelete_user(Long delete_user) {
        this.delete_user = delete_user;
    }

    public Long getDelete_time() {
        return this.delete_time;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    /**
     * Primitive, so a freshly constructed entity reports 0 here rather than null.
     */
    public int getUpload_flag() {
        return this.upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    /**
     * Uses a get prefix rather than is for a boolean, and returns false for a freshly constructed
     * entity.
     */
    public boolean getSync_flag() {
        return this.sync_flag;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<KeyProIssueLog> getIssueLogs() {
        // Only the first access after construction or a reset reaches the database; later calls
        // return the cached list without any query.
        if (IssueLogs == null) {
            // Checked only when a load is needed, so a list that is already cached can still be
            // read after __setDaoSession(null) detaches the entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads that both saw null may each run it;
            // the check below decides which result is kept.
            List<KeyProIssueLog> IssueLogsNew = daoSession.getKeyProIssueLogDao()._queryKeyProIssue_IssueLogs(uuid);
            synchronized (this) {
                // Re-checked under the lock: if another thread stored a list in the meantime, that
                // list is kept and this query's result is dropped, so all callers receive the same
                // list object.
                if (IssueLogs == null) {
                    IssueLogs = IssueLogsNew;
                }
            }
        }
        return IssueLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetIssueLogs() {
        // Synchronized on the same monitor as the check-and-set in getIssueLogs, so a reset cannot
        // interleave with that store.
        IssueLogs = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Tests myDao rather than daoSession; __setDaoSession always sets or clears the two
        // together, so both tests reflect the same attached state.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this entity to the DAO's update, which writes its current field values back to its
        // stored row.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this entity to the DAO's refresh, which reloads its fields from the database and
        // overwrites any unsaved changes made through the setters.
        myDao.refresh(this);
    }

}
