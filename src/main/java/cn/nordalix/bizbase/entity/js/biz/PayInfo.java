/*
 * Serializable set of payment parameters with a pay type. Every string starts as empty text and
 * payType starts as 0. No setters exist, so the getters return these defaults unless the fields
 * are written by other means.
 */
package cn.nordalix.bizbase.entity.js.biz;

import java.io.Serializable;

public final class PayInfo implements Serializable {
    private int payType;
    private final String partnerId;
    private final String prepayId;
    private final String mPackage;
    private final String nonceStr;
    private final String timestamp;
    private final String sign;

    /**
     * Empty strings rather than null let callers read every getter without a null check.
     */
    public PayInfo() {
        partnerId = "";
        prepayId = "";
        mPackage = "";
        nonceStr = "";
        timestamp = "";
        sign = "";
    }

    public final String getMPackage() {
        return this.mPackage;
    }

    public final String getNonceStr() {
        return this.nonceStr;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final int getPayType() {
        return this.payType;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }

    public final String getSign() {
        return this.sign;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }
}
