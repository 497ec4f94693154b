/*
 * Holds one house task record as a plain mutable data object. Each field is filled in one of two
 * ways: by position through the all-argument constructor, or one at a time through setters after
 * the no-argument constructor. Getters then hand back the stored value unchanged. The only derived
 * value is the area type list, which is parsed again from the area_type string by
 * QueryUtils.parseIntIds on every call. No field is validated, copied or checked against another,
 * and with no equals or hashCode two instances are equal only if they are the same object.
 */
package cn.nordalix.brirevio.db.dataobject.house;

import java.util.List;

import app.db.QueryUtils;

public class HouseTask {

    /**
     * Boxed, so the id stays null until the constructor or setTask_id supplies one, unlike
     * project_id below.
     */
    private Long task_id;
    /**
     * Primitive long, so it reads 0 after the no-argument constructor and can never be null; a
     * caller passing a null Long into the constructor or setter fails with a NullPointerException
     * on unboxing.
     */
    private long project_id;
    private String name;
    /**
     * Primitive int, so an unset status reads as 0 rather than null.
     */
    private int status;
    private Integer category_cls;
    private String root_category_key;
    /**
     * Kept as the raw string; no accessor in this class splits it into ids, unlike area_type.
     */
    private String area_ids;
    /**
     * Raw string from which getAreaTypeList parses its integer list; setArea_type changes what the
     * next call to that method returns.
     */
    private String area_type;
    private Integer repairer_refund_permission;
    private Integer repairer_follower_permission;
    /**
     * The deprecation mark sits only on this private field; the constructor parameter, getter and
     * setter carry none, so callers using them get no deprecation warning.
     */
    @Deprecated
    private Integer repaired_picture_status;
    private Integer checker_approve_permission;
    private Integer issue_desc_status;
    private String issue_default_desc;
    private Integer repair_desc_status;
    private String repair_default_desc;
    private Integer approve_desc_status;
    private String approve_default_desc;
    private Long plan_begin_on;
    private Long plan_end_on;
    private Long update_at;
    private Long delete_at;
    private Integer checker_withdraw_permission;
    private Integer repairer_rule;
    private Integer checker_squad_permission;
    private Integer checker_cancel_permission;
    private Integer export_bulletin_status;
    /**
     * Primitive, so it defaults to false; nothing here keeps it consistent with had_update, and
     * each flag is read and written on its own.
     */
    private boolean need_update;//是否需要更新
    private boolean had_update;//是否已更新
    /**
     * Nullable Long; the class does not compare it with update_at or any other timestamp.
     */
    private Long last_sync_time;
    private Integer process_type;// 流程类型
    /**
     * Boxed Boolean, so it has three states: true, false and null for never set.
     */
    private Boolean measure_enabled;
    private Integer will_check_setting;
    /**
     * Same three-state Boolean as measure_enabled and independent of it; setting one does not
     * change the other.
     */
    private Boolean measure_v2_enabled;
    private String print_tag;
    private Integer nav_style;  // 导航样式
    private Integer room_list_style;  // 房间列表样式
    private Long create_at;
    private Integer issue_photo_status;
    private Integer repair_photo_status;
    private Integer approve_photo_status;

