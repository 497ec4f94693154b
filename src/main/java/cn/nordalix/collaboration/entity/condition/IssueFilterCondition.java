/*
 * Holds the criteria of an issue filter and carries them between Android components as a
 * Parcelable. Four scope values (job class, project, issue group, related type) sit apart from the
 * user-chosen criteria: isConditionEmpty and resetCondition look only at the criteria, so clearing
 * a filter keeps its scope. writeToParcel, the Parcel constructor and readFromParcel all move the
 * fields in one fixed sequence of longs, ints and strings. That sequence must stay identical in
 * all three for a parcel to decode correctly.
 */
package cn.nordalix.collaboration.entity.condition;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.base2.DefaultValues;

public class IssueFilterCondition implements Parcelable {
    /**
     * The scope ids start at the shared invalid marker until they are set, and neither
     * isConditionEmpty nor resetCondition reads or changes them.
     */
    private long job_cls_id = DefaultValues.invalidLong;
    private long project_id = DefaultValues.invalidLong;
    private long issue_grp_id = DefaultValues.invalidLong;
    /**
     * issue_related_type defaults to 0 and, like the ids above, is scope rather than a criterion,
     * so resetCondition leaves it alone.
     */
    private int issue_related_type = 0;

    //基本参数
    private int due;
    /**
     * Text criteria stay null on a new instance and become empty strings after resetCondition.
     * Both count as unset, because isConditionEmpty uses TextUtils.isEmpty, which treats null and
     * "" alike.
     */
    private String name;
    private String desc;
    private String issue_types;
    private String manager_ids;
    private String auditor_ids;
    private String recipient_ids;
    private String sender_ids;
    private String plan_start_time;
    private String plan_end_time;
    /**
     * The neutral sort value is 1, not 0. isConditionEmpty treats order == 1 as unset and
     * resetCondition restores 1, so setting order to 0 or 2 makes the filter count as non-empty.
     */
    private int order = 1;
    /**
     * status, stage, priority, significance, order_of_severity, due and level all treat 0 as
     * unset.
     */
    private int status;

    //扩展参数
    private String actual_start_time;
    private String actual_end_time;
    private String area_ids; // 问题区域

    private String category_keys;
    private int stage;
    private int priority;
    private int significance;
    private int order_of_severity;
    private String manage_party;
    private String num_of_people;
    private String fines;
    private String amounts;
    private String extra_str_1;
    private String extra_str_2;
    private String extra_str_3;
    /**
     * The extra_num fields are strings, so they are tested for emptiness like text and travel
     * through writeString rather than writeInt.
     */
    private String extra_num_1;
    private String extra_num_2;
    private String extra_num_3;
    private int level;

    /**
     * Leaves every text criterion null and the scope ids at their invalid marker, so a filter
     * built this way already reports isConditionEmpty as true.
     */
    public IssueFilterCondition() {
    }

    public String getActual_end_time() {
        return actual_end_time;
    }

    public String getActual_start_time() {
        return actual_start_time;
    }

