/*
 * Holds three int counters that the three-argument constructor fills at once and the setters
 * change one by one.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

/**
 * Task stock counters of the owner inspection module.
 */
public class OwnerTaskStock {
    private int available;
    private int surplus;
    private int used;
    public OwnerTaskStock(int available, int surplus, int used) {
        this.available = available;
        this.surplus = surplus;
        this.used = used;
    }

    /**
     * Leaves all three counters at zero; no setter checks a range or keeps available, surplus and
     * used in step with each other, so negatives pass through.
     */
    public OwnerTaskStock() {
    }

    public int getAvailable() {
        return available;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getUsed() {
        return used;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
