/*
 * Holds one issue record as a greenDAO entity that Gson can also fill, with a nullable wrapper
 * type for most columns and plain getters and setters. After __setDaoSession attaches a
 * DaoSession, the entity can delete, refresh and update itself through its own DAO, and it can
 * lazily load its HouseIssueLog rows by matching its uuid. The session and DAO references are
 * transient, so Gson and Java serialization leave them out and they must be attached again after
 * such a round trip. clone makes a field-by-field copy but gives the copy its own
 * HouseIssueDetail.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.media.MediaMd5Helper;

import org.greenrobot.greendao.DaoException;

/**
 * Cloneable is implemented so that Object.clone in clone succeeds. The relation fields further
 * down, daoSession, myDao and issueLogs, are never set by either constructor.
 */
public class HouseIssue implements Cloneable {
    private Long area_id;
    private String area_path_and_id;
    /**
     * String form of the media data; getCompatMediaMd5List passes it to MediaMd5Helper together
     * with media_md5_list, so readers of that method see both forms.
     */
    private String attachment_md5_list;
    private Integer category_cls;
    private String category_key;
    private String category_path_and_key;
    private String check_item_key;
    private String check_item_path_and_key;
    private String drawing_md5;
    private Integer pos_x;
    private Integer pos_y;
    private String title;
    /**
     * Gson reads and writes this field under the JSON key "typ". Because it is a primitive, it
     * stays 0 whenever that key is absent.
     */
    @SerializedName("typ")
    private int type;
    private String content;
    private Integer condition;
    private Integer status;
    private String photo_info;
    private List<MediaMd5> media_md5_list;
    private Long client_create_at;
    private Long last_assigner;
    private Long last_assigner_at;
    private Long last_repairer;
    private Long last_repairer_at;
    private Long destroy_at;
    private Long destroy_user;
    private Long delete_time;


    /**
     * getIssueLogs finds this issue's logs by this key, not by id.
     */
    private String uuid;
    private Long id;
    private Long project_id;
    private Long task_id;
    private Long sender_id;
    private Long plan_end_on;
    private Long end_on;
    private Long repairer_id;    //维修者id
    private String repairer_follower_ids;
    private Long update_at;    //最近更新时间
    private Long delete_at;
    private int upload_flag;
    /**
     * Selects the format of getName: true gives the bare id and false prefixes it with "A". It
     * defaults to false in the no-arg constructor.
     */
    private boolean sync_flag;
    /**
     * 问题详情
     */
    private HouseIssueDetail detail;

    /**
     * 客户拒收扩展字段
     */
    private Integer turn_down_status;
    private Long turn_down_id;
    private Long turn_down_at;
    private Integer refund_status;
    private Long refund_id;
    private Long refund_at;
    private Long partner_id;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient HouseIssueDao myDao;

    /**
     * Cached result of the log query. Null means not loaded yet, both at first and after
     * resetIssueLogs, and in that state the next getIssueLogs call queries again.
     */
    private List<HouseIssueLog> issueLogs;

    /**
     * Assigns every persistent field from its argument. Parameter order follows neither
     * declaration order nor the alphabet, for example uuid and id come first although area_id is
     * declared first, so callers must match this signature exactly. The session, DAO and cached
     * log list stay unset here.
     */
    public HouseIssue(String uuid, Long id, Long project_id, Long task_id,
                      Long sender_id, Long plan_end_on, Long end_on, Long area_id,
                      String area_path_and_id, Integer category_cls,
                      String category_key, String category_path_and_key,
                      String check_item_key, String check_item_path_and_key,
                      String drawing_md5, Integer pos_x, Integer pos_y, String title,
                      int type, String content, Integer condition, Integer status,
                      String attachment_md5_list, String photo_info,
                      List<MediaMd5> media_md5_list, Long client_create_at,
                      Long last_assigner, Long last_assigner_at, Long last_repairer,
                      Long last_repairer_at, Long destroy_at, Long destroy_user,
                      Long delete_time, Long repairer_id, String repairer_follower_ids,
                      Long update_at, Long delete_at, int upload_flag,
                      boolean sync_flag, HouseIssueDetail detail,
                      Integer turn_down_status, Long turn_down_id, Long turn_down_at,
                      Integer refund_status, Long refund_id, Long refund_at,
                      Long partner_id) {
        this.uuid = uuid;
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.sender_id = sender_id;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_cls = category_cls;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.check_item_key = check_item_key;
        this.check_item_path_and_key = check_item_path_and_key;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.title = title;
        this.type = type;
        this.content = content;
        this.condition = condition;
        this.status = status;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.media_md5_list = media_md5_list;
        this.client_create_at = client_create_at;
        this.last_assigner = last_assigner;
        this.last_assigner_at = last_assigner_at;
        this.last_repairer = last_repairer;
        this.last_repairer_at = last_repairer_at;
        this.destroy_at = destroy_at;
        this.destroy_user = destroy_user;
        this.delete_time = delete_time;
        this.repairer_id = repairer_id;
        this.repairer_follower_ids = repairer_follower_ids;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
        this.detail = detail;
        this.turn_down_status = turn_down_status;
        this.turn_down_id = turn_down_id;
        this.turn_down_at = turn_down_at;
        this.refund_status = refund_status;
        this.refund_id = refund_id;
        this.refund_at = refund_at;
        this.partner_id = partner_id;
    }

