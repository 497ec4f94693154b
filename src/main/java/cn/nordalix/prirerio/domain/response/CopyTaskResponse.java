/*
 * Extends BaseBizResponse with everything returned for a copied task: the single task, its detail
 * and house, the checker list, and lists of issues, issue attachments, issue details and measure
 * items. It holds AddTaskResponse's four fields with the same single-or-list shapes and adds the
 * four issue and measure lists, so code that handles an added task's parts can take the same types
 * from here. Every field is null until set, and lists are kept by reference.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class CopyTaskResponse extends BaseBizResponse {
    private List<OwnerTaskChecker> checker;
    private PrireRioName house;
    /**
     * Holds the same three issue-record lists as AddIssueResponse, without its ignore_issue_uuid
     * list.
     */
    private List<OwnerIssue> issue;
    private List<OwnerIssueAttachment> issue_attachment;
    private List<OwnerIssueDetail> issue_detail;
    /**
     * The only field across these response types that holds OwnerMeasureItem records.
     */
    private List<OwnerMeasureItem> measure_item;
    private OwnerTask task;
    private OwnerTaskDetail task_detail;

    public List<OwnerTaskChecker> getChecker() {
        return checker;
    }

    public PrireRioName getHouse() {
        return house;
    }

    public List<OwnerIssue> getIssue() {
        return issue;
    }

    public List<OwnerIssueAttachment> getIssue_attachment() {
        return issue_attachment;
    }

    public List<OwnerIssueDetail> getIssue_detail() {
        return issue_detail;
    }

    public List<OwnerMeasureItem> getMeasure_item() {
        return measure_item;
    }

    public OwnerTask getTask() {
        return task;
    }

    public OwnerTaskDetail getTask_detail() {
        return task_detail;
    }

    public void setChecker(List<OwnerTaskChecker> checker) {
        this.checker = checker;
    }

    public void setHouse(PrireRioName house) {
        this.house = house;
    }

    public void setIssue(List<OwnerIssue> issue) {
        this.issue = issue;
    }

    public void setIssue_attachment(List<OwnerIssueAttachment> issue_attachment) {
        this.issue_attachment = issue_attachment;
    }

    public void setIssue_detail(List<OwnerIssueDetail> issue_detail) {
        this.issue_detail = issue_detail;
    }

    public void setMeasure_item(List<OwnerMeasureItem> measure_item) {
        this.measure_item = measure_item;
    }

    public void setTask(OwnerTask task) {
        this.task = task;
    }

    public void setTask_detail(OwnerTaskDetail task_detail) {
        this.task_detail = task_detail;
    }
}
