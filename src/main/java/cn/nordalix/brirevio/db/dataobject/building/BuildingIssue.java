/*
 * Models one reported issue: who sent it, where it sits (area, category, check item, drawing
 * position), who repairs and follows it, its lifecycle times, and its upload and sync flags, plus
 * an optional BuildingIssueDetail. Once greenDAO hands it a session through __setDaoSession,
 * getIssueLogs lazily queries the BuildingIssueLog rows keyed by uuid and caches them until
 * resetIssueLogs. In the same state, delete, refresh and update forward to the issue's DAO;
 * without a session they throw DaoException. clone copies the issue together with its own detail,
 * and getName and getCompatMediaMd5List derive display and media values from several fields.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.media.MediaMd5Helper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class BuildingIssue implements Cloneable {

    /**
     * guid
     */
    private String uuid;

    /**
     * Numeric id. getName prints it as is when sync_flag is true and prefixes it with A otherwise,
     * while the log relation is keyed by uuid instead.
     */
    private Long id;

    //项目 id
    private Long project_id;

    //任务 id
    private Long task_id;

    //汇报人 id
    private Long sender_id;

    //截止时间
    private Long plan_end_on;

    //完成时间
    private Long end_on;

    //区域 id
    private Long area_id;

    //区域路径
    private String area_path_and_id;

    //分类
    private Integer category_cls;

    //分类 key
    private String category_key;

    //分类路径
    private String category_path_and_key;

    //检查项 key
    private String check_item_key;

    //检查项路径
    private String check_item_path_and_key;

    //图纸 md5 值
    private String drawing_md5;

    //操作位置 x 坐标
    private Integer pos_x;

    //操作位置 y 坐标
    private Integer pos_y;

    //标题
    private String title;

    //问题类型
    @SerializedName("typ")
    private int type;

    //内容
    private String content;

    private Integer condition;

    //状态
    private Integer status;

    // 附件 md5 值
    private String attachment_md5_list;

    // 照片信息
    private String photo_info;

    //附件 md5 列表
    private List<MediaMd5> media_md5_list;

    //客户端创建时间
    private Long client_create_at;

    //最后分配任务者 id
    private Long last_assigner;

    //最后分配任务时间
    private Long last_assigner_at;

    //最后任务负责人 id
    private Long last_repairer;

    //最后任务负责人分配时间
    private Long last_repairer_at;

    //作废时间
    private Long destroy_at;

    //作废用户 id
    private Long destroy_user;

    //删除时间
    private Long delete_time;

    //任务负责人 id
    private Long repairer_id;

    //负责人及跟进人 id 列表
    private String repairer_follower_ids;

    //更新时间
    private Long update_at;

    //删除时间
    private Long delete_at;

    //上传标志
    private int upload_flag;

    //同步标志
    private boolean sync_flag;

    //合作方 id
    private Long partner_id;

    /**
     * Owned per issue: clone gives the copy its own BuildingIssueDetail rather than sharing this
     * one.
     */
    private BuildingIssueDetail detail;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BuildingIssueDao myDao;

    /**
     * Cache for getIssueLogs; null means not yet loaded or reset, and both constructors leave it
     * null.
     */
    private List<BuildingIssueLog> issueLogs;

    /**
     * Fills every data field including detail. The session, DAO and log cache stay null, so the
     * new issue is detached until __setDaoSession is called.
     */
    public BuildingIssue(String uuid, Long id, Long project_id, Long task_id,
                         Long sender_id, Long plan_end_on, Long end_on, Long area_id,
                         String area_path_and_id, Integer category_cls, String category_key,
                         String category_path_and_key, String check_item_key, String check_item_path_and_key,
                         String drawing_md5, Integer pos_x, Integer pos_y, String title, int type,
                         String content, Integer condition, Integer status, String attachment_md5_list,
                         String photo_info, List<MediaMd5> media_md5_list, Long client_create_at,
                         Long last_assigner, Long last_assigner_at, Long last_repairer,
                         Long last_repairer_at, Long destroy_at, Long destroy_user, Long delete_time,
                         Long repairer_id, String repairer_follower_ids, Long update_at, Long delete_at,
                         int upload_flag, boolean sync_flag, Long partner_id, BuildingIssueDetail detail) {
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
        this.partner_id = partner_id;
        this.detail = detail;
    }

    /**
     * All reference fields start null, while type and upload_flag start at 0 and sync_flag at
     * false.
     */
    public BuildingIssue() {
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

    public Integer getCategory_cls() {
        return this.category_cls;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }

    public String getCheck_item_key() {
        return this.check_item_key;
    }

    public String getCheck_item_path_and_key() {
        return this.check_item_path_and_key;
    }

    public Long getClient_create_at() {
        return this.client_create_at;
    }

    public Integer getCondition() {
        return this.condition;
    }

    public String getContent() {
        return this.content;
    }

    public Long getDelete_at() {
        return this.delete_at;
    }

    public Long getDelete_time() {
        return this.delete_time;
    }

    public Long getDestroy_at() {
        return this.destroy_at;
    }

    public Long getDestroy_user() {
        return this.destroy_user;
    }

    /**
     * Returns the held object itself, so changes made through it alter this issue.
     */
    public BuildingIssueDetail getDetail() {
        return detail;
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

    public Long getLast_assigner() {
        return this.last_assigner;
    }

    public Long getLast_assigner_at() {
        return this.last_assigner_at;
    }

    public Long getLast_repairer() {
        return this.last_repairer;
    }

    public Long getLast_repairer_at() {
        return this.last_repairer_at;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return this.media_md5_list;
    }

    /**
     * Builds the display name from id and sync_flag: id 42 yields "42" when sync_flag is true and
     * "A42" when it is false. A null id yields "null" or "Anull", since converting a null
     * reference to a string gives "null".
     */
    public String getName() {
        if (sync_flag) {
            return String.valueOf(id);
        } else {
            return "A" + id;
        }
    }

    public Long getPartner_id() {
        return this.partner_id;
    }

    public String getPhoto_info() {
        return this.photo_info;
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

    public boolean getSync_flag() {
        return this.sync_flag;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Holds the value Gson reads from and writes to the JSON key typ, per the annotation on the
     * field; it defaults to 0.
     */
    public int getType() {
        return this.type;
    }

    public Long getUpdate_at() {
        return this.update_at;
    }

    public int getUpload_flag() {
        return this.upload_flag;
    }

    public String getUuid() {
        return this.uuid;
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

    public void setDetail(BuildingIssueDetail detail) {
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

    /**
     * Stores the given list reference, which clone copies also share.
     */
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

    /**
     * Changing this also changes what getName returns for the same id.
     */
    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Hands both media forms, the media_md5_list field and the attachment_md5_list string, to
     * MediaMd5Helper.parseMd5List and returns its result, so callers get a single list built from
     * both fields by that helper.
     */
    public List<MediaMd5> getCompatMediaMd5List() {
        return MediaMd5Helper.parseMd5List(this.media_md5_list, this.attachment_md5_list);
    }

    /**
     * Object.clone makes a shallow copy, so every field is shared with the original, including
     * media_md5_list, the cached issueLogs, daoSession and myDao. The one exception is detail,
     * which is cloned so that edits to the copy's detail leave the original's untouched.
     */
    @Override
    public BuildingIssue clone() {
        BuildingIssue issue = null;

        try {
            // Because the class implements Cloneable this call does not throw, so the catch
            // branch, which would return null, is not reached in practice.
            issue = (BuildingIssue) super.clone();
            if (detail != null) {
                // Replaces the shared detail reference with a copy; a null detail stays null in
                // the clone.
                issue.setDetail(detail.clone());
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        return issue;
    }

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Null detaches the issue. Later delete, refresh and update calls then throw DaoException,
        // and so does getIssueLogs unless a list is already cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBuildingIssueDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BuildingIssueLog> getIssueLogs() {
        // Only the first call after construction or resetIssueLogs runs a query. Later calls
        // return the cached list, so logs written elsewhere are not seen until a reset.
        if (issueLogs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Looks up logs by uuid, not id, so uuid must be set before the first load; the query
            // runs outside the lock.
            List<BuildingIssueLog> issueLogsNew = daoSession.getBuildingIssueLogDao()
                    ._queryBuildingIssue_IssueLogs(uuid);
            synchronized (this) {
                // Checked again under the lock so that when two threads load at once, the list
                // stored first wins and both callers return that same list.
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
        // Synchronized so it cannot interleave with the guarded assignment in getIssueLogs.
        issueLogs = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws when no session was ever attached or after __setDaoSession(null); the same guard
        // comes before refresh and update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
