/*
 * Holds three int counts named available, surplus and used as a plain mutable record.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

public class NodeTaskStock {
    private int available;
    private int surplus;
    private int used;
    /**
     * No relation among the three counts is enforced, so used may exceed available or go negative
     * without error.
     */
    public NodeTaskStock(int available, int surplus, int used) {
        this.available = available;
        this.surplus = surplus;
        this.used = used;
    }

    public NodeTaskStock() {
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