    public String getAmounts() {
        return amounts;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public String getAuditor_ids() {
        return auditor_ids;
    }

    public String getCategory_keys() {
        return category_keys;
    }

    public String getDesc() {
        return desc;
    }

    public int getDue() {
        return due;
    }

    public String getExtra_num_1() {
        return extra_num_1;
    }

    public String getExtra_num_2() {
        return extra_num_2;
    }

    public String getExtra_num_3() {
        return extra_num_3;
    }

    public String getExtra_str_1() {
        return extra_str_1;
    }

    public String getExtra_str_2() {
        return extra_str_2;
    }

    public String getExtra_str_3() {
        return extra_str_3;
    }

    public String getFines() {
        return fines;
    }

    public long getIssue_grp_id() {
        return issue_grp_id;
    }

    public int getIssue_related_type() {
        return issue_related_type;
    }

    public String getIssue_types() {
        return issue_types;
    }

    public long getJob_cls_id() {
        return job_cls_id;
    }

    public int getLevel() {
        return level;
    }

    public String getManage_party() {
        return manage_party;
    }

    public String getManager_ids() {
        return manager_ids;
    }

    public String getName() {
        return name;
    }

    public String getNum_of_people() {
        return num_of_people;
    }

    public int getOrder() {
        return order;
    }

    public int getOrder_of_severity() {
        return order_of_severity;
    }

    public String getPlan_end_time() {
        return plan_end_time;
    }

    public String getPlan_start_time() {
        return plan_start_time;
    }

    public int getPriority() {
        return priority;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getRecipient_ids() {
        return recipient_ids;
    }

    public String getSender_ids() {
        return sender_ids;
    }

    public int getSignificance() {
        return significance;
    }

    public int getStage() {
        return stage;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns true only when every criterion is at its neutral value: strings null or empty, order
     * 1, and the other ints 0. The scope fields are ignored, so a filter with only project_id set
     * still counts as empty. Example: after setStatus(2) the status term fails and the result is
     * false; after resetCondition it is true again.
     */
    public boolean isConditionEmpty() {
        return due == 0 &&
                TextUtils.isEmpty(name) &&
                TextUtils.isEmpty(desc) &&
                TextUtils.isEmpty(issue_types) &&
                TextUtils.isEmpty(manager_ids) &&
                TextUtils.isEmpty(auditor_ids) &&
                TextUtils.isEmpty(recipient_ids) &&
                TextUtils.isEmpty(sender_ids) &&
                TextUtils.isEmpty(plan_start_time) &&
                TextUtils.isEmpty(plan_end_time) &&
                order == 1 &&
                status == 0 &&
                TextUtils.isEmpty(actual_start_time) &&
                TextUtils.isEmpty(actual_end_time) &&
                TextUtils.isEmpty(area_ids) &&
                TextUtils.isEmpty(category_keys) &&
                stage == 0 &&
                priority == 0 &&
                significance == 0 &&
                order_of_severity == 0 &&
                TextUtils.isEmpty(manage_party) &&
                TextUtils.isEmpty(num_of_people) &&
                TextUtils.isEmpty(fines) &&
                TextUtils.isEmpty(amounts) &&
                TextUtils.isEmpty(extra_str_1) &&
                TextUtils.isEmpty(extra_str_2) &&
                TextUtils.isEmpty(extra_str_3) &&
                TextUtils.isEmpty(extra_num_1) &&
                TextUtils.isEmpty(extra_num_2) &&
                TextUtils.isEmpty(extra_num_3) &&
                level == 0;
    }

    /**
     * Refills this existing instance from a parcel, using the exact read sequence of the Parcel
     * constructor. It overwrites every field, including the scope ids. The parcel must have been
     * written by this class's writeToParcel, or values land in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        job_cls_id = in.readLong();
        project_id = in.readLong();
        issue_grp_id = in.readLong();
        issue_related_type = in.readInt();

        due = in.readInt();
        name = in.readString();
        desc = in.readString();
        issue_types = in.readString();
        manager_ids = in.readString();
        auditor_ids = in.readString();
        recipient_ids = in.readString();
        sender_ids = in.readString();
        plan_start_time = in.readString();
        plan_end_time = in.readString();
        order = in.readInt();
        status = in.readInt();

        actual_start_time = in.readString();
        actual_end_time = in.readString();
        area_ids = in.readString();
        category_keys = in.readString();
        stage = in.readInt();
        priority = in.readInt();
        significance = in.readInt();
        order_of_severity = in.readInt();
        manage_party = in.readString();
        num_of_people = in.readString();
        fines = in.readString();
        amounts = in.readString();
        extra_str_1 = in.readString();
        extra_str_2 = in.readString();
        extra_str_3 = in.readString();
        extra_num_1 = in.readString();
        extra_num_2 = in.readString();
        extra_num_3 = in.readString();
        level = in.readInt();
    }

    /**
     * Puts each criterion back to the value isConditionEmpty accepts, so calling isConditionEmpty
     * right after this yields true. Strings become "" rather than null. The four scope fields are
     * left as they were, which keeps the filter tied to the same project and group.
     */
    public void resetCondition() {
        due = 0;
        name = "";
        desc = "";
        issue_types = "";
        manager_ids = "";
        auditor_ids = "";
        recipient_ids = "";
        sender_ids = "";
        plan_start_time = "";
        plan_end_time = "";
        // Restores 1, the neutral sort value, rather than 0.
        order = 1;
        status = 0;

        actual_start_time = "";
        actual_end_time = "";

        area_ids = "";
        category_keys = "";
        stage = 0;
        priority = 0;
        significance = 0;
        order_of_severity = 0;
        manage_party = "";
        num_of_people = "";
        fines = "";
        amounts = "";
        extra_str_1 = "";
        extra_str_2 = "";
        extra_str_3 = "";
        extra_num_1 = "";
        extra_num_2 = "";
        extra_num_3 = "";
        level = 0;
    }

    public void setActual_end_time(String actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setActual_start_time(String actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public void setAuditor_ids(String auditor_ids) {
        this.auditor_ids = auditor_ids;
    }

    public void setCategory_keys(String category_keys) {
        this.category_keys = category_keys;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDue(int due) {
        this.due = due;
    }

    public void setExtra_num_1(String extra_num_1) {
        this.extra_num_1 = extra_num_1;
    }

    public void setExtra_num_2(String extra_num_2) {
        this.extra_num_2 = extra_num_2;
    }

    public void setExtra_num_3(String extra_num_3) {
        this.extra_num_3 = extra_num_3;
    }

    public void setExtra_str_1(String extra_str_1) {
        this.extra_str_1 = extra_str_1;
    }

    public void setExtra_str_2(String extra_str_2) {
        this.extra_str_2 = extra_str_2;
    }

    public void setExtra_str_3(String extra_str_3) {
        this.extra_str_3 = extra_str_3;
    }

    public void setFines(String fines) {
        this.fines = fines;
    }

    public void setIssue_grp_id(long issue_grp_id) {
        this.issue_grp_id = issue_grp_id;
    }

    public void setIssue_related_type(int issue_related_type) {
        this.issue_related_type = issue_related_type;
    }

    public void setIssue_types(String issue_types) {
        this.issue_types = issue_types;
    }

    public void setJob_cls_id(long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManage_party(String manage_party) {
        this.manage_party = manage_party;
    }

    public void setManager_ids(String manager_ids) {
        this.manager_ids = manager_ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum_of_people(String num_of_people) {
        this.num_of_people = num_of_people;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrder_of_severity(int order_of_severity) {
        this.order_of_severity = order_of_severity;
    }

    public void setPlan_end_time(String plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public void setPlan_start_time(String plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRecipient_ids(String recipient_ids) {
        this.recipient_ids = recipient_ids;
    }

    public void setSender_ids(String sender_ids) {
        this.sender_ids = sender_ids;
    }

    public void setSignificance(int significance) {
        this.significance = significance;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Required by the Parcelable contract. The framework uses it to rebuild instances through the
     * Parcel constructor and to allocate typed arrays when an array or list of filters is
     * unparceled.
     */
    public static final Creator<IssueFilterCondition> CREATOR = new Creator<IssueFilterCondition>() {
        @Override
        public IssueFilterCondition createFromParcel(Parcel in) {
            return new IssueFilterCondition(in);
        }

        @Override
        public IssueFilterCondition[] newArray(int size) {
            return new IssueFilterCondition[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(job_cls_id);
        dest.writeLong(project_id);
        dest.writeLong(issue_grp_id);
        dest.writeInt(issue_related_type);

        dest.writeInt(due);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(issue_types);
        dest.writeString(manager_ids);
        dest.writeString(auditor_ids);
        dest.writeString(recipient_ids);
        dest.writeString(sender_ids);
        dest.writeString(plan_start_time);
        dest.writeString(plan_end_time);
        dest.writeInt(order);
        dest.writeInt(status);

        dest.writeString(actual_start_time);
        dest.writeString(actual_end_time);
        dest.writeString(area_ids);
        dest.writeString(category_keys);
        dest.writeInt(stage);
        dest.writeInt(priority);
        dest.writeInt(significance);
        dest.writeInt(order_of_severity);
        dest.writeString(manage_party);
        dest.writeString(num_of_people);
        dest.writeString(fines);
        dest.writeString(amounts);
        dest.writeString(extra_str_1);
        dest.writeString(extra_str_2);
        dest.writeString(extra_str_3);
        dest.writeString(extra_num_1);
        dest.writeString(extra_num_2);
        dest.writeString(extra_num_3);
        dest.writeInt(level);
    }

    /**
     * CREATOR calls this constructor, which reads the fields in the order writeToParcel wrote
     * them. Reading a long where an int was written shifts every later field, so this method and
     * readFromParcel must match writeToParcel line for line.
     */
    protected IssueFilterCondition(Parcel in) {
        job_cls_id = in.readLong();
        project_id = in.readLong();
        issue_grp_id = in.readLong();
        issue_related_type = in.readInt();

        due = in.readInt();
        name = in.readString();
        desc = in.readString();
        issue_types = in.readString();
        manager_ids = in.readString();
        auditor_ids = in.readString();
        recipient_ids = in.readString();
        sender_ids = in.readString();
        plan_start_time = in.readString();
        plan_end_time = in.readString();
        order = in.readInt();
        status = in.readInt();

        actual_start_time = in.readString();
        actual_end_time = in.readString();
        area_ids = in.readString();
        category_keys = in.readString();
        stage = in.readInt();
        priority = in.readInt();
        significance = in.readInt();
        order_of_severity = in.readInt();
        manage_party = in.readString();
        num_of_people = in.readString();
        fines = in.readString();
        amounts = in.readString();
        extra_str_1 = in.readString();
        extra_str_2 = in.readString();
        extra_str_3 = in.readString();
        extra_num_1 = in.readString();
        extra_num_2 = in.readString();
        extra_num_3 = in.readString();
        level = in.readInt();
    }
}
