/*
 * Payment agent for the "wx" pay type, with pay attribute 0 and fee items from FeeConfig_wx.json.
 * init has no preconditions and marks the agent as initialized on its first call. If pay runs
 * before that, it starts init and reports an "initializing" failure through onPayFinish.
 */
package com.brirator.plugins.pay;

import android.app.Activity;

import com.brirator.framework.pay.BasePayAgent;
import com.brirator.framework.pay.PayRequest;
import com.brirator.framework.pay.PayResponse;

public class WeChatPayAgent extends BasePayAgent {

    private static final String TAG = "WeChatPayAgent";

    public static final String PAYTYPE          = "wx";
    public static final int PAYATTR            = 0;
    public static final String PAYFILE          = "FeeConfig_wx.json";

    public WeChatPayAgent() {
    }

    @Override
    public boolean init(final Activity activity) {
        // Repeated calls return true without calling onInitFinish again.
        if (isInited()) {
            return true;
        }

        onInitFinish();

        return true;
    }



    @Override
    protected void pay(final Activity activity, PayRequest request) {
        PayResponse response = genPayResponse(request);
        // The first pay call on an uninitialized agent always ends in the "initializing" failure,
        // even though init succeeds during that same call.
        if (isInited() == false) {
            init(activity);
            response.setPayResultFail_Initing();
            onPayFinish(request, response);
            return;
        }


    }

    @Override
    protected String getFeeConfigFileName() {
        return PAYFILE;
    }
    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }
    @Override
    public String getPayType() {
        return PAYTYPE;
    }


}
