/*
 * Records the text-match result for one issue in one module: the text and the check item key
 * chosen after processing. It is a plain holder with no logic.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class IssueTextMatchInfo {
    private String issue_uuid;
    private String module_key;
    private String submitted_check_item_key;//处理后匹配的 检查项Key,对应 check_item表的 key字段
    private String text;

    /**
     * All four parameters are Strings and are taken in field order. A swapped pair compiles
     * without warning.
     */
    public IssueTextMatchInfo(String issue_uuid, String module_key, String submitted_check_item_key, String text) {
        this.issue_uuid = issue_uuid;
        this.module_key = module_key;
        this.submitted_check_item_key = submitted_check_item_key;
        this.text = text;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getSubmitted_check_item_key() {
        return submitted_check_item_key;
    }

    public String getText() {
        return text;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public void setSubmitted_check_item_key(String submitted_check_item_key) {
        this.submitted_check_item_key = submitted_check_item_key;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Leaves all four fields null.
     */
    public IssueTextMatchInfo() {

    }
}
