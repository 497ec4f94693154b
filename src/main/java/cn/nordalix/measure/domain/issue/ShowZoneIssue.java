/*
 * Groups one MeasureZone with its MeasureIssue list, a first repair time, a session string, a
 * last-updated stamp and three permission flags for the current user. Every member is a plain
 * accessor, and each setter stores the given reference as is, so the issue list is shared with the
 * caller and not copied.
 */
package cn.nordalix.measure.domain.issue;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;

import java.util.List;

public class ShowZoneIssue {

    private MeasureZone zone;

    private List<MeasureIssue> issueList;

    /**
     * Boxed Long, so it stays null until set, whereas the primitive lastUpdated below reads 0
     * instead.
     */
    private Long firstRepairTime;

    private String session;

    private long lastUpdated;

    /**
     * All three flags default to false, so each permission is denied until its setter is called.
     */
    private boolean isCanAppoint; // 当前用户是否可以指定整改人

    private boolean isCanAudit; // 当前用户是否可以审核

    private boolean isCanRepair; // 当前用户是否可以填写整改详情

    public Long getFirstRepairTime() {
        return firstRepairTime;
    }

    /**
     * The getter reuses the field name, while the matching setter drops the is prefix.
     */
    public boolean isCanAppoint() {
        return isCanAppoint;
    }

    public boolean isCanAudit() {
        return isCanAudit;
    }

    public boolean isCanRepair() {
        return isCanRepair;
    }

    public void setCanAppoint(boolean canAppoint) {
        isCanAppoint = canAppoint;
    }

    public void setCanAudit(boolean canAudit) {
        isCanAudit = canAudit;
    }

    public void setCanRepair(boolean canRepair) {
        isCanRepair = canRepair;
    }

    public void setFirstRepairTime(Long firstRepairTime) {
        this.firstRepairTime = firstRepairTime;
    }

    public List<MeasureIssue> getIssueList() {
        return issueList;
    }

    public void setIssueList(List<MeasureIssue> issueList) {
        this.issueList = issueList;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public MeasureZone getZone() {
        return zone;
    }

    public void setZone(MeasureZone zone) {
        this.zone = zone;
    }

}
