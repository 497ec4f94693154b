/*
 * Holds one assessment task record as a plain mutable bean. A public constructor fills every field
 * at once, in declaration order. The no-arg constructor leaves every field at its Java default.
 * Each field has a matching getter and setter that reads or writes it with no checks, and nothing
 * in the class computes or validates a value. Accessor names keep the underscored field names, so
 * bean-style mapping sees properties such as task_uuid and plan_begin_on.
 */
package cn.nordalix.brirevio.db.dataobject.assessment;

import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import java.util.List;

/**
 * An assessment task of one round, keyed by id.
 */
public class AssessmentTask {

    /**
     * Boxed Long, so the id is null on an object made with the no-arg constructor until setId is
     * called.
     */
    private Long id;
    private String task_uuid;
    /**
     * round, status, section_type and the three counts below are primitive ints. They can never be
     * null and read as 0 when unset, so a stored 0 cannot be told apart from a value that was
     * never set.
     */
    private int round;
    private Long grp_group_id;
    private Long grp_team_id;
    private Long grp_project_id;
    private Long project_id;
    private Long task_cls_id;
    private Long task_group_set_id;
    private Long unit_id;
    private Long task_group_id;
    private Long exec_task_group_id;
    private int status;
    private String name;
    private int section_type;
    private Long section_id;
    /**
     * Stored separately from head_checker_name, so setting one through its setter leaves the other
     * unchanged.
     */
    private Long head_checker_id;
    private String head_checker_name;
    /**
     * checker_ids, follower_role_ids, repairer_ids and root_category_ids are kept as single
     * Strings and are never parsed here. Three of them have a List field beside them, and the
     * class does nothing to keep a String and its neighbouring List consistent.
     */
    private String checker_ids;
    /**
     * The same List instance is assigned and returned, so adding to a list a getter returned also
     * changes this task.
     */
    private List<UserInfo> checker_info;
    private String follower_role_ids;
    private List<UserInfo> follower_info;
    private String repairer_ids;
    /**
     * plan_begin_on and plan_end_on are set independently, and nothing here requires the begin
     * value to come before the end value.
     */
    private Long plan_begin_on;
    private Long plan_end_on;
    private String root_category_ids;
    private List<CategoryPlanning> category_planning;
    /**
     * The three counts are set one by one, and no total among them is kept or checked here.
     */
    private int issue_cnt;
    private int wait_repair_cnt;
    private int repaired_cnt;
    /**
     * Boxed Integer, unlike status, so it can be null. Unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer result_status;
    private String desc;
    /**
     * sys_score, deduct and score are boxed Floats, each nullable on its own. The class does not
     * derive score from the other two or check any of them against each other.
     */
    private Float sys_score;
    private Float deduct;
    private Long deduct_user_id;
    private Float score;
    /**
     * Primitive boolean, false by default. Its getter is getIs_confirm, so bean mapping names the
     * property is_confirm.
     */
    private boolean is_confirm;
    /**
     * Stored exactly as given; the class computes no digest and compares it with no field.
     */
    private String confirm_md5;
    private Long operator_id;
    /**
     * create_at, update_at and delete_at are boxed Longs, so each can be null, and no unit or
     * ordering is enforced here.
     */
    private Long create_at;
    private Long update_at;
    private Long delete_at;

