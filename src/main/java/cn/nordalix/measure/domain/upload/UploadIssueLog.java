/*
 * Holds one issue log entry as a flat set of nullable fields, filled through setters and read back
 * through getters with no validation or derived values. The getters return exactly what was last
 * set, or null for a field never set. The snake_case member names stay as they are because they
 * are the names of the fields themselves.
 */
package cn.nordalix.measure.domain.upload;

public class UploadIssueLog {

    /**
     * Every field uses a boxed type such as Long or Integer, so an unset value is null; unboxing
     * it into a long or int throws NullPointerException.
     */
    private Long area_id;
    /**
     * The attachment list is one String; this class neither splits nor checks it.
     */
    private String attachment_md5_list;
    private String category_key;
    private Integer check_status;
    private Long client_create_at;
    private Integer close_status;
    private String uuid;
    private Long close_user;
    private Integer condition;
    private String desc;
    private Long end_on;
    /**
     * issue_uuid and zone_uuid are plain strings; nothing here checks that they match any other
     * object.
     */
    private String issue_uuid;
    private Long list_id;
    /**
     * pos_x and pos_y are stored exactly as given, with no range or bounds check.
     */
    private Integer pos_x;
    private Integer pos_y;
    private Long repairer_id;
    private Long sender_id;
    private Integer status;
    private Integer typ;
    private String zone_uuid;
    private Long plan_end_on;

    /**
     * Because the field is transient, Java serialization skips it, as does any serializer that
     * honours the modifier. It is therefore not restored with the rest of the object and stays
     * null after such a round trip.
     */
    private transient String photo_info;
    /**
     * Unlike photo_info, drawing_md5 is not transient, so it takes part in serialization normally.
     */
    private String drawing_md5;

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public Integer getClose_status() {
        return close_status;
    }

    public void setClose_status(Integer close_status) {
        this.close_status = close_status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getClose_user() {
        return close_user;
    }

    public void setClose_user(Long close_user) {
        this.close_user = close_user;
    }

    public Integer getCondition() {
        return condition;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getEnd_on() {
        return end_on;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public Long getList_id() {
        return list_id;
    }

    public void setList_id(Long list_id) {
        this.list_id = list_id;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTyp() {
        return typ;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public String getZone_uuid() {
        return zone_uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    /**
     * Only this field's value is kept in memory; it is lost if the object goes through a
     * serializer that skips transient fields.
     */
    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }
}
