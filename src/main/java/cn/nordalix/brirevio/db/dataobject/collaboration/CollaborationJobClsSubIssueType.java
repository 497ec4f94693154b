/*
 * Gson-mapped entry that turns one combination of type, issue type and sub-type codes on or off;
 * CollaborationJobClsInfo keeps a list of these.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import com.google.gson.annotations.SerializedName;

/**
 * 巡检协作工作流-隐患类型
 */
public class CollaborationJobClsSubIssueType {

    private boolean enable;

    /**
     * Gson uses the key issue_typ here, and sub_typ and typ below, so the Java field names can
     * change but the annotation values must match the payload.
     */
    @SerializedName(value = "issue_typ")
    private int issue_type;

    @SerializedName(value = "sub_typ")
    private int sub_type;

    @SerializedName(value = "typ")
    private int type;

    public int getIssue_type() {
        return issue_type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIssue_type(int issue_type) {
        this.issue_type = issue_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
