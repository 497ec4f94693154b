/*
 * Holds one issue record as mutable fields: its identifiers, the task it refers to by id and name,
 * check-item key and name, a description, attachments, the responsible person, a planned end,
 * three int codes, record timestamps and an upload flag. The full constructor sets every field in
 * declaration order, and the no-arg constructor leaves defaults. Plain getters and setters read
 * and replace single fields without any validation. clone gives a shallow copy, so a caller can
 * change the copy's scalar fields without touching the original.
 */
package cn.nordalix.brirevio.db.dataobject.routing;

import java.util.List;

public class RoutingIssue implements Cloneable{

    /**
     * uuid is a String and id is a nullable Long; neither is generated or checked here, so both
     * stay null until a caller sets them.
     */
    private String uuid;
    private Long id;
    private Long task_id;
    private String task_name;
    //        流程相关
    private String check_item_key;
    private String check_item_name;
    private String desc;
    /**
     * The empty string survives only for objects made with the no-arg constructor; the full
     * constructor overwrites it with whatever is passed, null included.
     */
    private String attachment_md5_list  = "";
    /**
     * Stored by reference: the constructor, getter and setter all pass the same List object, so
     * changes a caller makes to it show up in this issue and in any clone of it.
     */
    private List<String> attachment_url;
    /**
     * Boxed Long, so it may be null, unlike the primitive timestamps below, which default to 0.
     */
    private Long client_create_at;
    //        负责人相关
    private Long responsible_id;
    private String responsible_name;
    //        时间相关
    private Long plan_end_on;
    //        其它
    private int status;
    private int attribute;
    private int check_status;
    //      数据记录相关
    private long create_at;
    private long update_at;
    private long delete_at;
    private boolean upload_flag;

    /**
     * Argument order follows field declaration order; many neighbours share a type (several Long,
     * String, int and long in a row), so swapping two at a call site still compiles.
     */
    public RoutingIssue(
        String uuid,
        Long id,
        Long task_id,
        String task_name,
        //        流程相关
        String check_item_key,
        String check_item_name,
        String desc,
        String attachment_md5_list,
        List<String> attachment_url,
        Long client_create_at,
        //        负责人相关
        Long responsible_id,
        String responsible_name,
        //        时间相关
        Long plan_end_on,
        //        其它
        int status,
        int attribute,
        int check_status,
        //      数据记录相关
        long create_at,
        long update_at,
        long delete_at,
        boolean upload_flag
    ) {
        this.uuid = uuid;
        this.id = id;
        this.task_id = task_id;
        this.task_name = task_name;
        this.check_item_key = check_item_key;
        this.check_item_name = check_item_name;
        this.desc = desc;
        this.attachment_md5_list = attachment_md5_list;
        this.attachment_url = attachment_url;
        this.client_create_at = client_create_at;
        this.responsible_id = responsible_id;
        this.responsible_name = responsible_name;
        this.plan_end_on = plan_end_on;
        this.status = status;
        this.attribute = attribute;
        this.check_status = check_status;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public List<String> getAttachment_url() {
        return attachment_url;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public String getCheck_item_name() {
        return check_item_name;
    }

    public int getCheck_status() {
        return check_status;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public Long getId() {
        return id;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Long getResponsible_id() {
        return responsible_id;
    }

    public String getResponsible_name() {
        return responsible_name;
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

    public long getUpdate_at() {
        return update_at;
    }

    public boolean getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAttachment_url(List<String> attachment_url) {
        this.attachment_url = attachment_url;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setCheck_item_name(String check_item_name) {
        this.check_item_name = check_item_name;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setResponsible_id(Long responsible_id) {
        this.responsible_id = responsible_id;
    }

    public void setResponsible_name(String responsible_name) {
        this.responsible_name = responsible_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Copies all fields through Object.clone: primitives and references are copied as they are,
     * but the attachment_url list itself is shared, so adding to the clone's list also changes the
     * original's.
     */
    @Override
    public RoutingIssue clone(){
        RoutingIssue obj=null;
        // Because the class implements Cloneable, Object.clone does not throw here; the catch only
        // prints the trace and would leave obj null.
        try {
            obj = (RoutingIssue) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Leaves every field at its default (null, 0 or false), except attachment_md5_list, which
     * stays the empty string.
     */
    public RoutingIssue() {
    }
}
