/*
 * Wraps one progress form entry as three independent fields: a hasData flag, a ProgressRecord and
 * a title. Each one-argument constructor sets only its own field and leaves the others null.
 */
package cn.nordalix.building.domain.biz.progresssummary;

public class ProgressFormData {

    private Boolean hasData;

    private ProgressRecord record;

    private String title;

    /**
     * The no-argument constructor leaves all three fields null, including the Boolean hasData.
     */
    public ProgressFormData() {
    }

    public Boolean getHasData() {
        return hasData;
    }

    public ProgressRecord getRecord() {
        return record;
    }

    public String getTitle() {
        return title;
    }

    public void setHasData(Boolean hasData) {
        this.hasData = hasData;
    }

    public void setRecord(ProgressRecord record) {
        this.record = record;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Because hasData is a Boolean rather than a boolean, records and titles built with the other
     * constructors report null here, not false.
     */
    public ProgressFormData(Boolean hasData) {
        this.hasData = hasData;
    }

    public ProgressFormData(ProgressRecord record) {
        this.record = record;
    }

    public ProgressFormData(String title) {
        this.title = title;
    }
}
