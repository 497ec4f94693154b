/*
 * Holds the settings of one task as a mutable bean: the full constructor or the setters fill it,
 * and the getters return the stored values. getAreaTypeList is the one method that derives a
 * value, parsing area_type through QueryUtils on each call. The fields cover identity and plan
 * dates, area and category scope, and permission and rule switches stored as Integers. For each of
 * issue, repair and approve there is a description status with a default text and a photo status.
 * No setter changes any other field, so the result of getAreaTypeList depends only on what
 * area_type currently holds.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import java.util.List;

import app.db.QueryUtils;

/**
 * equals and hashCode are not overridden, so two tasks with the same task_id are still distinct
 * objects in collections.
 */
public class BuildingTask {
	/**
	 * Boxed, so it can be null before an id is known, while project_id below is a long that
	 * defaults to 0 and can never be null.
	 */
	private Long task_id;
	private long project_id;
	private String name;
	/**
	 * A primitive int, so unlike most switches here it always has a value, which is 0 when the
	 * no-argument constructor is used.
	 */
	private int status;
	private Integer category_cls;
	private String root_category_key;
	/**
	 * Kept as the raw String; no method here parses it, unlike area_type, which getAreaTypeList
	 * turns into a list.
	 */
	private String area_ids;
	/**
	 * The raw String form that getAreaTypeList reads; its accepted format is whatever
	 * QueryUtils.parseIntIds accepts.
	 */
	private String area_type;
	private Integer repairer_refund_permission; // 是否启用整改单位回退
	private Integer repairer_follower_permission; // 是否启用整改单位轨迹跟随
	/**
	 * The annotation sits on the field only. The constructor, getter and setter still read and
	 * write the field without carrying the mark, so callers using them get no deprecation warning.
	 */
	@Deprecated
	private Integer repaired_picture_status;
	private Integer checker_approve_permission;
	private Integer issue_desc_status;
	/**
	 * Each *_default_desc String sits beside its *_desc_status Integer, and the class enforces no
	 * relation between the two, so a status and a text can be set independently.
	 */
	private String issue_default_desc;
	private Integer repair_desc_status;
	private String repair_default_desc;
	private Integer approve_desc_status;
	private String approve_default_desc;
	/**
	 * Both plan bounds are nullable Longs with no ordering check, so plan_begin_on may be later
	 * than plan_end_on.
	 */
	private Long plan_begin_on;
	private Long plan_end_on;
	private Long update_at;
	/**
	 * A nullable Long stored as given; this class gives no meaning to null or to any particular
	 * value.
	 */
	private Long delete_at;
	private Integer checker_withdraw_permission;
	private Integer repairer_rule;
	private Integer checker_squad_permission;
	private Integer checker_cancel_permission;
	/**
	 * The constructor and setter store the caller's List reference, and the getter returns that
	 * same reference, so changes made to the list outside show through this object and the other
	 * way round.
	 */
	private List<String> record_type_list;
	private List<String> record_pattern_list;
	/**
	 * These three are primitive booleans, false after the no-argument constructor, unlike the
	 * nullable Integer switches above them.
	 */
	private boolean need_update;
	private boolean had_update;
	private boolean forbidden_by_user;

	// 客户端参数
	private Long last_sync_time;
    private String print_tag;
	private Integer issue_photo_status;
	private Integer repair_photo_status;
	private Integer approve_photo_status;

	/**
	 * Assigns every field from its argument in declaration order. There are runs of same-typed
	 * Integer parameters, such as the four checker and repairer switches after delete_at, so a
	 * swapped argument compiles silently.
	 */
	public BuildingTask(Long task_id, long project_id, String name, int status, Integer category_cls, String root_category_key, String area_ids, String area_type, Integer repairer_refund_permission, Integer repairer_follower_permission, Integer repaired_picture_status, Integer checker_approve_permission, Integer issue_desc_status, String issue_default_desc, Integer repair_desc_status, String repair_default_desc, Integer approve_desc_status, String approve_default_desc, Long plan_begin_on, Long plan_end_on, Long update_at, Long delete_at, Integer checker_withdraw_permission, Integer repairer_rule, Integer checker_squad_permission, Integer checker_cancel_permission, List<String> record_type_list, List<String> record_pattern_list, boolean need_update, boolean had_update, boolean forbidden_by_user, Long last_sync_time, String print_tag, Integer issue_photo_status, Integer repair_photo_status, Integer approve_photo_status) {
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
		this.record_type_list = record_type_list;
		this.record_pattern_list = record_pattern_list;
		this.need_update = need_update;
		this.had_update = had_update;
		this.forbidden_by_user = forbidden_by_user;
        this.last_sync_time = last_sync_time;
        this.print_tag = print_tag;
		this.issue_photo_status=issue_photo_status;
		this.repair_photo_status=repair_photo_status;
		this.approve_photo_status=approve_photo_status;
	}

