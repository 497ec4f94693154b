/*
 * Mutable record of one changed field in an issue log entry: its key and name, old and new content
 * as strings, a nullable Boolean custom-field marker and a primitive change flag.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

public class IssueLogExtraInfo {

    private Boolean custom_field;

    private String key;

    private String name;

    private String new_content;

    private String old_content;

    /**
     * The change flag is set on its own; this class never compares old_content with new_content,
     * so the flag and the two strings can disagree.
     */
    private boolean change;

    public Boolean getCustom_field() {
        return custom_field;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getNew_content() {
        return new_content;
    }

    public String getOld_content() {
        return old_content;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public void setCustom_field(Boolean custom_field) {
        this.custom_field = custom_field;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_content(String new_content) {
        this.new_content = new_content;
    }

    public void setOld_content(String old_content) {
        this.old_content = old_content;
    }
}
