/*
 * Payment agent for the "vivo" pay type, with fee items loaded from FeeConfig_Vivo.json. init
 * succeeds only after the Vivo SDK has been started by VivoMarketAgent and the fee configuration
 * has loaded. pay looks up the fee item for the request's pay id and copies its code and
 * description into the response. It then reports the response through onPayFinish with the result
 * set by setPayResultFail, and registers a WeChat pay handler with WeChatApi. genOrderNum and
 * getPrice format an order number and a price string.
 */
package com.brirator.plugins.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.brirator.framework.pay.BasePayAgent;
import com.brirator.framework.pay.FeeConfig;
import com.brirator.framework.pay.PayRequest;
import com.brirator.framework.pay.PayResponse;
import com.brirator.plugins.market.VivoMarketAgent;
import com.brirator.third.wechat.WeChatApi;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class VivoPayAgent extends BasePayAgent {

    private static final String TAG = "VivoPayAgent";

    public static final String PAYTYPE          = "vivo";
    public static final int PAYATTR            = 2;
    public static final String PAYFILE          = "FeeConfig_Vivo.json";

    private static boolean m_isSdkInited = false;

    public VivoPayAgent() {
    }
    @Override
    public boolean init(final Activity activity) {
        if (isInited()) {
            return true;
        }

        // Depends on VivoMarketAgent.applicationOnCreate having run first. Until it has, init
        // returns false and stays uninitialized.
        if (VivoMarketAgent.isSdkInited() == false) {
            return false;
        }

        if (initFeeConfig() == false) {
            return false;
        }

        onInitFinish();

        return true;
    }

    /**
     * Builds a 21-character string: the 14-digit timestamp, then the last 3 digits of the
     * millisecond clock, then 4 characters from a random number.
     */
    private String genOrderNum() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTime = System.currentTimeMillis();
        String ml = String.valueOf(currentTime);
        String dateTime = format.format(new Date(currentTime));
        dateTime += ml.substring(ml.length() - 3, ml.length());

        // Masking with 0xFFFFFFFFL turns the signed int into an unsigned value from 0 to
        // 4294967295.
        long randNum = new Random().nextInt() & 0xFFFFFFFFL;
        // %04d pads to at least 4 digits and substring keeps the first 4. For example, 7 gives
        // "0007" and 3000000000 gives "3000".
        String rand = String.format("%04d", randNum);
        rand = rand.substring(0, 4);

        dateTime += rand;

        return dateTime;
    }
    @Override
    protected void pay(final Activity activity, PayRequest request) {
        PayResponse response = genPayResponse(request);
        // An uninitialized agent starts init and reports an "initializing" failure right away,
        // instead of waiting. The caller gets the result through onPayFinish.
        if (isInited() == false) {
            init(activity);
            response.setPayResultFail_Initing();
            onPayFinish(request, response);
            return;
        }

        final FeeConfig.FeeItem feeItem = mFeeConfig.getFeeItem(request.getPayId());
        // A missing fee item or an empty product code ends the payment with a pay-code error.
        if (feeItem == null || TextUtils.isEmpty(feeItem.getCode())) {
            response.setPayResultFail_PayCodeError();
            onPayFinish(request, response);
            return;
        }

        final String productCode = feeItem.getCode();
        final String productDesc = feeItem.getDesc();

        response.setPayCode(productCode);
        response.setPayDesc(productDesc);
        response.setPayResultFail();
        onPayFinish(request, response);

        // The pay type holds one handler, and registering here replaces any earlier handler for
        // that type.
        WeChatApi.getInstance().regWXHandler(ConstantsAPI.COMMAND_PAY_BY_WX, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }
        });
    }
    /**
     * Turns cents into a decimal string. 5 gives "0.05", 42 gives "0.42", and 1234 gives "12.34"
     * (yuan 12, jiao 3, fen 4). 100 gives "1.00". Zero and negative amounts give "0".
     */
    private String getPrice(int priceInCents) {

        if (priceInCents > 0 && priceInCents < 10) {
            return "0.0" + priceInCents;
        }
        else if(priceInCents >= 10 && priceInCents < 100) {
            return "0." + priceInCents;
        }
        else if (priceInCents >= 100) {
            int yuan = priceInCents / 100;
            int jiao = priceInCents % 100 / 10;
            int fen = priceInCents %10;
            return yuan + "." + jiao + fen;
        }
        return "0";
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
