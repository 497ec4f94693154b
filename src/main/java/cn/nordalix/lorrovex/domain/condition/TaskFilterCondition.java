/*
 * Task filter that can be written to and rebuilt from an Android Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel must keep one field order: long, string, int, string, string,
 * list. isConditionDefault compares the fields with the current session user, and the two reset
 * methods clear some or all filters.
 */
package cn.nordalix.lorrovex.domain.condition;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.db.QueryUtils;

import app.base2.DefaultValues;

import app.name.UserSession;

/**
 * Task filter that can travel in a Parcel. project_id starts at DefaultValues.LONG_INVALID_NUMBER, not 0.
 * The other fields start null or 0.
 */
public class TaskFilterCondition implements Parcelable {
    private long project_id = DefaultValues.LONG_INVALID_NUMBER;
    private String desc;
    private int status;
    private String check_date;
    /**
     * Ids joined into one string; isConditionDefault compares it with QueryUtils.joinLongIds
     * output, so it must be built the same way to match.
     */
    private String checker_ids;
    /**
     * Null and empty both mean no task filter in isConditionDefault; after a Parcel read it is
     * never null.
     */
    private List<Long> task_ids;

    public TaskFilterCondition() {
    }

    public String getCheck_date() {
        return check_date;
    }

    public String getChecker_ids() {
        return checker_ids;
    }

    public String getDesc() {
        return desc;
    }

    public long getProject_id() {
        return project_id;
    }

    public int getStatus() {
        return status;
    }

    public List<Long> getTask_ids() {
        return task_ids;
    }

    // Default means no filter is set except the current user as the only checker.
    public boolean isConditionDefault() {
        // Joins a one-element list so the string has the same form as a stored checker_ids value
        // holding only this user.
        long currentUserId = UserSession.getInstance().getUserId();
        List<Long> userIds = new ArrayList<>();
        userIds.add(currentUserId);
        String currentUserIdStr = QueryUtils.joinLongIds(userIds);

        // desc and check_date may be null or "", status must be 0, and checker_ids must equal the
        // joined string exactly, so a null checker_ids makes this false.
        return TextUtils.isEmpty(this.desc) && this.status == 0
                && TextUtils.isEmpty(this.check_date)
                && currentUserIdStr.equals(this.checker_ids) && ListUtil.isEmpty(this.task_ids);
    }

    public void readFromParcel(Parcel in) {
        project_id = in.readLong();
        desc = in.readString();
        status = in.readInt();
        check_date = in.readString();
        checker_ids = in.readString();
        // readList appends into an existing list, so a fresh one replaces any list held before.
        task_ids = new ArrayList<>();
        in.readList(this.task_ids, Long.class.getClassLoader());
    }

    /**
     * Keeps project_id, so a reset filter still targets the same project; checker_ids becomes "",
     * not the current user's id.
     */
    public void resetCondition() {
        this.desc = "";
        this.status = 0;
        this.check_date = "";
        this.checker_ids = "";
        this.task_ids = null;
    }

    public void resetPosterCondition() {
        this.check_date = "";
        this.checker_ids = "";
        this.task_ids = null;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public void setChecker_ids(String checker_ids) {
        this.checker_ids = checker_ids;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_ids(List<Long> task_ids) {
        this.task_ids = task_ids;
    }

    public static final Parcelable.Creator<TaskFilterCondition> CREATOR = new Parcelable.Creator<TaskFilterCondition>() {
        @Override
        public TaskFilterCondition createFromParcel(Parcel source) {
            return new TaskFilterCondition(source);
        }

        @Override
        public TaskFilterCondition[] newArray(int size) {
            return new TaskFilterCondition[size];
        }
    };

    /**
     * Same reads as readFromParcel; changing one without the other, or without writeToParcel,
     * breaks round trips.
     */
    protected TaskFilterCondition(Parcel in) {
        project_id = in.readLong();
        desc = in.readString();
        status = in.readInt();
        check_date = in.readString();
        checker_ids = in.readString();
        task_ids = new ArrayList<>();
        in.readList(this.task_ids, Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor and readFromParcel.
        dest.writeLong(this.project_id);
        dest.writeString(this.desc);
        dest.writeInt(this.status);
        dest.writeString(this.check_date);
        dest.writeString(this.checker_ids);
        dest.writeList(this.task_ids);
    }
}