    /**
     * Parameters follow the field order exactly and are assigned by position. Many neighbours
     * share a type, for example the runs of Integer permissions and the Long timestamps, so two
     * swapped arguments still compile and silently land in the wrong fields. The primitive long
     * and int parameters unbox any wrapper the caller passes, so a null there throws.
     */
    public HouseTask(Long task_id, long project_id, String name, int status, Integer category_cls, String root_category_key,
                     String area_ids, String area_type, Integer repairer_refund_permission, Integer repairer_follower_permission,
                     Integer repaired_picture_status, Integer checker_approve_permission,
                     Integer issue_desc_status, String issue_default_desc, Integer repair_desc_status, String repair_default_desc,
                     Integer approve_desc_status, String approve_default_desc, Long plan_begin_on,
                     Long plan_end_on, Long update_at, Long delete_at, Integer checker_withdraw_permission,
                     Integer repairer_rule, Integer checker_squad_permission, Integer checker_cancel_permission,
                     Integer export_bulletin_status, boolean need_update, boolean had_update, Long last_sync_time,
                     Integer process_type, Boolean measure_enabled, Integer will_check_setting, Boolean measure_v2_enabled, String print_tag,
                     Integer nav_style, Integer room_list_style, Long create_at, Integer issue_photo_status, Integer repair_photo_status,Integer approve_photo_status) {
        // Each argument is stored as given, with no defaulting, trimming or range check; null
        // Integer, Long, Boolean or String arguments stay null.
        this.task_id = task_id;
        this.project_id = project_id;
        this.name = name;
        this.status = status;
        this.category_cls = category_cls;
        this.root_category_key = root_category_key;
        this.area_ids = area_ids;
        this.area_type = area_type;
        this.repairer_refund_permission = repairer_refund_permission;
        this.repairer_follower_permission = repairer_follower_permission;
        this.repaired_picture_status = repaired_picture_status;
        this.checker_approve_permission = checker_approve_permission;
        this.issue_desc_status = issue_desc_status;
        this.issue_default_desc = issue_default_desc;
        this.repair_desc_status = repair_desc_status;
        this.repair_default_desc = repair_default_desc;
        this.approve_desc_status = approve_desc_status;
        this.approve_default_desc = approve_default_desc;
        this.plan_begin_on = plan_begin_on;
        this.plan_end_on = plan_end_on;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.checker_withdraw_permission = checker_withdraw_permission;
        this.repairer_rule = repairer_rule;
        this.checker_squad_permission = checker_squad_permission;
        this.checker_cancel_permission = checker_cancel_permission;
        this.export_bulletin_status = export_bulletin_status;
        this.need_update = need_update;
        this.had_update = had_update;
        this.last_sync_time = last_sync_time;
        this.process_type = process_type;
        this.measure_enabled = measure_enabled;
        this.will_check_setting = will_check_setting;
        this.measure_v2_enabled = measure_v2_enabled;
        this.print_tag = print_tag;
        this.nav_style = nav_style;
        this.room_list_style = room_list_style;
        this.create_at = create_at;
        this.issue_photo_status = issue_photo_status;
        this.repair_photo_status = repair_photo_status;
        this.approve_photo_status = approve_photo_status;
    }

    /**
     * Leaves every reference field null, project_id and status at 0 and both update flags false;
     * callers must fill the record through the setters.
     */
    public HouseTask() {
    }

    public String getApprove_default_desc() {
        return approve_default_desc;
    }

    public Integer getApprove_desc_status() {
        return approve_desc_status;
    }

    /**
     * Returns the boxed value, which is null if the constructor or setter never supplied one.
     */
    public Integer getApprove_photo_status() {return approve_photo_status;}

    /**
     * Parses on every call with no caching, so results always track the current area_type. The
     * returned list is separate from the stored String, so editing it never alters area_type; call
     * setArea_type to change the stored value.
     */
    public List<Integer> getAreaTypeList() {
        return QueryUtils.parseIntIds(area_type);
    }

    public String getArea_ids() {
        return area_ids;
    }

    public String getArea_type() {
        return area_type;
    }

    public Integer getCategory_cls() {
        return category_cls;
    }

    public Integer getChecker_approve_permission() {
        return checker_approve_permission;
    }

    public Integer getChecker_cancel_permission() {
        return checker_cancel_permission;
    }

    public Integer getChecker_squad_permission() {
        return checker_squad_permission;
    }

