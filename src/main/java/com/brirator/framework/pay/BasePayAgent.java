package com.brirator.framework.pay;

import android.app.Activity;

import com.brirator.framework.LySdk;
import com.brirator.framework.base.BaseAgent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * A pay plug-in: LySdk hands it the requests of its pay type, and it answers each through
 * onPayFinish.
 */
public abstract class BasePayAgent extends BaseAgent {

    protected FeeConfig mFeeConfig = null;

    public abstract String getPayType();

    public abstract int getPayAttribute();

    protected abstract String getFeeConfigFileName();

    protected abstract void pay(Activity activity, PayRequest request);

    public void doPay(Activity activity, PayRequest request) {
        pay(activity, request);
    }

    /**
     * Reads the assets file that getFeeConfigFileName names into mFeeConfig. False when it is
     * missing or unreadable.
     */
    protected boolean initFeeConfig() {
        try (Reader reader = new InputStreamReader(LySdk.getInstance().getApplication().getAssets()
                .open(getFeeConfigFileName()), StandardCharsets.UTF_8)) {
            mFeeConfig = new Gson().fromJson(reader, FeeConfig.class);
        } catch (IOException | JsonParseException e) {
            mFeeConfig = null;
        }
        return mFeeConfig != null;
    }

    protected PayResponse genPayResponse(PayRequest request) {
        return new PayResponse(request);
    }

    protected void onPayFinish(PayRequest request, PayResponse response) {
        LySdk.getInstance().onPayFinish(response);
    }
}
