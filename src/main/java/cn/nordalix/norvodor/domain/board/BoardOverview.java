/*
 * Holds board statistics: a pass count, a report count, a once-pass rate and the timestamp of the
 * figures, with final accessors on a final class.
 */
package cn.nordalix.norvodor.domain.board;

public final class BoardOverview {
    private int passCnt;
    private int reportCnt;
    /**
     * Stored as given; nothing here derives it from passCnt and reportCnt or checks its range.
     */
    private float oncePassRate;
    private long statTimestamp;

    public final float getOncePassRate() {
        return this.oncePassRate;
    }

    public final int getPassCnt() {
        return this.passCnt;
    }

    public final int getReportCnt() {
        return this.reportCnt;
    }

    public final long getStatTimestamp() {
        return this.statTimestamp;
    }

    public final void setOncePassRate(float oncePassRate) {
        this.oncePassRate = oncePassRate;
    }

    public final void setPassCnt(int passCnt) {
        this.passCnt = passCnt;
    }

    public final void setReportCnt(int reportCnt) {
        this.reportCnt = reportCnt;
    }

    public final void setStatTimestamp(long statTimestamp) {
        this.statTimestamp = statTimestamp;
    }
}
