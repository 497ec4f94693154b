/*
 * Holds the fields of one issue record as plain mutable state. Every field has a matching getter
 * and setter and there is no logic between them. Nothing is validated or derived: each setter
 * stores its argument as given, and each getter hands it back unchanged, so the object shows
 * exactly what the last caller wrote. Scalar values sit beside list-valued fields and one nested
 * Detail object, which carries a further group of text fields and one int. Field and accessor
 * names keep their underscore form, so any code that maps this class by name must use those
 * spellings.
 */
package cn.nordalix.house.domain.statistics;

import java.util.List;

public class StatisticsIssueLog {

    /**
     * Identifier and time fields use the boxed Long type, so they start as null and stay null when
     * never set. A caller that unboxes one, for example by assigning getArea_id() to a long, gets
     * a NullPointerException in that case.
     */
    private Long area_id;
    private String area_path_and_id;
    private String ast_assigner_name;
    /**
     * Fields declared as int, such as category_cls, condition, status, typ and the pos and user
     * fields, start at 0 and cannot hold null, so an unset value cannot be told apart from an
     * explicit zero.
     */
    private int category_cls;
    private String category_key;
    private String category_path_and_key;
    private String check_item_key;
    private String check_item_path_and_key;
    /**
     * The time-like fields are plain Long values with no unit or zone attached in this class;
     * whatever scale the producer uses is stored unchanged.
     */
    private Long client_create_at;
    private int condition;
    private String content;
    private Long delete_time;
    /**
     * delete_user and destroy_user are int while the matching delete_time and destroy_at are Long,
     * so an object with no deletion set reads as a null time paired with user 0.
     */
    private int delete_user;
    private Long destroy_at;
    private int destroy_user;
    /**
     * Starts as null; getDetail returns null until setDetail is called, so callers must check
     * before reading its fields.
     */
    private Detail detail;
    private String drawing_md5;
    private String drawing_url;
    private Long end_on;
    private Long id;
    private Long last_assigner_at;
    private Long last_repairer_at;
    private String last_repairer_name;
    private Long plan_end_on;
    /**
     * Both coordinates are stored as int with no range check, so negative values are kept as
     * given.
     */
    private int pos_x;
    private int pos_y;
    private Long project_id;
    private String repairer_name;
    private String sender_name;
    private int status;
    private Long task_id;
    private String title;
    private int typ;
    private Long update_at;
    private String uuid;
    /**
     * The list fields start as null, not as empty lists, so a caller that iterates one must handle
     * null when its setter was never called.
     */
    private List<String> area_path_name;
    private List<String> attachment_url_list;
    private List<String> audio_url_list;
    private List<String> category_path_name;
    private List<String> check_item_path_name;
    private List<String> repairer_follower_names;

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object and in any other holder of the same list.
     */
    public List<String> getArea_path_name() {
        return area_path_name;
    }

    public String getAst_assigner_name() {
        return ast_assigner_name;
    }

    public List<String> getAttachment_url_list() {
        return attachment_url_list;
    }

    public List<String> getAudio_url_list() {
        return audio_url_list;
    }

    public int getCategory_cls() {
        return category_cls;
    }

    public String getCategory_key() {
        return category_key;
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

    public Long getDelete_time() {
        return delete_time;
    }

    public int getDelete_user() {
        return delete_user;
    }

    public Long getDestroy_at() {
        return destroy_at;
    }

    public int getDestroy_user() {
        return destroy_user;
    }

    public Detail getDetail() {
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

    public Long getLast_assigner_at() {
        return last_assigner_at;
    }

    public Long getLast_repairer_at() {
        return last_repairer_at;
    }

    public String getLast_repairer_name() {
        return last_repairer_name;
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

    public List<String> getRepairer_follower_names() {
        return repairer_follower_names;
    }

    public String getRepairer_name() {
        return repairer_name;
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

    public String getTitle() {
        return title;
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

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible through getArea_path_name.
     */
    public void setArea_path_name(List<String> area_path_name) {
        this.area_path_name = area_path_name;
    }

    public void setAst_assigner_name(String ast_assigner_name) {
        this.ast_assigner_name = ast_assigner_name;
    }

    public void setAttachment_url_list(List<String> attachment_url_list) {
        this.attachment_url_list = attachment_url_list;
    }

    public void setAudio_url_list(List<String> audio_url_list) {
        this.audio_url_list = audio_url_list;
    }

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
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

    public void setDelete_time(Long delete_time) {
        this.delete_time = delete_time;
    }

    public void setDelete_user(int delete_user) {
        this.delete_user = delete_user;
    }

    public void setDestroy_at(Long destroy_at) {
        this.destroy_at = destroy_at;
    }

    public void setDestroy_user(int destroy_user) {
        this.destroy_user = destroy_user;
    }

    /**
     * Accepts null, which puts the object back in the state where getDetail returns null.
     */
    public void setDetail(Detail detail) {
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

    /**
     * Nothing keeps id and uuid consistent with each other; each is set on its own.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLast_assigner_at(Long last_assigner_at) {
        this.last_assigner_at = last_assigner_at;
    }

    public void setLast_repairer_at(Long last_repairer_at) {
        this.last_repairer_at = last_repairer_at;
    }

    public void setLast_repairer_name(String last_repairer_name) {
        this.last_repairer_name = last_repairer_name;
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

    public void setRepairer_follower_names(List<String> repairer_follower_names) {
        this.repairer_follower_names = repairer_follower_names;
    }

    public void setRepairer_name(String repairer_name) {
        this.repairer_name = repairer_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Declared as a non-static inner class with package access. Each Detail is therefore bound to
     * an enclosing StatisticsIssueLog and must be created through one, as in log.new Detail(), and
     * code outside this package cannot name it.
     */
    class Detail {

        /**
         * issue_reason is an int defaulting to 0, while the other four Detail fields are Strings
         * defaulting to null.
         */
        private int issue_reason;
        private String issue_reason_detail;
        private String issue_suggest;
        private String potential_risk;
        private String preventive_action_detail;

        public int getIssue_reason() {
            return issue_reason;
        }

        public String getIssue_reason_detail() {
            return issue_reason_detail;
        }

        public String getIssue_suggest() {
            return issue_suggest;
        }

        public String getPotential_risk() {
            return potential_risk;
        }

        public String getPreventive_action_detail() {
            return preventive_action_detail;
        }

        /**
         * Stores the value as given; no range of allowed reason values is enforced here.
         */
        public void setIssue_reason(int issue_reason) {
            this.issue_reason = issue_reason;
        }

        public void setIssue_reason_detail(String issue_reason_detail) {
            this.issue_reason_detail = issue_reason_detail;
        }

        public void setIssue_suggest(String issue_suggest) {
            this.issue_suggest = issue_suggest;
        }

        public void setPotential_risk(String potential_risk) {
            this.potential_risk = potential_risk;
        }

        public void setPreventive_action_detail(String preventive_action_detail) {
            this.preventive_action_detail = preventive_action_detail;
        }
    }
}
