/*
 * Carries the content of one elevation form entry as one of four alternatives: a title, a house,
 * an issue or an empty issue. Each one-argument constructor fills only its own field and leaves
 * the other three null, so a caller tells the kinds apart by which getter returns non-null.
 * Setters can fill further fields later.
 */
package cn.nordalix.collaboration.entity.elevation;

public class ElevationFormData {
    private String title;
    private ElevationHouse house;
    private ElevationIssue issue;
    private ElevationEmptyIssue emptyIssue;

    public ElevationFormData() {
    }

    public ElevationFormData(ElevationHouse house) {
        this.house = house;
    }

    public ElevationFormData(ElevationIssue issue) {
        this.issue = issue;
    }

    public ElevationFormData(ElevationEmptyIssue emptyIssue) {
        this.emptyIssue = emptyIssue;
    }

    public ElevationFormData(String title) {
        this.title = title;
    }

    public ElevationEmptyIssue getEmptyIssue() {
        return emptyIssue;
    }

    public ElevationHouse getHouse() {
        return house;
    }

    public ElevationIssue getIssue() {
        return issue;
    }

    public String getTitle() {
        return title;
    }

    public void setEmptyIssue(ElevationEmptyIssue emptyIssue) {
        this.emptyIssue = emptyIssue;
    }

    public void setHouse(ElevationHouse house) {
        this.house = house;
    }

    public void setIssue(ElevationIssue issue) {
        this.issue = issue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
