package cn.nordalix.measure.domain.statistics;

/**
 * Holds counts for one category within a project, squad and area. Issue counts form a grid of
 * three prefixes (intime, overdue, notset) by four suffixes (ToAssign, ToReform, ToCheck,
 * Checked), giving twelve int fields, each with its own getter and setter, and zone counts sit
 * beside them. No method sums or checks the counts, so any total across the grid must be computed
 * by the caller.
 */
public class StatisticsInfo {
    
    /**
     * areaId is a boxed Long and can be null, whereas every other numeric field here is a
     * primitive int that defaults to 0, so a count that was never set reads as 0 rather than as
     * absent.
     */
    private Long areaId;

    private String categoryKey;
    
    private String categoryName;

    /**
     * finishedZoneCount, issueZoneCount and totalZoneCount are stored independently; nothing here
     * keeps finished or issue zones at or below the total.
     */
    private int finishedZoneCount;

    private int intimeChecked;

    private int intimeToAssign;

    private int intimeToCheck;

    private int intimeToReform;

    /**
     * issueCount is a separate field, not derived from the twelve grid counts, so it can disagree
     * with their sum if the data that fills it does.
     */
    private int issueCount;

    private int issueZoneCount;

    private int notsetChecked;

    private int notsetToAssign;

    private int notsetToCheck;

    private int notsetToReform;

    /**
     * Example of the grid: with overdueToCheck 2 and intimeChecked 1 and the other ten grid fields
     * at 0, a caller adding the twelve fields gets 3.
     */
    private int overdueChecked;

    private int overdueToAssign;

    private int overdueToCheck;

    private int overdueToReform;

    private int projId;

    private int squadId;

    private int totalZoneCount;

    
    public Long getAreaId() {
        return areaId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getFinishedZoneCount() {
        return finishedZoneCount;
    }

    public int getIntimeChecked() {
        return intimeChecked;
    }

    public int getIntimeToAssign() {
        return intimeToAssign;
    }

    public int getIntimeToCheck() {
        return intimeToCheck;
    }

    public int getIntimeToReform() {
        return intimeToReform;
    }

    public int getIssueCount() {
        return issueCount;
    }

    public int getIssueZoneCount() {
        return issueZoneCount;
    }

    public int getNotsetChecked() {
        return notsetChecked;
    }

    public int getNotsetToAssign() {
        return notsetToAssign;
    }

    public int getNotsetToCheck() {
        return notsetToCheck;
    }

    public int getNotsetToReform() {
        return notsetToReform;
    }

    public int getOverdueChecked() {
        return overdueChecked;
    }

    public int getOverdueToAssign() {
        return overdueToAssign;
    }

    public int getOverdueToCheck() {
        return overdueToCheck;
    }

    public int getOverdueToReform() {
        return overdueToReform;
    }

    public int getProjId() {
        return projId;
    }

    public int getSquadId() {
        return squadId;
    }

    public int getTotalZoneCount() {
        return totalZoneCount;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setFinishedZoneCount(int finishedZoneCount) {
        this.finishedZoneCount = finishedZoneCount;
    }

    public void setIntimeChecked(int intimeChecked) {
        this.intimeChecked = intimeChecked;
    }

    public void setIntimeToAssign(int intimeToAssign) {
        this.intimeToAssign = intimeToAssign;
    }

    public void setIntimeToCheck(int intimeToCheck) {
        this.intimeToCheck = intimeToCheck;
    }

    public void setIntimeToReform(int intimeToReform) {
        this.intimeToReform = intimeToReform;
    }

    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setIssueZoneCount(int issueZoneCount) {
        this.issueZoneCount = issueZoneCount;
    }

    public void setNotsetChecked(int notsetChecked) {
        this.notsetChecked = notsetChecked;
    }

    public void setNotsetToAssign(int notsetToAssign) {
        this.notsetToAssign = notsetToAssign;
    }

    public void setNotsetToCheck(int notsetToCheck) {
        this.notsetToCheck = notsetToCheck;
    }

    public void setNotsetToReform(int notsetToReform) {
        this.notsetToReform = notsetToReform;
    }

    public void setOverdueChecked(int overdueChecked) {
        this.overdueChecked = overdueChecked;
    }

    public void setOverdueToAssign(int overdueToAssign) {
        this.overdueToAssign = overdueToAssign;
    }

    public void setOverdueToCheck(int overdueToCheck) {
        this.overdueToCheck = overdueToCheck;
    }

    public void setOverdueToReform(int overdueToReform) {
        this.overdueToReform = overdueToReform;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public void setSquadId(int squadId) {
        this.squadId = squadId;
    }

    public void setTotalZoneCount(int totalZoneCount) {
        this.totalZoneCount = totalZoneCount;
    }
    
}
