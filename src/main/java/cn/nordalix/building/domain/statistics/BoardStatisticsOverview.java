/*
 * Holds the board figures of one task or team at one stat timestamp: a base issue count, a record
 * count and two float rates. Only statTimestamp has a setter; the other four fields have getters
 * only, so this class gives code no way to set them.
 */
package cn.nordalix.building.domain.statistics;

/**
 * Board overview figures of a task or team (timeTask / timeTeam of the h5_stat query).
 */
public class BoardStatisticsOverview {
    private long statTimestamp;
    private int baseIssueNum;
    private int recordNum;
    private float finishRate;
    private float timelyRate;

    public long getStatTimestamp() {
        return statTimestamp;
    }

    public void setStatTimestamp(long statTimestamp) {
        this.statTimestamp = statTimestamp;
    }

    public int getBaseIssueNum() {
        return baseIssueNum;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public float getFinishRate() {
        return finishRate;
    }

    public float getTimelyRate() {
        return timelyRate;
    }
}
