package cn.nordalix.building.domain.statistics;

/**
 * Issue count of one status on the project board (statusTask of the h5_stat query).
 */
public class BoardClassifyDistribute {
    private long statTimestamp;
    private int status;
    private int issueNum;

    public long getStatTimestamp() {
        return statTimestamp;
    }

    public void setStatTimestamp(long statTimestamp) {
        this.statTimestamp = statTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public int getIssueNum() {
        return issueNum;
    }
}
