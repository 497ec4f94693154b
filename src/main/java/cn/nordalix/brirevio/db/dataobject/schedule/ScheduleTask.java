/*
 * Describes one schedule task of a project: its place in the task tree, planned and actual dates,
 * progress, status, the responsible person with a backup of that person, and a regrouping offset
 * with the tasks it affects. It can travel through Java serialization or as a Parcelable.
 * writeToParcel and the protected Parcel constructor must write and read the same fields in the
 * same order, with CREATOR bridging them. effectList nests further ScheduleTask objects, so
 * parcelling recurses through CREATOR for each element. Otherwise it is a plain mutable holder
 * with no checks between related fields such as start, end and duration.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ScheduleTask implements Serializable,Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive, so an object built with the no-argument constructor carries 0 until setTask_id is
     * called.
     */
    private long task_id;//任务编号
    private String task_name;//任务名称
    /**
     * Links to the parent by number only; no reference to the parent object is kept.
     */
    private long parent_task_id;//上层任务编号
    private String task_path;//关联路径
    private int task_type;//任务类型
    private long project_id;//项目编号
    /**
     * Each setter changes one value alone; duration is not recomputed when either plan time
     * changes, and no unit is fixed here.
     */
    private long plan_start_time;//计划开始时间
    private long plan_end_time;//计划结束时间
    private int duration;//计划持续天数
    private long real_start_time;//实际开始时间
    private long real_end_time;//实际结束时间
    private long base_time;//基准时间
    /**
     * Stored as given, with no clamping to any range.
     */
    private int progress_value;//任务进度
    private int status;//状态
    /**
     * Boxed, unlike the other ids, so it can be null; that is why it is parcelled with writeValue
     * rather than writeLong.
     */
    private Long responsible_id;
    private String responsible_name;
    private String responsible_department;
    private String responsible_company;
    /**
     * Held as one string; nothing in this class parses it into task references.
     */
    private String predecessors;//前置任务
    private int user_privileges;//用户权限
    private long update_at;//更新时间
    private long delete_at;//删除时间
    //重新编组
    private String relation;//重新编组 前置任务或者上层任务
    /**
     * The full constructor sets neither offset, relation nor effectList; they are filled only
     * through their setters or from a Parcel.
     */
    private int offset;//重新编组的时间偏移量
    /**
     * Holds nested tasks of the same type and may be null, which the typed-list parcel calls carry
     * through as null.
     */
    private List<ScheduleTask> effectList;
    /**
     * Boxed so an unset plan type stays null across a Parcel via writeValue and readValue.
     */
    private Integer plan_type;//计划类型
    /**
     * Boxed and parcelled like responsible_id; this class never copies values between the current
     * and backup responsible fields.
     */
    private Long backup_responsible_id;//任务负责人备份
    private String backup_responsible_name;//任务负责人备份

    /**
     * Android uses this to rebuild a task, and the Parcel constructor reuses it to rebuild each
     * effectList element.
     */
    public static final Creator<ScheduleTask> CREATOR = new Creator<ScheduleTask>() {
        @Override
        public ScheduleTask createFromParcel(Parcel source) {
            return new ScheduleTask(source);
        }

        @Override
        public ScheduleTask[] newArray(int size) {
            return new ScheduleTask[size];
        }
    };

    /**
     * Leaves all fields at Java defaults, for filling through the setters.
     */
    public ScheduleTask() {
    }

    public Long getBackup_responsible_id() {
        return backup_responsible_id;
    }

    public String getBackup_responsible_name() {
        return backup_responsible_name;
    }

    public long getBase_time() {
        return base_time;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this task.
     */
    public List<ScheduleTask> getEffectList() {
        return effectList;
    }

    public int getOffset() {
        return offset;
    }

    public long getParent_task_id() {
        return parent_task_id;
    }

    public long getPlan_end_time() {
        return plan_end_time;
    }

    public long getPlan_start_time() {
        return plan_start_time;
    }

    public Integer getPlan_type() {
        return plan_type;
    }

    public String getPredecessors() {
        return predecessors;
    }

    public int getProgress_value() {
        return progress_value;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getReal_end_time() {
        return real_end_time;
    }

    public long getReal_start_time() {
        return real_start_time;
    }

    public String getRelation() {
        return relation;
    }

    public String getResponsible_company() {
        return responsible_company;
    }

    public String getResponsible_department() {
        return responsible_department;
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

    public long getTask_id() {
        return task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getTask_path() {
        return task_path;
    }

    public int getTask_type() {
        return task_type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUser_privileges() {
        return user_privileges;
    }

    public void setBackup_responsible_id(Long backup_responsible_id) {
        this.backup_responsible_id = backup_responsible_id;
    }

    public void setBackup_responsible_name(String backup_responsible_name) {
        this.backup_responsible_name = backup_responsible_name;
    }

    public void setBase_time(long base_time) {
        this.base_time = base_time;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEffectList(List<ScheduleTask> effectList) {
        this.effectList = effectList;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setParent_task_id(long parent_task_id) {
        this.parent_task_id = parent_task_id;
    }

    public void setPlan_end_time(long plan_end_time) {
        this.plan_end_time = plan_end_time;
    }

    public void setPlan_start_time(long plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setPlan_type(Integer plan_type) {
        this.plan_type = plan_type;
    }

    public void setPredecessors(String predecessors) {
        this.predecessors = predecessors;
    }

    public void setProgress_value(int progress_value) {
        this.progress_value = progress_value;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setReal_end_time(long real_end_time) {
        this.real_end_time = real_end_time;
    }

    public void setReal_start_time(long real_start_time) {
        this.real_start_time = real_start_time;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setResponsible_company(String responsible_company) {
        this.responsible_company = responsible_company;
    }

    public void setResponsible_department(String responsible_department) {
        this.responsible_department = responsible_department;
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

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_path(String task_path) {
        this.task_path = task_path;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_privileges(int user_privileges) {
        this.user_privileges = user_privileges;
    }

    /**
     * effectList is printed through List.toString, which calls each nested task's toString, so the
     * output grows with the nesting depth.
     */
    @Override
    public String toString() {
        return "ScheduleTask{" +
                "task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", parent_task_id=" + parent_task_id +
                ", task_path='" + task_path + '\'' +
                ", task_type=" + task_type +
                ", project_id=" + project_id +
                ", plan_start_time=" + plan_start_time +
                ", plan_end_time=" + plan_end_time +
                ", duration=" + duration +
                ", real_start_time=" + real_start_time +
                ", real_end_time=" + real_end_time +
                ", base_time=" + base_time +
                ", progress_value=" + progress_value +
                ", status=" + status +
                ", responsible_id=" + responsible_id +
                ", responsible_name='" + responsible_name + '\'' +
                ", responsible_department='" + responsible_department + '\'' +
                ", responsible_company='" + responsible_company + '\'' +
                ", predecessors='" + predecessors + '\'' +
                ", user_privileges=" + user_privileges +
                ", update_at=" + update_at +
                ", delete_at=" + delete_at +
                ", relation='" + relation + '\'' +
                ", offset=" + offset +
                ", effectList=" + effectList +
                ", plan_type=" + plan_type +
                ", backup_responsible_id=" + backup_responsible_id +
                ", backup_responsible_name='" + backup_responsible_name + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: each write must match the read at the same position in
     * the Parcel constructor, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.task_id);
        dest.writeString(this.task_name);
        dest.writeLong(this.parent_task_id);
        dest.writeString(this.task_path);
        dest.writeInt(this.task_type);
        dest.writeLong(this.project_id);
        dest.writeLong(this.plan_start_time);
        dest.writeLong(this.plan_end_time);
        dest.writeInt(this.duration);
        dest.writeLong(this.real_start_time);
        dest.writeLong(this.real_end_time);
        dest.writeLong(this.base_time);
        dest.writeInt(this.progress_value);
        dest.writeInt(this.status);
        // writeValue tags the value with its type and also records null, so a missing responsible
        // id survives the round trip.
        dest.writeValue(this.responsible_id);
        dest.writeString(this.responsible_name);
        dest.writeString(this.responsible_department);
        dest.writeString(this.responsible_company);
        dest.writeString(this.predecessors);
        dest.writeInt(this.user_privileges);
        dest.writeLong(this.update_at);
        dest.writeLong(this.delete_at);
        dest.writeString(this.relation);
        dest.writeInt(this.offset);
        // writeTypedList writes a count (-1 for a null list) and then each task through its own
        // writeToParcel, so nested tasks are parcelled recursively.
        dest.writeTypedList(this.effectList);
        dest.writeValue(this.plan_type);
        dest.writeValue(this.backup_responsible_id);
        dest.writeString(this.backup_responsible_name);
    }

    /**
     * Sets 25 of the 28 instance fields; relation, offset and effectList keep their defaults of
     * null, 0 and null.
     */
    public ScheduleTask(long task_id, String task_name, long parent_task_id, String task_path, int task_type, long project_id, long plan_start_time, long plan_end_time, int duration, long real_start_time, long real_end_time, long base_time, int progress_value, int status, Long responsible_id, String responsible_name, String responsible_department, String responsible_company, String predecessors, int user_privileges, long update_at, long delete_at, Integer plan_type, Long backup_responsible_id, String backup_responsible_name) {
        this.task_id = task_id;
        this.task_name = task_name;
        this.parent_task_id = parent_task_id;
        this.task_path = task_path;
        this.task_type = task_type;
        this.project_id = project_id;
        this.plan_start_time = plan_start_time;
        this.plan_end_time = plan_end_time;
        this.duration = duration;
        this.real_start_time = real_start_time;
        this.real_end_time = real_end_time;
        this.base_time = base_time;
        this.progress_value = progress_value;
        this.status = status;
        this.responsible_id = responsible_id;
        this.responsible_name = responsible_name;
        this.responsible_department = responsible_department;
        this.responsible_company = responsible_company;
        this.predecessors = predecessors;
        this.user_privileges = user_privileges;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.plan_type = plan_type;
        this.backup_responsible_id = backup_responsible_id;
        this.backup_responsible_name = backup_responsible_name;
    }

    /**
     * Mirrors writeToParcel field by field; a new field must be added to both at the same
     * position.
     */
    protected ScheduleTask(Parcel in) {
        this.task_id = in.readLong();
        this.task_name = in.readString();
        this.parent_task_id = in.readLong();
        this.task_path = in.readString();
        this.task_type = in.readInt();
        this.project_id = in.readLong();
        this.plan_start_time = in.readLong();
        this.plan_end_time = in.readLong();
        this.duration = in.readInt();
        this.real_start_time = in.readLong();
        this.real_end_time = in.readLong();
        this.base_time = in.readLong();
        this.progress_value = in.readInt();
        this.status = in.readInt();
        // readValue returns the boxed value or null as it was written; the cast matches the Long
        // that writeValue stored.
        this.responsible_id = (Long) in.readValue(Long.class.getClassLoader());
        this.responsible_name = in.readString();
        this.responsible_department = in.readString();
        this.responsible_company = in.readString();
        this.predecessors = in.readString();
        this.user_privileges = in.readInt();
        this.update_at = in.readLong();
        this.delete_at = in.readLong();
        this.relation = in.readString();
        this.offset = in.readInt();
        // Rebuilds the nested list through this class's CREATOR and yields null when a null list
        // was written.
        this.effectList = in.createTypedArrayList(ScheduleTask.CREATOR);
        this.plan_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.backup_responsible_id = (Long) in.readValue(Long.class.getClassLoader());
        this.backup_responsible_name = in.readString();
    }
}
