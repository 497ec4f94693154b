/*
 * Holds a list of field keys and two integer type codes, with no logic of its own; the setter
 * keeps the given list reference, and codes that are never set read 0.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.List;

public class CollaborationFieldLink {
    private List<String> field_keys;
    private int issue_field_typ;
    private int log_typ;

    public List<String> getField_keys() {
        return field_keys;
    }

    public int getIssue_field_typ() {
        return issue_field_typ;
    }

    public int getLog_typ() {
        return log_typ;
    }

    public void setField_keys(List<String> field_keys) {
        this.field_keys = field_keys;
    }

    public void setIssue_field_typ(int issue_field_typ) {
        this.issue_field_typ = issue_field_typ;
    }

    public void setLog_typ(int log_typ) {
        this.log_typ = log_typ;
    }
}
