/*
 * Mutable group-level configuration for issue handling. Fifteen actions, such as add_subtask,
 * close_issue and view_issue_grp, each get the same three fields sharing one prefix: an int, a
 * String ending in _set and a List<Long> ending in _users. Three of them, edit_base_info,
 * edit_initial_value and edit_stakeholder, add a boolean ending in _with_sender, and four lone
 * ints hold default plan end times. The class keeps no link between any fields: every setter
 * replaces exactly one value, and getters return the stored value or list reference unchanged.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.List;

public class GroupConfigInfo {

    /**
     * With only the implicit no-argument constructor, an unset int here is 0, an unset _set string
     * is null and an unset _users list is null, so readers cannot tell a stored 0 from a missing
     * value.
     */
    private int add_subtask;

    /**
     * Held as one String rather than a collection; this class does not parse, split or validate
     * it, so its format is set by whoever writes it.
     */
    private String add_subtask_set;

    /**
     * Elements are boxed Long, so the list may hold null entries, and unboxing one to long throws
     * NullPointerException.
     */
    private List<Long> add_subtask_users;

    /**
     * Same triple shape as add_subtask; close_issue and reopen_issue are stored separately, and
     * changing one never changes the other.
     */
    private int close_issue;

    private String close_issue_set;

    private List<Long> close_issue_users;

    /**
     * The three log triples, for doing, done and examine, are independent; setting create_done_log
     * leaves create_doing_log and create_examine_log as they were.
     */
    private int create_doing_log;

    private String create_doing_log_set;

    private List<Long> create_doing_log_users;

    private int create_done_log;

    private String create_done_log_set;

    private List<Long> create_done_log_users;

    private int create_examine_log;

    private String create_examine_log_set;

    private List<Long> create_examine_log_users;

    /**
     * Ids placed in create_issue_users are not copied into delete_issue_users or any other _users
     * list; each list holds only what its own setter was given.
     */
    private int create_issue;

    private String create_issue_set;

    private List<Long> create_issue_users;

    /**
     * default_auditor, default_manager and default_recipient use the same int, _set and _users
     * layout as the action triples, unlike the plan end time fields below, which are single ints.
     */
    private int default_auditor;

    private String default_auditor_set;

    private List<Long> default_auditor_users;

    private int default_manager;

    private String default_manager_set;

    private List<Long> default_manager_users;

    /**
     * The base plan end time and its ordinary, serious and slight variants are four separate ints
     * with no unit stored and no range check; nothing here falls back from a variant to the base
     * value, so a variant left at 0 reads as 0.
     */
    private int default_plan_end_time;

    private int default_plan_end_time_ordinary;

    private int default_plan_end_time_serious;

    private int default_plan_end_time_slight;

    /**
     * default_recipient_users is separate from default_auditor_users and default_manager_users, so
     * the same id may appear in several of them.
     */
    private int default_recipient;

    private String default_recipient_set;

    private List<Long> default_recipient_users;

    private int delete_issue;

    private String delete_issue_set;

    private List<Long> delete_issue_users;

    private int edit_base_info;

    private String edit_base_info_set;

    private List<Long> edit_base_info_users;

    /**
     * edit_base_info is the first of three triples that also carry a _with_sender flag; the flag
     * is a primitive boolean, so it reads false until set.
     */
    private boolean edit_base_info_with_sender;

    /**
     * edit_initial_value follows edit_base_info's four-field layout: int, _set string, _users list
     * and _with_sender flag.
     */
    private int edit_initial_value;

    private String edit_initial_value_set;

    private List<Long> edit_initial_value_users;

    private boolean edit_initial_value_with_sender;

    private int edit_stakeholder;

    private String edit_stakeholder_set;

    private List<Long> edit_stakeholder_users;

    /**
     * Each _with_sender flag belongs only to its own triple; edit_stakeholder_with_sender does not
     * affect edit_base_info or edit_initial_value.
     */
    private boolean edit_stakeholder_with_sender;

    /**
     * reopen_issue_users may contain duplicate ids, since a List does not reject them and no
     * setter removes them.
     */
    private int reopen_issue;

    private String reopen_issue_set;

    private List<Long> reopen_issue_users;

    /**
     * Adding another action in this style means an int, a _set String and a _users list, each with
     * a matching getter and setter.
     */
    private int view_issue_grp;

    private String view_issue_grp_set;

    private List<Long> view_issue_grp_users;

    public int getAdd_subtask() {
        return add_subtask;
    }

    public String getAdd_subtask_set() {
        return add_subtask_set;
    }

    /**
     * Returns the stored list itself, not a copy, so adding ids to the result changes this
     * configuration; null when never set.
     */
    public List<Long> getAdd_subtask_users() {
        return add_subtask_users;
    }

    public int getClose_issue() {
        return close_issue;
    }

    public String getClose_issue_set() {
        return close_issue_set;
    }

    public List<Long> getClose_issue_users() {
        return close_issue_users;
    }

    public int getCreate_doing_log() {
        return create_doing_log;
    }

    public String getCreate_doing_log_set() {
        return create_doing_log_set;
    }

    public List<Long> getCreate_doing_log_users() {
        return create_doing_log_users;
    }

    public int getCreate_done_log() {
        return create_done_log;
    }

    public String getCreate_done_log_set() {
        return create_done_log_set;
    }

    public List<Long> getCreate_done_log_users() {
        return create_done_log_users;
    }

    public int getCreate_examine_log() {
        return create_examine_log;
    }

    public String getCreate_examine_log_set() {
        return create_examine_log_set;
    }

    public List<Long> getCreate_examine_log_users() {
        return create_examine_log_users;
    }

    public int getCreate_issue() {
        return create_issue;
    }

    public String getCreate_issue_set() {
        return create_issue_set;
    }

    public List<Long> getCreate_issue_users() {
        return create_issue_users;
    }

    public int getDefault_auditor() {
        return default_auditor;
    }

    public String getDefault_auditor_set() {
        return default_auditor_set;
    }

    public List<Long> getDefault_auditor_users() {
        return default_auditor_users;
    }

    public int getDefault_manager() {
        return default_manager;
    }

    public String getDefault_manager_set() {
        return default_manager_set;
    }

    public List<Long> getDefault_manager_users() {
        return default_manager_users;
    }

    public int getDefault_plan_end_time() {
        return default_plan_end_time;
    }

    public int getDefault_plan_end_time_ordinary() {
        return default_plan_end_time_ordinary;
    }

    public int getDefault_plan_end_time_serious() {
        return default_plan_end_time_serious;
    }

    public int getDefault_plan_end_time_slight() {
        return default_plan_end_time_slight;
    }

    public int getDefault_recipient() {
        return default_recipient;
    }

    public String getDefault_recipient_set() {
        return default_recipient_set;
    }

    public List<Long> getDefault_recipient_users() {
        return default_recipient_users;
    }

    public int getDelete_issue() {
        return delete_issue;
    }

    public String getDelete_issue_set() {
        return delete_issue_set;
    }

    public List<Long> getDelete_issue_users() {
        return delete_issue_users;
    }

    public int getEdit_base_info() {
        return edit_base_info;
    }

    public String getEdit_base_info_set() {
        return edit_base_info_set;
    }

    public List<Long> getEdit_base_info_users() {
        return edit_base_info_users;
    }

    public int getEdit_initial_value() {
        return edit_initial_value;
    }

    public String getEdit_initial_value_set() {
        return edit_initial_value_set;
    }

    public List<Long> getEdit_initial_value_users() {
        return edit_initial_value_users;
    }

    public int getEdit_stakeholder() {
        return edit_stakeholder;
    }

    public String getEdit_stakeholder_set() {
        return edit_stakeholder_set;
    }

    public List<Long> getEdit_stakeholder_users() {
        return edit_stakeholder_users;
    }

    public int getReopen_issue() {
        return reopen_issue;
    }

    public String getReopen_issue_set() {
        return reopen_issue_set;
    }

    public List<Long> getReopen_issue_users() {
        return reopen_issue_users;
    }

    public int getView_issue_grp() {
        return view_issue_grp;
    }

    public String getView_issue_grp_set() {
        return view_issue_grp_set;
    }

    public List<Long> getView_issue_grp_users() {
        return view_issue_grp_users;
    }

    /**
     * The three flags use the is prefix, as JavaBeans expects for a primitive boolean, while every
     * other field uses get.
     */
    public boolean isEdit_base_info_with_sender() {
        return edit_base_info_with_sender;
    }

    public boolean isEdit_initial_value_with_sender() {
        return edit_initial_value_with_sender;
    }

    public boolean isEdit_stakeholder_with_sender() {
        return edit_stakeholder_with_sender;
    }

    public void setAdd_subtask(int add_subtask) {
        this.add_subtask = add_subtask;
    }

    public void setAdd_subtask_set(String add_subtask_set) {
        this.add_subtask_set = add_subtask_set;
    }

    /**
     * Stores the caller's list reference as is; later edits the caller makes to that list show
     * through getAdd_subtask_users, and passing null clears it.
     */
    public void setAdd_subtask_users(
        List<Long> add_subtask_users) {
        this.add_subtask_users = add_subtask_users;
    }

    public void setClose_issue(int close_issue) {
        this.close_issue = close_issue;
    }

    public void setClose_issue_set(String close_issue_set) {
        this.close_issue_set = close_issue_set;
    }

    public void setClose_issue_users(
        List<Long> close_issue_users) {
        this.close_issue_users = close_issue_users;
    }

    public void setCreate_doing_log(int create_doing_log) {
        this.create_doing_log = create_doing_log;
    }

    public void setCreate_doing_log_set(String create_doing_log_set) {
        this.create_doing_log_set = create_doing_log_set;
    }

    public void setCreate_doing_log_users(
        List<Long> create_doing_log_users) {
        this.create_doing_log_users = create_doing_log_users;
    }

    public void setCreate_done_log(int create_done_log) {
        this.create_done_log = create_done_log;
    }

    public void setCreate_done_log_set(String create_done_log_set) {
        this.create_done_log_set = create_done_log_set;
    }

    public void setCreate_done_log_users(
        List<Long> create_done_log_users) {
        this.create_done_log_users = create_done_log_users;
    }

    public void setCreate_examine_log(int create_examine_log) {
        this.create_examine_log = create_examine_log;
    }

    public void setCreate_examine_log_set(String create_examine_log_set) {
        this.create_examine_log_set = create_examine_log_set;
    }

    public void setCreate_examine_log_users(
        List<Long> create_examine_log_users) {
        this.create_examine_log_users = create_examine_log_users;
    }

    public void setCreate_issue(int create_issue) {
        this.create_issue = create_issue;
    }

    public void setCreate_issue_set(String create_issue_set) {
        this.create_issue_set = create_issue_set;
    }

    public void setCreate_issue_users(
        List<Long> create_issue_users) {
        this.create_issue_users = create_issue_users;
    }

    public void setDefault_auditor(int default_auditor) {
        this.default_auditor = default_auditor;
    }

    public void setDefault_auditor_set(String default_auditor_set) {
        this.default_auditor_set = default_auditor_set;
    }

    public void setDefault_auditor_users(
        List<Long> default_auditor_users) {
        this.default_auditor_users = default_auditor_users;
    }

    public void setDefault_manager(int default_manager) {
        this.default_manager = default_manager;
    }

    public void setDefault_manager_set(String default_manager_set) {
        this.default_manager_set = default_manager_set;
    }

    public void setDefault_manager_users(
        List<Long> default_manager_users) {
        this.default_manager_users = default_manager_users;
    }

    public void setDefault_plan_end_time(int default_plan_end_time) {
        this.default_plan_end_time = default_plan_end_time;
    }

    public void setDefault_plan_end_time_ordinary(
        int default_plan_end_time_ordinary) {
        this.default_plan_end_time_ordinary = default_plan_end_time_ordinary;
    }

    public void setDefault_plan_end_time_serious(
        int default_plan_end_time_serious) {
        this.default_plan_end_time_serious = default_plan_end_time_serious;
    }

    public void setDefault_plan_end_time_slight(
        int default_plan_end_time_slight) {
        this.default_plan_end_time_slight = default_plan_end_time_slight;
    }

    public void setDefault_recipient(int default_recipient) {
        this.default_recipient = default_recipient;
    }

    public void setDefault_recipient_set(String default_recipient_set) {
        this.default_recipient_set = default_recipient_set;
    }

    public void setDefault_recipient_users(
        List<Long> default_recipient_users) {
        this.default_recipient_users = default_recipient_users;
    }

    public void setDelete_issue(int delete_issue) {
        this.delete_issue = delete_issue;
    }

    public void setDelete_issue_set(String delete_issue_set) {
        this.delete_issue_set = delete_issue_set;
    }

    public void setDelete_issue_users(
        List<Long> delete_issue_users) {
        this.delete_issue_users = delete_issue_users;
    }

    public void setEdit_base_info(int edit_base_info) {
        this.edit_base_info = edit_base_info;
    }

    public void setEdit_base_info_set(String edit_base_info_set) {
        this.edit_base_info_set = edit_base_info_set;
    }

    public void setEdit_base_info_users(
        List<Long> edit_base_info_users) {
        this.edit_base_info_users = edit_base_info_users;
    }

    public void setEdit_base_info_with_sender(boolean edit_base_info_with_sender) {
        this.edit_base_info_with_sender = edit_base_info_with_sender;
    }

    public void setEdit_initial_value(int edit_initial_value) {
        this.edit_initial_value = edit_initial_value;
    }

    public void setEdit_initial_value_set(String edit_initial_value_set) {
        this.edit_initial_value_set = edit_initial_value_set;
    }

    public void setEdit_initial_value_users(
        List<Long> edit_initial_value_users) {
        this.edit_initial_value_users = edit_initial_value_users;
    }

    public void setEdit_initial_value_with_sender(boolean edit_initial_value_with_sender) {
        this.edit_initial_value_with_sender = edit_initial_value_with_sender;
    }

    public void setEdit_stakeholder(int edit_stakeholder) {
        this.edit_stakeholder = edit_stakeholder;
    }

    public void setEdit_stakeholder_set(String edit_stakeholder_set) {
        this.edit_stakeholder_set = edit_stakeholder_set;
    }

    public void setEdit_stakeholder_users(
        List<Long> edit_stakeholder_users) {
        this.edit_stakeholder_users = edit_stakeholder_users;
    }

    public void setEdit_stakeholder_with_sender(boolean edit_stakeholder_with_sender) {
        this.edit_stakeholder_with_sender = edit_stakeholder_with_sender;
    }

    public void setReopen_issue(int reopen_issue) {
        this.reopen_issue = reopen_issue;
    }

    public void setReopen_issue_set(String reopen_issue_set) {
        this.reopen_issue_set = reopen_issue_set;
    }

    public void setReopen_issue_users(
        List<Long> reopen_issue_users) {
        this.reopen_issue_users = reopen_issue_users;
    }

    public void setView_issue_grp(int view_issue_grp) {
        this.view_issue_grp = view_issue_grp;
    }

    public void setView_issue_grp_set(String view_issue_grp_set) {
        this.view_issue_grp_set = view_issue_grp_set;
    }

    /**
     * Replaces the whole list in one step; there is no method here to add or remove single ids, so
     * callers either edit the list they get back or pass a new one.
     */
    public void setView_issue_grp_users(
        List<Long> view_issue_grp_users) {
        this.view_issue_grp_users = view_issue_grp_users;
    }
}
