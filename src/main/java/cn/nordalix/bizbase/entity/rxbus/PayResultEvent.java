/*
 * Immutable pair of a pay type and a result code, both fixed at construction.
 */
package cn.nordalix.bizbase.entity.rxbus;

public final class PayResultEvent {
    private final int payType;
    private final int resultCode;

    public PayResultEvent(int payType, int resultCode) {
        this.payType = payType;
        this.resultCode = resultCode;
    }

    public final int getPayType() {
        return this.payType;
    }

    public final int getResultCode() {
        return this.resultCode;
    }
}
