/*
 * Whole-project quality figures: four task counts by construction stage, the task one-pass rate
 * and three issue figures. All are held as plain fields, read and written through getters and
 * setters.
 */
package cn.nordalix.norvodor.domain.statistics;

/**
 * 按项目质量统计
 */
public class QualityProjectStat {
    // 未施工任务数
    private int taskUnconstructCount;

    // 施工中任务数
    private int taskConstructingCount;

    // 已施工任务数
    private int taskConstructedCount;

    // 已验收任务数
    private int taskCheckedCount;

    // 任务验收一次通过率
    private double taskOnePassRate;

    // 问题数
    private int issueCount;

    // 问题整改率
    private double issueRepairedRate;

    // 问题按时整改率
    private double issueRepairedOntimeRate;

    public int getIssueCount() {
        return issueCount;
    }

    public double getIssueRepairedOntimeRate() {
        return issueRepairedOntimeRate;
    }

    public double getIssueRepairedRate() {
        return issueRepairedRate;
    }

    /**
     * The four stage counts are independent ints that start at 0, and no total across them is
     * kept.
     */
    public int getTaskCheckedCount() {
        return taskCheckedCount;
    }

    public int getTaskConstructedCount() {
        return taskConstructedCount;
    }

    public int getTaskConstructingCount() {
        return taskConstructingCount;
    }

    /**
     * Returned as stored; this class never derives it from the task counts, so it stays 0.0 until
     * set.
     */
    public double getTaskOnePassRate() {
        return taskOnePassRate;
    }

    public int getTaskUnconstructCount() {
        return taskUnconstructCount;
    }

    /**
     * The issue count and the two issue rates are set separately, so nothing keeps them consistent
     * with each other.
     */
    public void setIssueCount(int issueCount) {
        this.issueCount = issueCount;
    }

    public void setIssueRepairedOntimeRate(double issueRepairedOntimeRate) {
        this.issueRepairedOntimeRate = issueRepairedOntimeRate;
    }

    public void setIssueRepairedRate(double issueRepairedRate) {
        this.issueRepairedRate = issueRepairedRate;
    }

    public void setTaskCheckedCount(int taskCheckedCount) {
        this.taskCheckedCount = taskCheckedCount;
    }

    public void setTaskConstructedCount(int taskConstructedCount) {
        this.taskConstructedCount = taskConstructedCount;
    }

    public void setTaskConstructingCount(int taskConstructingCount) {
        this.taskConstructingCount = taskConstructingCount;
    }

    public void setTaskOnePassRate(double taskOnePassRate) {
        this.taskOnePassRate = taskOnePassRate;
    }

    public void setTaskUnconstructCount(int taskUnconstructCount) {
        this.taskUnconstructCount = taskUnconstructCount;
    }
}
