/*
 * Flat record of one issue: its identity, project, task, team and area placement, category and
 * check-item paths, sender, the last assignment and repair, delete, destroy, refund and turn-down
 * data, media in several forms, and planned and actual end times. Every accessor only reads or
 * writes its own field; nothing is derived, validated or copied between fields. Because the class
 * implements SectionEntity, any code that takes SectionEntity items can list these objects, and
 * the fixed isHeader answer marks each one as an item row.
 */
package cn.nordalix.house.domain.statistics;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail;

import java.util.List;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A flat issue record for statistics. It is a SectionEntity, and isHeader() is false for every
 * instance. Boxed and reference fields may be null; primitive int fields default to 0 and are
 * never null.
 */
public class StatisticsIssue implements SectionEntity {

    /**
     * Area placement is held three ways: a numeric id, a combined path-and-id string, and a
     * readable path name; the class never checks that they agree.
     */
    private Long area_id;
    private String area_path_and_id;
    private String area_path_name;
    /**
     * The md5 values for attachments and audio are each a single String, while their URLs are
     * List<String>; this class neither parses the md5 strings nor pairs them with the URL lists.
     */
    private String attachment_md5_list;
    private List<String> attachment_url_list;
    private String audio_md5_list;
    private List<String> audio_url_list;
    /**
     * Boxed Boolean flags have three states, true, false and null when unset; a test like if
     * (getCan_destroy()) throws NullPointerException when the flag is null.
     */
    private Boolean can_destroy;
    private Boolean cannot_assign;
    /**
     * Category data is kept as a boxed class code, a key, a name, a path-and-key string and a list
     * of path names; each setter changes only its own form.
     */
    private Integer category_cls;
    private String category_key;
    private String category_name;
    private String category_path_and_key;
    private List<String> category_path_name;
    /**
     * The check item path appears as check_item_name_path, a String, as check_item_path_and_key, a
     * String, and as check_item_path_name, a List<String>; updating one does not update the
     * others.
     */
    private String check_item_key;
    private String check_item_name;
    private String check_item_name_path;
    private String check_item_path_and_key;
    private List<String> check_item_path_name;
    /**
     * A boxed Long time stamp that is null when never set; its unit is not fixed by this class.
     */
    private Long client_create_at;
    private int condition;
    private String content;
    /**
     * delete_at and delete_time are two separate boxed Longs; each setter writes only its own
     * field, so they can hold different values.
     */
    private Long delete_at;
    private Long delete_time;
    private Long delete_user;
    private String delete_user_name;
    /**
     * The destroy fields mirror the delete fields with a time, a user id and a user name;
     * destroy_user is a Long id, while sender_id below is a String.
     */
    private Long destroy_at;
    private Long destroy_user;
    private String destroy_user_name;
    /**
     * A nested HouseIssueDetail held by reference; getDetail returns the very instance passed to
     * setDetail, so edits made to it afterwards are visible through this issue.
     */
    private HouseIssueDetail detail;
    /**
     * The drawing has one md5 and one URL, both Strings, unlike the list-based media fields.
     */
    private String drawing_md5;
    private String drawing_url;
    private Long end_on;
    private Long id;
    /**
     * The last assigner and the last repairer each have an id, a time and a name; each setter
     * overwrites its field, so only the latest value of each is kept.
     */
    private Long last_assigner;
    private Long last_assigner_at;
    private String last_assigner_name;
    private Long last_repairer;
    private Long last_repairer_at;
    private String last_repairer_name;
    /**
     * Typed MediaMd5 and MediaUrl lists sit beside the String md5 fields and the pictures list;
     * nothing here keeps these forms in step.
     */
    private List<MediaMd5> media_md5_list;
    private List<MediaUrl> media_url_list;
    private List<String> pictures;
    /**
     * plan_end_on and end_on are separate boxed Longs, so a planned end can be set while the
     * actual end stays null.
     */
    private Long plan_end_on;
    /**
     * pos_x and pos_y are primitive ints, so an issue that was never given a position reads as (0,
     * 0), the same as a real point at the origin.
     */
    private int pos_x;
    private int pos_y;
    private Long project_id;
    private String project_name;
    /**
     * refund_at and refund_id may be null, but refund_status is a primitive int and never is.
     */
    private Long refund_at;
    private Long refund_id;
    private int refund_status;
    /**
     * Follower ids are one String while follower names are a List<String>; nothing here splits the
     * ids or matches them to the names.
     */
    private String repairer_follower_ids;
    private List<String> repairer_follower_names;
    private Long repairer_id;
    private String repairer_name;
    /**
     * sender_id is a String, while repairer_id, task_id and team_id are boxed Longs, so sender ids
     * are compared as text.
     */
    private String sender_id;
    private String sender_name;
    private int status;
    /**
     * Task and team each have a boxed Long id and a name; the name is stored as given and is never
     * looked up from the id.
     */
    private Long task_id;
    private String task_name;
    private Long team_id;
    private String team_name;

