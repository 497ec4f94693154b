/*
 * Quality figures for one section, keyed by an int id and a name, holding a one-pass rate, an
 * issue count and two issue rates as plain mutable fields.
 */
package cn.nordalix.norvodor.domain.statistics;

/**
 * 按标段质量统计
 */
public class QualitySectionStat {
    private String sectionName;

    private int sectionId;

    // 一次通过率
    private float onePassRate;

    // 问题数
    private int issueCount;

    // 问题按时整改率
    private float ontimeRate;

    // 问题整改率
    private float repairedRate;

    public String getSectionName() {
        return sectionName;
    }
    public int getSectionId() {
        return sectionId;
    }
    /**
     * The rates here are float, while the project and category classes hold theirs as double, so
     * values moved between them are narrowed or widened.
     */
    public float getOnePassRate() {
        return onePassRate;
    }
    public int getIssueCount() {
        return issueCount;
    }
    public float getOntimeRate() {
        return ontimeRate;
    }
    public float getRepairedRate() {
        return repairedRate;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    /**
     * Not checked for uniqueness or range.
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
    public void setOnePassRate(float onePassRate) {
        this.onePassRate = onePassRate;
    }
    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }
    public void setOntimeRate(float ontimeRate) {
        this.ontimeRate = ontimeRate;
    }
    public void setRepairedRate(float repairedRate) {
        this.repairedRate = repairedRate;
    }
}
