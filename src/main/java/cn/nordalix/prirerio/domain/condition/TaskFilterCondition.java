/*
 * Holds task-list filter state (description, status, check date, checker id string, task id list
 * and project id) and passes it between Android components as a Parcelable. isConditionDefault
 * compares this state against the session user's own id string. The two reset methods clear
 * different sets of fields. writeToParcel and both readers use the same field order, so any new
 * field must go into all three at the same position.
 */
package cn.nordalix.prirerio.domain.condition;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.nordalix.util.common.ListUtil;

import java.util.ArrayList;
import java.util.List;

import app.db.QueryUtils;

import app.base2.DefaultValues;

import app.name.UserSession;

public class TaskFilterCondition implements Parcelable {
    private String check_date;
    private String checker_ids;
    private String desc;
    private int status;
    private List<Long> task_ids;
    /**
     * Starts at the DefaultValues.invalidLong marker rather than 0, and neither reset method
     * changes it.
     */
    private long project_id = DefaultValues.invalidLong;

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


    /**
     * True only when desc and check_date are empty, status is 0, ListUtil reports task_ids empty,
     * and checker_ids equals the string QueryUtils.joinLongIds builds from a one-element list
     * holding the session user id. project_id plays no part. A null checker_ids never matches,
     * because equals is called on the built string.
     */
    public boolean isConditionDefault() {
        long current_id = UserSession.getInstance().getUserId();
        List<Long> current_id_list = new ArrayList<Long>();
        current_id_list.add(current_id);
        String check_ids = QueryUtils.joinLongIds(current_id_list);
        return TextUtils.isEmpty(desc) &&
                status == 0 &&
                TextUtils.isEmpty(check_date) &&
                check_ids.equals(checker_ids) &&
                ListUtil.isEmpty(task_ids);
    }

    /**
     * Refills an existing instance in the same read order as the Parcel constructor; task_ids is
     * replaced by a fresh ArrayList, so it is not null afterwards.
     */
    public void readFromParcel(Parcel in) {
        project_id = in.readLong();
        desc = in.readString();
        status = in.readInt();
        check_date = in.readString();
        checker_ids = in.readString();
        task_ids = new ArrayList<Long>();
        in.readList(task_ids, Long.class.getClassLoader());
    }

    /**
     * Clears every filter field except project_id; strings become "" rather than null, and
     * task_ids becomes null.
     */
    public void resetCondition() {

        desc = "";
        status = 0;
        check_date = "";
        checker_ids = "";
        task_ids = null;
    }

    /**
     * Clears only the check date, checker ids and task ids, and keeps desc, status and project_id.
     */
    public void resetPosterCondition() {
        check_date = "";
        checker_ids = "";
        task_ids = null;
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

    //=================== Parcelable config =====================================================
    public static final Parcelable.Creator<TaskFilterCondition> CREATOR = new Parcelable.Creator<TaskFilterCondition>() {
        @Override
        public TaskFilterCondition createFromParcel(Parcel in) {
            // Android looks up this public static CREATOR field to rebuild instances;
            // createFromParcel delegates to the protected Parcel constructor.
            return new TaskFilterCondition(in);
        }

        @Override
        public TaskFilterCondition[] newArray(int size) {
            return new TaskFilterCondition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(project_id);
        dest.writeString(desc);
        dest.writeInt(status);
        dest.writeString(check_date);
        dest.writeString(checker_ids);
        dest.writeList(task_ids);
    }

    protected TaskFilterCondition(Parcel in) {
        project_id = in.readLong();
        desc = in.readString();
        status = in.readInt();
        check_date = in.readString();
        checker_ids = in.readString();
        task_ids = new ArrayList<Long>();
        in.readList(task_ids, Long.class.getClassLoader());
    }
}
