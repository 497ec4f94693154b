/*
 * Represents one issue as a greenDAO entity and as a Gson JSON object at the same time, with many
 * fields exchanged under different JSON names. Two identifiers coexist: a numeric id, which
 * getName formats for display, and a string uuid, which is the value passed to the log query.
 * __setDaoSession attaches the entity to a DaoSession. Until then, getIssueLogs, delete, refresh
 * and update throw DaoException, because each goes through the session or its PollingIssueDao.
 * upload_flag and sync_flag record upload and sync state, and sync_flag also decides whether
 * getName adds a prefix.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class PollingIssue implements Cloneable {

    /**
     * Numeric id, separate from uuid; getName formats it, and a null id shows up as "null" in the
     * name.
     */
    private Long id;

    @SerializedName(value = "issue_id")
    private String uuid;

    /**
     * Boxed like the other ids here, so it may be null.
     */
    private Long project_id;

    // 巡检项标识
    @SerializedName(value = "check_item_key")
    private String category_key;
    /**
     * Unlike category_key above, this has no annotation, so Gson uses the field name as the JSON
     * key.
     */
    private String category_path_and_key;

    /**
     * Boxed Long; null until set.
     */
    private Long task_id;

    /**
     * Nullable Long; area_path_and_id below is a separate String field holding the path form.
     */
    private Long area_id;

    /**
     * Kept as a single String; nothing in this class parses it.
     */
    private String area_path_and_id;
    // 问题状态
    private Integer status;

    // 测量项Id
    @SerializedName(value = "measure_zone_uuid")
    private String zone_uuid;

    /**
     * Exchanged in JSON as "measure_zone_result_uuid", alongside zone_uuid's "measure_zone_uuid".
     */
    @SerializedName(value = "measure_zone_result_uuid")
    private String zone_result_uuid;

    /**
     * Both are boxed Longs, so either may be null.
     */
    private Long plan_end_on;
    private Long end_on;

    // 发起问题时的图
    private String drawing_md5;

    /**
     * Boxed, so the position can be absent (null) rather than defaulting to 0.
     */
    private Integer pos_x;

    private Integer pos_y;

    /**
     * Not annotated, so the JSON key is sender_id as declared.
     */
    private Long sender_id;

    // 责任人
    @SerializedName(value = "responsible_id")
    private Long repairer_id;
    // 整改跟进人
    @SerializedName(value = "fixer_ids")
    private String repairer_follower_ids;
    // 问题情况
    @SerializedName(value = "extent")
    private Integer condition;
    // 附件
    private String attachment_md5_list;
    // 语音
    private String audio_md5_list;
    // 问题描述
    private String desc;
    // 创建时间
    private Long create_time;
    // 更新时间
    @SerializedName(value = "last_handle_time")
    private Long update_at;
    // 删除时间
    @SerializedName(value = "delete_time")
    private Long delete_at;
    // 标识该问题是否已经上传成功
    private boolean upload_flag;
    // 标识该问题是否已经同步成功
    private boolean sync_flag;

    /**
     * Assigns all 28 persisted fields in declaration order. It does not set issueLogs, daoSession
     * or myDao, so an instance built here stays detached until __setDaoSession is called.
     */
    public PollingIssue(Long id, String uuid, Long project_id, String category_key, String category_path_and_key, Long task_id, Long area_id, String area_path_and_id, Integer status, String zone_uuid, String zone_result_uuid, Long plan_end_on, Long end_on, String drawing_md5, Integer pos_x, Integer pos_y, Long sender_id, Long repairer_id, String repairer_follower_ids, Integer condition, String attachment_md5_list, String audio_md5_list, String desc, Long create_time, Long update_at, Long delete_at, boolean upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.status = status;
        this.zone_uuid = zone_uuid;
        this.zone_result_uuid = zone_result_uuid;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.sender_id = sender_id;
        this.repairer_id = repairer_id;
        this.repairer_follower_ids = repairer_follower_ids;
        this.condition = condition;
        this.attachment_md5_list = attachment_md5_list;
        this.audio_md5_list = audio_md5_list;
        this.desc = desc;
        this.create_time = create_time;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    /**
     * No-argument constructor; references start null, both flags false, and the entity starts
     * detached.
     */
    public PollingIssue() {
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PollingIssueLog> getIssueLogs() {
        // A non-null cached list is returned without querying; the query runs only on first access
        // or after resetIssueLogs.
        if (issueLogs == null) {
            // Reads the field once into a local, so the null check and the query below see the
            // same session even if __setDaoSession runs meanwhile.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Runs outside the lock and passes this issue's uuid, so two threads may both query,
            // and a null uuid is passed through as is.
            List<PollingIssueLog> issueLogsNew = daoSession.getPollingIssueLogDao()._queryPollingIssue_IssueLogs(uuid);
            // The second null check under the lock keeps only the first list assigned; a
            // concurrent loser's result is dropped.
            synchronized (this) {
                if (issueLogs == null) {
                    issueLogs = issueLogsNew;
                }
            }
        }
        // Returns the cached list, not a copy; the existing note above says changes to it are not
        // persisted.
        return issueLogs;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetIssueLogs() {
        // Synchronized on the same monitor as the assignment block in getIssueLogs, so a reset
        // cannot interleave with that assignment.
        issueLogs = null;
    }

    /**
     * With id 42, this gives "42" when sync_flag is true and "A42" when it is false.
     */
    public String getName() {
        if (sync_flag) {
            return String.valueOf(id);
        }
        return "A" + id;
    }

    public Long getArea_id() {
        return this.area_id;
    }

    public String getArea_path_and_id() {
        return this.area_path_and_id;
    }

    public String getAttachment_md5_list() {
        return this.attachment_md5_list;
    }

    public String getAudio_md5_list() {
        return this.audio_md5_list;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public Integer getCondition() {
        return this.condition;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDrawing_md5() {
        return this.drawing_md5;
    }

    public Long getEnd_on() {
        return this.end_on;
    }

    public Long getId() {
        return this.id;
    }

    public Long getPlan_end_on() {
        return this.plan_end_on;
    }

    public Integer getPos_x() {
        return this.pos_x;
    }

    public Integer getPos_y() {
        return this.pos_y;
    }

    public Long getProject_id() {
        return this.project_id;
    }

    public String getRepairer_follower_ids() {
        return this.repairer_follower_ids;
    }

    public Long getRepairer_id() {
        return this.repairer_id;
    }

    public Long getSender_id() {
        return this.sender_id;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Primitive flag; false for any instance whose flag was never set.
     */
    public boolean getSync_flag() {
        return this.sync_flag;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    /**
     * Primitive flag; false until set.
     */
    public boolean getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getZone_result_uuid() {
        return this.zone_result_uuid;
    }

    public String getZone_uuid() {
        return this.zone_uuid;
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

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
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

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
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

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZone_result_uuid(String zone_result_uuid) {
        this.zone_result_uuid = zone_result_uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }

    @Override
    public PollingIssue clone() {

        // Stays null only if super.clone throws, and in that case the method returns null.
        PollingIssue pollingIssue = null;
        try {
            // Object.clone copies fields one by one, so the clone shares the same issueLogs list,
            // daoSession and myDao and is attached to the same session as the original.
            pollingIssue = (PollingIssue) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw this exception here.
            e.printStackTrace();
        }

        return pollingIssue;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, and again after it
        // receives null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row for this entity through its DAO; the Java object itself is left
        // unchanged.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same detached check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this entity's fields from the database, overwriting any unsaved in-memory
        // changes.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same detached check as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every current field value back through the DAO.
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both daoSession and myDao become null.
        this.daoSession = daoSession;
        // The DAO is derived from the session, so the two fields are always set together here.
        myDao = daoSession != null ? daoSession.getPollingIssueDao() : null;
    }

    /**
     * Cache for getIssueLogs. It is not transient, so Gson reads and writes it like the persisted
     * fields whenever it is non-null.
     */
    private List<PollingIssueLog> issueLogs;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PollingIssueDao myDao;
}