    /**
     * Leaves every wrapper field null, type and upload_flag at 0, sync_flag false and the entity
     * detached, so getIssueLogs, delete, refresh and update throw DaoException until
     * __setDaoSession is called.
     */
    public HouseIssue() {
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

    public Integer getCategory_cls() {
        return category_cls;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_path_and_key() {
        return check_item_path_and_key;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public Integer getCondition() {
        return condition;
    }

    public String getContent() {
        return content;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getDelete_time() {
        return delete_time;
    }

    public Long getDestroy_at() {
        return destroy_at;
    }

    public Long getDestroy_user() {
        return destroy_user;
    }

    public HouseIssueDetail getDetail() {
        return detail;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public Long getEnd_on() {
        return end_on;
    }

    public Long getId() {
        return id;
    }

    public Long getLast_assigner() {
        return last_assigner;
    }

    public Long getLast_assigner_at() {
        return last_assigner_at;
    }

    public Long getLast_repairer() {
        return last_repairer;
    }

    public Long getLast_repairer_at() {
        return last_repairer_at;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    /**
     * Builds a display key from id: with id 42, a synced issue gives "42" and an unsynced one
     * gives "A42". A null id is not rejected and yields "null" or "Anull".
     */
    public String getName() {
        if (sync_flag) {
            return String.valueOf(id);
        } else {
            return "A" + id;
        }
    }

    public Long getPartner_id() {
        return partner_id;
    }

    /**
     * Media list built from media_md5_list together with attachment_md5_list.
     */
    public List<MediaMd5> getCompatMediaMd5List() {
        return MediaMd5Helper.parseMd5List(media_md5_list, attachment_md5_list);
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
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

    public Long getRefund_at() {
        return refund_at;
    }

    public Long getRefund_id() {
        return refund_id;
    }

    public Integer getRefund_status() {
        return refund_status;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public Long getTurn_down_at() {
        return turn_down_at;
    }

    public Long getTurn_down_id() {
        return turn_down_id;
    }

    public Integer getTurn_down_status() {
        return turn_down_status;
    }

    public int getType() {
        return type;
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

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_path_and_key(String check_item_path_and_key) {
        this.check_item_path_and_key = check_item_path_and_key;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public void setDestroy_at(Long destroy_at) {
        this.destroy_at = destroy_at;
    }

    public void setDestroy_user(Long destroy_user) {
        this.destroy_user = destroy_user;
    }

    public void setDetail(HouseIssueDetail detail) {
        this.detail = detail;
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

    public void setLast_assigner(Long last_assigner) {
        this.last_assigner = last_assigner;
    }

    public void setLast_assigner_at(Long last_assigner_at) {
        this.last_assigner_at = last_assigner_at;
    }

    public void setLast_repairer(Long last_repairer) {
        this.last_repairer = last_repairer;
    }

    public void setLast_repairer_at(Long last_repairer_at) {
        this.last_repairer_at = last_repairer_at;
    }

    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setPartner_id(Long partner_id) {
        this.partner_id = partner_id;
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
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

    public void setRefund_at(Long refund_at) {
        this.refund_at = refund_at;
    }

    public void setRefund_id(Long refund_id) {
        this.refund_id = refund_id;
    }

    public void setRefund_status(Integer refund_status) {
        this.refund_status = refund_status;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTurn_down_at(Long turn_down_at) {
        this.turn_down_at = turn_down_at;
    }

    public void setTurn_down_id(Long turn_down_id) {
        this.turn_down_id = turn_down_id;
    }

    public void setTurn_down_status(Integer turn_down_status) {
        this.turn_down_status = turn_down_status;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<HouseIssueLog> getIssueLogs() {
        // Only the first access, or the first one after resetIssueLogs, reaches the database.
        // Later calls return the cached list even if the entity has since been detached.
        if (issueLogs == null) {
            // Reads the session once into a local, so a concurrent __setDaoSession(null) between
            // the null check and the query cannot cause a null pointer failure.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads calling this at the same time on
            // first access may both query the database.
            List<HouseIssueLog> issueLogsNew = daoSession.getHouseIssueLogDao()._queryHouseIssue_IssueLogs(uuid);
            synchronized (this) {
                // Re-checks under the lock, so when two threads race, the first list stored is
                // kept and the later result is discarded.
                if (issueLogs == null) {
                    issueLogs = issueLogsNew;
                }
            }
        }
        return issueLogs;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetIssueLogs() {
        // Synchronized on the same monitor as the store in getIssueLogs, so a reset cannot
        // interleave with that assignment.
        issueLogs = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row, so any changes made through setters
        // and not yet saved are lost.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values back to an existing row; this updates and does not
        // insert, so the entity must already be stored.
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both references become null and the DAO-backed methods
        // throw DaoException from then on. A list already cached in issueLogs is kept either way.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHouseIssueDao() : null;
    }

    /**
     * Object.clone copies every field shallowly, including daoSession, myDao and issueLogs. The
     * copy is therefore attached to the same DAO and shares the cached log list and media_md5_list
     * with the original. Only detail is replaced by its own copy, so edits to the copy's detail
     * leave the original's detail untouched.
     */
    @Override
    public HouseIssue clone() {
        HouseIssue obj = null;
        try {
            obj = (HouseIssue) super.clone();
            // A null detail stays null in the copy, because super.clone already copied that
            // reference.
            if (detail != null) {
                obj.setDetail(detail.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // obj is null only if a CloneNotSupportedException reached the catch; in that case the
        // caller gets null instead of an exception.
        return obj;
    }
}