	/**
	 * Parses area_type anew on every call instead of caching, so the call after setArea_type
	 * reflects the new string. The list returned, and how a null or empty area_type is handled,
	 * come from QueryUtils.parseIntIds.
	 */
	public List<Integer> getAreaTypeList() {
		return QueryUtils.parseIntIds(area_type);
	}

	public String getApprove_default_desc() {
		return approve_default_desc;
	}

	public Integer getApprove_desc_status() {
		return approve_desc_status;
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

	public Long getDelete_at() {
		return delete_at;
	}

	public boolean getForbidden_by_user() {
		return forbidden_by_user;
	}

	public boolean getHad_update() {
		return had_update;
	}

	public String getIssue_default_desc() {
		return issue_default_desc;
	}

	public Integer getIssue_desc_status() {
		return issue_desc_status;
	}

	public Long getLast_sync_time() {
		return last_sync_time;
	}

	public String getName() {
		return name;
	}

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

	public long getProject_id() {
		return project_id;
	}

	public List<String> getRecord_pattern_list() {
		return record_pattern_list;
	}

	public List<String> getRecord_type_list() {
		return record_type_list;
	}

	public String getRepair_default_desc() {
		return repair_default_desc;
	}

	public Integer getRepair_desc_status() {
		return repair_desc_status;
	}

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

	public String getRoot_category_key() {
		return root_category_key;
	}

	public int getStatus() {
		return status;
	}

	public Long getTask_id() {
		return task_id;
	}

	public Long getUpdate_at() {
		return update_at;
	}

	public void setApprove_default_desc(String approve_default_desc) {
		this.approve_default_desc = approve_default_desc;
	}

	public void setApprove_desc_status(Integer approve_desc_status) {
		this.approve_desc_status = approve_desc_status;
	}

	public void setArea_ids(String area_ids) {
		this.area_ids = area_ids;
	}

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

	public void setDelete_at(Long delete_at) {
		this.delete_at = delete_at;
	}

	public void setForbidden_by_user(boolean forbidden_by_user) {
		this.forbidden_by_user = forbidden_by_user;
	}

	public void setHad_update(boolean had_update) {
		this.had_update = had_update;
	}

	public void setIssue_default_desc(String issue_default_desc) {
		this.issue_default_desc = issue_default_desc;
	}

	public void setIssue_desc_status(Integer issue_desc_status) {
		this.issue_desc_status = issue_desc_status;
	}

	public void setLast_sync_time(Long last_sync_time) {
		this.last_sync_time = last_sync_time;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setProject_id(long project_id) {
		this.project_id = project_id;
	}

	/**
	 * Stores the given list itself, not a copy; passing null makes getRecord_pattern_list return
	 * null.
	 */
	public void setRecord_pattern_list(List<String> record_pattern_list) {
		this.record_pattern_list = record_pattern_list;
	}

	public void setRecord_type_list(List<String> record_type_list) {
		this.record_type_list = record_type_list;
	}

	public void setRepair_default_desc(String repair_default_desc) {
		this.repair_default_desc = repair_default_desc;
	}

	public void setRepair_desc_status(Integer repair_desc_status) {
		this.repair_desc_status = repair_desc_status;
	}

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

	public void setRoot_category_key(String root_category_key) {
		this.root_category_key = root_category_key;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTask_id(Long task_id) {
		this.task_id = task_id;
	}

	public void setUpdate_at(Long update_at) {
		this.update_at = update_at;
	}

	/**
	 * Leaves project_id and status at 0, the three booleans false and every other field null.
	 */
	public BuildingTask() {
	}

    /**
     * The photo-status accessors read and write a nullable Integer with no range check, like the
     * other switches.
     */
    public Integer getIssue_photo_status() {
        return issue_photo_status;
    }

    public Integer getRepair_photo_status() {
        return repair_photo_status;
    }

    public Integer getApprove_photo_status() {
        return approve_photo_status;
    }

    public void setIssue_photo_status(Integer issue_photo_status) {
        this.issue_photo_status = issue_photo_status;
    }

    public void setRepair_photo_status(Integer repair_photo_status) {
        this.repair_photo_status = repair_photo_status;
    }

    public void setApprove_photo_status(Integer approve_photo_status) {
        this.approve_photo_status = approve_photo_status;
    }
}
