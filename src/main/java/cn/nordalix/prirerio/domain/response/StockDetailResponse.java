/*
 * Carries the reply to getStockDetail in PrireRioApi as three int counts: available, surplus and
 * used.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class StockDetailResponse extends BaseBizResponse {

    /**
     * Each count reads 0 until set, and no setter checks that the three counts add up or stay
     * non-negative.
     */
    private int available;
    private int surplus;
    private int used;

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