    /**
     * title and content are separate Strings; neither is built from the other or from the category
     * and check-item names.
     */
    private String title;

    /**
     * Turn-down data mixes a boxed Long time with a primitive int id and status, so turn_down_id
     * can never be null, unlike refund_id.
     */
    private Long turn_down_at;
    private int turn_down_id;
    private int turn_down_status;
    /**
     * typ is a primitive int code whose values are not defined anywhere in this class.
     */
    private int typ;
    private Long update_at;
    /**
     * The uuid string and the numeric id are independent, and each setter changes only its own
     * field.
     */
    private String uuid;

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getArea_path_name() {
        return area_path_name;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public List<String> getAttachment_url_list() {
        return attachment_url_list;
    }

    public String getAudio_md5_list() {
        return audio_md5_list;
    }

    public List<String> getAudio_url_list() {
        return audio_url_list;
    }

    public Boolean getCan_destroy() {
        return can_destroy;
    }

    public Boolean getCannot_assign() {
        return cannot_assign;
    }

    /**
     * Returns the boxed Integer as stored; assigning it to an int when it is null throws
     * NullPointerException.
     */
    public Integer getCategory_cls() {
        return category_cls;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public List<String> getCategory_path_name() {
        return category_path_name;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_name() {
        return check_item_name;
    }

    public String getCheck_item_name_path() {
        return check_item_name_path;
    }

    public String getCheck_item_path_and_key() {
        return check_item_path_and_key;
    }

    public List<String> getCheck_item_path_name() {
        return check_item_path_name;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public int getCondition() {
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

    public Long getDelete_user() {
        return delete_user;
    }

    public String getDelete_user_name() {
        return delete_user_name;
    }

    public Long getDestroy_at() {
        return destroy_at;
    }

    public Long getDestroy_user() {
        return destroy_user;
    }

    public String getDestroy_user_name() {
        return destroy_user_name;
    }

    /**
     * Returns the same HouseIssueDetail reference that was set, or null if none was.
     */
    public HouseIssueDetail getDetail() {
        return detail;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public String getDrawing_url() {
        return drawing_url;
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

    public String getLast_assigner_name() {
        return last_assigner_name;
    }

    public Long getLast_repairer() {
        return last_repairer;
    }

    public Long getLast_repairer_at() {
        return last_repairer_at;
    }

    public String getLast_repairer_name() {
        return last_repairer_name;
    }

    public List<MediaMd5> getMedia_md5_list() {
        return media_md5_list;
    }

    public List<MediaUrl> getMedia_url_list() {
        return media_url_list;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public int getPos_x() {
        return pos_x;
    }

    public int getPos_y() {
        return pos_y;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public Long getRefund_at() {
        return refund_at;
    }

    public Long getRefund_id() {
        return refund_id;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getRepairer_follower_ids() {
        return repairer_follower_ids;
    }

    public List<String> getRepairer_follower_names() {
        return repairer_follower_names;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public String getRepairer_name() {
        return repairer_name;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTitle() {
        return title;
    }

    public Long getTurn_down_at() {
        return turn_down_at;
    }

    public int getTurn_down_id() {
        return turn_down_id;
    }

    public int getTurn_down_status() {
        return turn_down_status;
    }

    public int getTyp() {
        return typ;
    }

    public Long getUpdate_at() {
        return update_at;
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

    public void setArea_path_name(String area_path_name) {
        this.area_path_name = area_path_name;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAttachment_url_list(List<String> attachment_url_list) {
        this.attachment_url_list = attachment_url_list;
    }

    public void setAudio_md5_list(String audio_md5_list) {
        this.audio_md5_list = audio_md5_list;
    }

    public void setAudio_url_list(List<String> audio_url_list) {
        this.audio_url_list = audio_url_list;
    }

    public void setCan_destroy(Boolean can_destroy) {
        this.can_destroy = can_destroy;
    }

    public void setCannot_assign(Boolean cannot_assign) {
        this.cannot_assign = cannot_assign;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCategory_path_name(List<String> category_path_name) {
        this.category_path_name = category_path_name;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_name(String check_item_name) {
        this.check_item_name = check_item_name;
    }

    public void setCheck_item_name_path(String check_item_name_path) {
        this.check_item_name_path = check_item_name_path;
    }

    public void setCheck_item_path_and_key(String check_item_path_and_key) {
        this.check_item_path_and_key = check_item_path_and_key;
    }

    public void setCheck_item_path_name(List<String> check_item_path_name) {
        this.check_item_path_name = check_item_path_name;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCondition(int condition) {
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

    public void setDelete_user(Long delete_user) {
        this.delete_user = delete_user;
    }

    public void setDelete_user_name(String delete_user_name) {
        this.delete_user_name = delete_user_name;
    }

    public void setDestroy_at(Long destroy_at) {
        this.destroy_at = destroy_at;
    }

    public void setDestroy_user(Long destroy_user) {
        this.destroy_user = destroy_user;
    }

    public void setDestroy_user_name(String destroy_user_name) {
        this.destroy_user_name = destroy_user_name;
    }

    public void setDetail(HouseIssueDetail detail) {
        this.detail = detail;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setDrawing_url(String drawing_url) {
        this.drawing_url = drawing_url;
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

    public void setLast_assigner_name(String last_assigner_name) {
        this.last_assigner_name = last_assigner_name;
    }

    public void setLast_repairer(Long last_repairer) {
        this.last_repairer = last_repairer;
    }

    public void setLast_repairer_at(Long last_repairer_at) {
        this.last_repairer_at = last_repairer_at;
    }

    public void setLast_repairer_name(String last_repairer_name) {
        this.last_repairer_name = last_repairer_name;
    }

    public void setMedia_md5_list(List<MediaMd5> media_md5_list) {
        this.media_md5_list = media_md5_list;
    }

    public void setMedia_url_list(List<MediaUrl> media_url_list) {
        this.media_url_list = media_url_list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getPictures.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPos_x(int pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(int pos_y) {
        this.pos_y = pos_y;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRefund_at(Long refund_at) {
        this.refund_at = refund_at;
    }

    public void setRefund_id(Long refund_id) {
        this.refund_id = refund_id;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public void setRepairer_follower_ids(String repairer_follower_ids) {
        this.repairer_follower_ids = repairer_follower_ids;
    }

    public void setRepairer_follower_names(List<String> repairer_follower_names) {
        this.repairer_follower_names = repairer_follower_names;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setRepairer_name(String repairer_name) {
        this.repairer_name = repairer_name;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    /**
     * Overwrites status with no range check; any int, negative ones included, is accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTurn_down_at(Long turn_down_at) {
        this.turn_down_at = turn_down_at;
    }

    public void setTurn_down_id(int turn_down_id) {
        this.turn_down_id = turn_down_id;
    }

    public void setTurn_down_status(int turn_down_status) {
        this.turn_down_status = turn_down_status;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * No field affects this answer, so no change to status, typ or any other value ever turns an
     * issue into a header row.
     */
    @Override
    public boolean isHeader() {
        return false;
    }
}
