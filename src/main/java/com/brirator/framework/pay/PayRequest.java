package com.brirator.framework.pay;

/**
 * What the game asks to buy: the pay agent's type ("vivo", "wx") and the pay id of a FeeConfig
 * item.
 */
public class PayRequest {
    private String mPayType;
    private String mPayId;

    public PayRequest(String payType, String payId) {
        mPayType = payType;
        mPayId = payId;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPayId() {
        return mPayId;
    }
}
