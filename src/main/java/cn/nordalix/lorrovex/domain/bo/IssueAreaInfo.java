/*
 * Plain data holder pairing an area class id with an issue count; the no-argument constructor
 * leaves both at 0, while setters or the two-argument constructor fill them.
 */
package cn.nordalix.lorrovex.domain.bo;

public class IssueAreaInfo {
    private long area_class_id;
    private int issue_number;

    public IssueAreaInfo() {
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public int getIssue_number() {
        return issue_number;
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setIssue_number(int issue_number) {
        this.issue_number = issue_number;
    }

    public IssueAreaInfo(long area_class_id, int issue_number) {
        this.area_class_id = area_class_id;
        this.issue_number = issue_number;
    }
}
