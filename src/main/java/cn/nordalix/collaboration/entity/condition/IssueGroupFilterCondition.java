/*
 * Carries the scope of an issue-group filter, made up of a job class id, a project id and a sort
 * order, as a Parcelable. writeToParcel writes two longs and then an int. Both the Parcel
 * constructor and readFromParcel read them back in that order, so all three must change together.
 */
package cn.nordalix.collaboration.entity.condition;

import android.os.Parcel;
import android.os.Parcelable;

import app.base2.DefaultValues;

public class IssueGroupFilterCondition implements Parcelable {

    private long job_cls_id = DefaultValues.invalidLong;
    private long project_id = DefaultValues.invalidLong;
    /**
     * The sort order defaults to 1, while the ids start at the shared invalid marker until they
     * are set.
     */
    private int order = 1;

    public IssueGroupFilterCondition() {
    }

    public long getJob_cls_id() {
        return job_cls_id;
    }

    public int getOrder() {
        return order;
    }

    public long getProject_id() {
        return project_id;
    }

    /**
     * Overwrites all three fields of this instance in place from a parcel produced by
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        job_cls_id = in.readLong();
        project_id = in.readLong();
        order = in.readInt();
    }

    public void setJob_cls_id(long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    /**
     * Lets the framework rebuild instances through the Parcel constructor.
     */
    public static final Creator<IssueGroupFilterCondition> CREATOR = new Creator<IssueGroupFilterCondition>() {
        @Override
        public IssueGroupFilterCondition createFromParcel(Parcel in) {
            return new IssueGroupFilterCondition(in);
        }

        @Override
        public IssueGroupFilterCondition[] newArray(int size) {
            return new IssueGroupFilterCondition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(job_cls_id);
        dest.writeLong(project_id);
        dest.writeInt(order);
    }

    protected IssueGroupFilterCondition(Parcel in) {
        job_cls_id = in.readLong();
        project_id = in.readLong();
        order = in.readInt();
    }
}