    /**
     * Takes 42 arguments in field order and copies each one straight into its field. Many
     * neighbours share a type, for example the nine Longs from grp_group_id to exec_task_group_id.
     * Passing two of those in swapped positions still compiles and silently stores them in the
     * wrong fields.
     */
    public AssessmentTask(Long id, String task_uuid, int round, Long grp_group_id, Long grp_team_id, Long grp_project_id, Long project_id, Long task_cls_id, Long task_group_set_id, Long unit_id, Long task_group_id, Long exec_task_group_id, int status, String name, int section_type, Long section_id, Long head_checker_id, String head_checker_name, String checker_ids, List<UserInfo> checker_info, String follower_role_ids, List<UserInfo> follower_info, String repairer_ids, Long plan_begin_on, Long plan_end_on, String root_category_ids, List<CategoryPlanning> category_planning, int issue_cnt, int wait_repair_cnt, int repaired_cnt, Integer result_status, String desc, Float sys_score, Float deduct, Long deduct_user_id, Float score, boolean is_confirm, String confirm_md5, Long operator_id, Long create_at, Long update_at, Long delete_at) {
        this.id = id;
        this.task_uuid = task_uuid;
        this.round = round;
        this.grp_group_id = grp_group_id;
        this.grp_team_id = grp_team_id;
        this.grp_project_id = grp_project_id;
        this.project_id = project_id;
        this.task_cls_id = task_cls_id;
        this.task_group_set_id = task_group_set_id;
        this.unit_id = unit_id;
        this.task_group_id = task_group_id;
        this.exec_task_group_id = exec_task_group_id;
        this.status = status;
        this.name = name;
        this.section_type = section_type;
        this.section_id = section_id;
        this.head_checker_id = head_checker_id;
        this.head_checker_name = head_checker_name;
        this.checker_ids = checker_ids;
        this.checker_info = checker_info;
        this.follower_role_ids = follower_role_ids;
        this.follower_info = follower_info;
        this.repairer_ids = repairer_ids;
        this.plan_begin_on = plan_begin_on;
        this.plan_end_on = plan_end_on;
        this.root_category_ids = root_category_ids;
        this.category_planning = category_planning;
        this.issue_cnt = issue_cnt;
        this.wait_repair_cnt = wait_repair_cnt;
        this.repaired_cnt = repaired_cnt;
        this.result_status = result_status;
        this.desc = desc;
        this.sys_score = sys_score;
        this.deduct = deduct;
        this.deduct_user_id = deduct_user_id;
        this.score = score;
        this.is_confirm = is_confirm;
        this.confirm_md5 = confirm_md5;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    /**
     * Leaves reference fields null and primitive fields at 0 or false, so the object can be filled
     * field by field through the setters.
     */
    public AssessmentTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTask_uuid() {
        return task_uuid;
    }

    public void setTask_uuid(String task_uuid) {
        this.task_uuid = task_uuid;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public Long getGrp_group_id() {
        return grp_group_id;
    }

    public void setGrp_group_id(Long grp_group_id) {
        this.grp_group_id = grp_group_id;
    }

    public Long getGrp_team_id() {
        return grp_team_id;
    }

    public void setGrp_team_id(Long grp_team_id) {
        this.grp_team_id = grp_team_id;
    }

    public Long getGrp_project_id() {
        return grp_project_id;
    }

    public void setGrp_project_id(Long grp_project_id) {
        this.grp_project_id = grp_project_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTask_cls_id() {
        return task_cls_id;
    }

    public void setTask_cls_id(Long task_cls_id) {
        this.task_cls_id = task_cls_id;
    }

    public Long getTask_group_set_id() {
        return task_group_set_id;
    }

    public void setTask_group_set_id(Long task_group_set_id) {
        this.task_group_set_id = task_group_set_id;
    }

    public Long getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(Long unit_id) {
        this.unit_id = unit_id;
    }

    public Long getTask_group_id() {
        return task_group_id;
    }

    public void setTask_group_id(Long task_group_id) {
        this.task_group_id = task_group_id;
    }

    public Long getExec_task_group_id() {
        return exec_task_group_id;
    }

    public void setExec_task_group_id(Long exec_task_group_id) {
        this.exec_task_group_id = exec_task_group_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSection_type() {
        return section_type;
    }

    public void setSection_type(int section_type) {
        this.section_type = section_type;
    }

    public Long getSection_id() {
        return section_id;
    }

    public void setSection_id(Long section_id) {
        this.section_id = section_id;
    }

    public Long getHead_checker_id() {
        return head_checker_id;
    }

    public void setHead_checker_id(Long head_checker_id) {
        this.head_checker_id = head_checker_id;
    }

    public String getHead_checker_name() {
        return head_checker_name;
    }

    public void setHead_checker_name(String head_checker_name) {
        this.head_checker_name = head_checker_name;
    }

    public String getChecker_ids() {
        return checker_ids;
    }

    public void setChecker_ids(String checker_ids) {
        this.checker_ids = checker_ids;
    }

    public List<UserInfo> getChecker_info() {
        return checker_info;
    }

    public void setChecker_info(List<UserInfo> checker_info) {
        this.checker_info = checker_info;
    }

    public String getFollower_role_ids() {
        return follower_role_ids;
    }

    public void setFollower_role_ids(String follower_role_ids) {
        this.follower_role_ids = follower_role_ids;
    }

    public List<UserInfo> getFollower_info() {
        return follower_info;
    }

    public void setFollower_info(List<UserInfo> follower_info) {
        this.follower_info = follower_info;
    }

    public String getRepairer_ids() {
        return repairer_ids;
    }

    public void setRepairer_ids(String repairer_ids) {
        this.repairer_ids = repairer_ids;
    }

    public Long getPlan_begin_on() {
        return plan_begin_on;
    }

    public void setPlan_begin_on(Long plan_begin_on) {
        this.plan_begin_on = plan_begin_on;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public String getRoot_category_ids() {
        return root_category_ids;
    }

    public void setRoot_category_ids(String root_category_ids) {
        this.root_category_ids = root_category_ids;
    }

    public List<CategoryPlanning> getCategory_planning() {
        return category_planning;
    }

    public void setCategory_planning(List<CategoryPlanning> category_planning) {
        this.category_planning = category_planning;
    }

    public int getIssue_cnt() {
        return issue_cnt;
    }

    public void setIssue_cnt(int issue_cnt) {
        this.issue_cnt = issue_cnt;
    }

    public int getWait_repair_cnt() {
        return wait_repair_cnt;
    }

    public void setWait_repair_cnt(int wait_repair_cnt) {
        this.wait_repair_cnt = wait_repair_cnt;
    }

    public int getRepaired_cnt() {
        return repaired_cnt;
    }

    public void setRepaired_cnt(int repaired_cnt) {
        this.repaired_cnt = repaired_cnt;
    }

    public Integer getResult_status() {
        return result_status;
    }

    public void setResult_status(Integer result_status) {
        this.result_status = result_status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Float getSys_score() {
        return sys_score;
    }

    public void setSys_score(Float sys_score) {
        this.sys_score = sys_score;
    }

    public Float getDeduct() {
        return deduct;
    }

    public void setDeduct(Float deduct) {
        this.deduct = deduct;
    }

    public Long getDeduct_user_id() {
        return deduct_user_id;
    }

    public void setDeduct_user_id(Long deduct_user_id) {
        this.deduct_user_id = deduct_user_id;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * Uses a get prefix on a boolean, unlike CategoryPlanning's isIs_assessment. Both forms still
     * give a bean property named after the field.
     */
    public boolean getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getConfirm_md5() {
        return confirm_md5;
    }

    public void setConfirm_md5(String confirm_md5) {
        this.confirm_md5 = confirm_md5;
    }

    public Long getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(Long operator_id) {
        this.operator_id = operator_id;
    }

    public Long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

}
