/*
 * Mutable holder for one board statistics snapshot: an int count, finish and ok rates stored as
 * floats, and a long stat timestamp, read and written through final accessors.
 */
package cn.nordalix.measure.domain.board;

public final class BoardOverview {
    /**
     * Primitive fields start at zero, so a snapshot that is never filled in reads as a zero count,
     * zero rates and a zero timestamp.
     */
    private int cnt;
    private float finishRate;
    private float okRate;
    private long statTimestamp;

    public final int getCnt() {
        return cnt;
    }

    public final float getFinishRate() {
        return finishRate;
    }

    public final float getOkRate() {
        return okRate;
    }

    public final long getStatTimestamp() {
        return statTimestamp;
    }

    public final void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public final void setFinishRate(float finishRate) {
        this.finishRate = finishRate;
    }

    public final void setOkRate(float okRate) {
        this.okRate = okRate;
    }

    public final void setStatTimestamp(long statTimestamp) {
        this.statTimestamp = statTimestamp;
    }
}