    public Integer getChecker_withdraw_permission() {
        return checker_withdraw_permission;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Integer getExport_bulletin_status() {
        return export_bulletin_status;
    }

    /**
     * Uses the get prefix rather than is, so bean tools see a property named had_update.
     */
    public boolean getHad_update() {
        return had_update;
    }

    public String getIssue_default_desc() {
        return issue_default_desc;
    }

    public Integer getIssue_desc_status() {
        return issue_desc_status;
    }

    public Integer getIssue_photo_status() {return issue_photo_status;}

    public Long getLast_sync_time() {
        return last_sync_time;
    }

    public Boolean getMeasure_enabled() {
        return measure_enabled;
    }

    public Boolean getMeasure_v2_enabled() {
        return measure_v2_enabled;
    }

    public String getName() {
        return name;
    }

    public Integer getNav_style() {
        return nav_style;
    }

    /**
     * Primitive result, so an unset flag reads as false and can never be null.
     */
    public boolean getNeed_update() {
        return need_update;
    }

    public Long getPlan_begin_on() {
        return plan_begin_on;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public String getPrint_tag() {
        return print_tag;
    }

    public Integer getProcess_type() {
        return process_type;
    }

    /**
     * Returns a primitive, never null; 0 means the value was never set or was set to 0, and
     * callers cannot tell which.
     */
    public long getProject_id() {
        return project_id;
    }

    public String getRepair_default_desc() {
        return repair_default_desc;
    }

    public Integer getRepair_desc_status() {
        return repair_desc_status;
    }

    public Integer getRepair_photo_status() {return repair_photo_status;}

    /**
     * Reads the deprecated field; it keeps returning whatever the constructor or setter stored.
     */
    public Integer getRepaired_picture_status() {
        return repaired_picture_status;
    }

    public Integer getRepairer_follower_permission() {
        return repairer_follower_permission;
    }

    public Integer getRepairer_refund_permission() {
        return repairer_refund_permission;
    }

    public Integer getRepairer_rule() {
        return repairer_rule;
    }

    public Integer getRoom_list_style() {
        return room_list_style;
    }

    public String getRoot_category_key() {
        return root_category_key;
    }

    /**
     * Returns 0 for a record built with the no-argument constructor and never given a status.
     */
    public int getStatus() {
        return status;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public Integer getWill_check_setting() {
        return will_check_setting;
    }

    /**
     * Setters, like this one, store the value directly with no null, range or format check, and
     * they do not touch update_at or need_update.
     */
    public void setApprove_default_desc(String approve_default_desc) {
        this.approve_default_desc = approve_default_desc;
    }

    public void setApprove_desc_status(Integer approve_desc_status) {
        this.approve_desc_status = approve_desc_status;
    }

    public void setApprove_photo_status(Integer approve_photo_status) {
        this.approve_photo_status = approve_photo_status;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    /**
     * Only the string is replaced; getAreaTypeList parses the new value on its next call.
     */
    public void setArea_type(String area_type) {
        this.area_type = area_type;
    }

    public void setCategory_cls(Integer category_cls) {
        this.category_cls = category_cls;
    }

    public void setChecker_approve_permission(Integer checker_approve_permission) {
        this.checker_approve_permission = checker_approve_permission;
    }

    public void setChecker_cancel_permission(Integer checker_cancel_permission) {
        this.checker_cancel_permission = checker_cancel_permission;
    }

    public void setChecker_squad_permission(Integer checker_squad_permission) {
        this.checker_squad_permission = checker_squad_permission;
    }

    public void setChecker_withdraw_permission(Integer checker_withdraw_permission) {
        this.checker_withdraw_permission = checker_withdraw_permission;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setExport_bulletin_status(Integer export_bulletin_status) {
        this.export_bulletin_status = export_bulletin_status;
    }

    /**
     * Independent of setNeed_update; setting one flag does not change the other.
     */
    public void setHad_update(boolean had_update) {
        this.had_update = had_update;
    }

    public void setIssue_default_desc(String issue_default_desc) {
        this.issue_default_desc = issue_default_desc;
    }

    public void setIssue_desc_status(Integer issue_desc_status) {
        this.issue_desc_status = issue_desc_status;
    }

    public void setIssue_photo_status(Integer issue_photo_status) {this.issue_photo_status = issue_photo_status;}

    public void setLast_sync_time(Long last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public void setMeasure_enabled(Boolean measure_enabled) {
        this.measure_enabled = measure_enabled;
    }

    public void setMeasure_v2_enabled(Boolean measure_v2_enabled) {
        this.measure_v2_enabled = measure_v2_enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNav_style(Integer nav_style) {
        this.nav_style = nav_style;
    }

    public void setNeed_update(boolean need_update) {
        this.need_update = need_update;
    }

    public void setPlan_begin_on(Long plan_begin_on) {
        this.plan_begin_on = plan_begin_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPrint_tag(String print_tag) {
        this.print_tag = print_tag;
    }

    public void setProcess_type(Integer process_type) {
        this.process_type = process_type;
    }

    /**
     * Takes a primitive, so passing a null Long here throws on unboxing before the method body
     * runs.
     */
    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRepair_default_desc(String repair_default_desc) {
        this.repair_default_desc = repair_default_desc;
    }

    public void setRepair_desc_status(Integer repair_desc_status) {
        this.repair_desc_status = repair_desc_status;
    }

    public void setRepair_photo_status(Integer repair_photo_status) {this.repair_photo_status = repair_photo_status;}

    /**
     * Writes the deprecated field, which the constructor also still fills.
     */
    public void setRepaired_picture_status(Integer repaired_picture_status) {
        this.repaired_picture_status = repaired_picture_status;
    }

    public void setRepairer_follower_permission(Integer repairer_follower_permission) {
        this.repairer_follower_permission = repairer_follower_permission;
    }

    public void setRepairer_refund_permission(Integer repairer_refund_permission) {
        this.repairer_refund_permission = repairer_refund_permission;
    }

    public void setRepairer_rule(Integer repairer_rule) {
        this.repairer_rule = repairer_rule;
    }

    public void setRoom_list_style(Integer room_list_style) {
        this.room_list_style = room_list_style;
    }

    public void setRoot_category_key(String root_category_key) {
        this.root_category_key = root_category_key;
    }

    /**
     * Any int is accepted; the class defines no allowed set of status values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accepts null, which leaves the record with no id again.
     */
    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    /**
     * The value is stored exactly as given, and no timestamp is set automatically anywhere in this
     * class.
     */
    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setWill_check_setting(Integer will_check_setting) {
        this.will_check_setting = will_check_setting;
    }
}
