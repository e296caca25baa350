package com.brirator.framework.pay;

/**
 * The answer to a PayRequest, handed to the game's listener.
 */
public class PayResponse {
    public static final int PAYRESULT_SUCCESS               = 0;
    public static final int PAYRESULT_FAIL                  = 1;
    public static final int PAYRESULT_FAIL_INITING          = 2;
    public static final int PAYRESULT_FAIL_PAYCODEERROR     = 3;

    private String  mPayType;
    private String  mPayId;
    private int     mPayResult  = PAYRESULT_FAIL;
    private String  mPayCode    = null;
    private String  mPayDesc    = null;

    public PayResponse(PayRequest request) {
        mPayType = request.getPayType();
        mPayId = request.getPayId();
    }

    public void setPayResultFail() {
        mPayResult = PAYRESULT_FAIL;
    }

    /**
     * The agent was not inited yet: it has started init, and the game may retry.
     */
    public void setPayResultFail_Initing() {
        mPayResult = PAYRESULT_FAIL_INITING;
    }

    /**
     * The pay id names no item with a code.
     */
    public void setPayResultFail_PayCodeError() {
        mPayResult = PAYRESULT_FAIL_PAYCODEERROR;
    }

    public void setPayCode(String payCode) {
        mPayCode = payCode;
    }

    public void setPayDesc(String payDesc) {
        mPayDesc = payDesc;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPayId() {
        return mPayId;
    }

    public int getPayResult() {
        return mPayResult;
    }

    public String getPayCode() {
        return mPayCode;
    }

    public String getPayDesc() {
        return mPayDesc;
    }
}
