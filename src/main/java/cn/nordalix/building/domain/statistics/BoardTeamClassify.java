package cn.nordalix.building.domain.statistics;

/**
 * Issue count of one check-item class on the team board (ciTeam of the h5_stat query).
 */
public class BoardTeamClassify {
    private long statTimestamp;
    private String key;
    private String fatherKey;
    private String name;
    private String path;
    private boolean isParent;
    private int cnt;

    public long getStatTimestamp() {
        return statTimestamp;
    }

    public void setStatTimestamp(long statTimestamp) {
        this.statTimestamp = statTimestamp;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getCnt() {
        return cnt;
    }
}
