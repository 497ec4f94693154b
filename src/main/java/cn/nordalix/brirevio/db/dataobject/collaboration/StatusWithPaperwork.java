/*
 * Mutable pair of an int status and a paperwork string, with plain accessors and defaults of 0 and
 * null.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

public class StatusWithPaperwork {
    private int status;
    private String paperwork;

    public String getPaperwork() {
        return paperwork;
    }

    public int getStatus() {
        return status;
    }

    public void setPaperwork(String paperwork) {
        this.paperwork = paperwork;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
