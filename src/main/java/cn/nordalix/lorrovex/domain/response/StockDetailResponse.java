/*
 * Reports three int counts, available, surplus and used, on top of BaseBizResponse.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class StockDetailResponse extends BaseBizResponse {
    /**
     * Each setter stores its value as is, with no check that the counts are non-negative or agree
     * with each other, and unset counts read as 0.
     */
    private int available;
    private int surplus;
    private int used;

    public int getAvailable() {
        return this.available;
    }

    public int getSurplus() {
        return this.surplus;
    }

    public int getUsed() {
        return this.used;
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
