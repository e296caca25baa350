/*
 * Single shared entry point to the WeChat open SDK. register creates the IWXAPI from the WX_appid
 * property and registers the app only when WeChat is installed and supports this SDK level. After
 * that it watches for activity creation, so WeChat's callback activities have their intent handled
 * by this instance and are then closed. onResp passes each response to the handler registered
 * through regWXHandler for that response type. isSupportBase and isSupportPay check whether the
 * app package contains the WeChat callback activity classes.
 */
package com.brirator.third.wechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirator.framework.LySdk;
import com.brirator.framework.utils.SysConfig;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatApi implements IWXAPIEventHandler {
    private static WeChatApi        mInstance       = null;
    private IWXAPI msgApi;

    /**
     * Holds one handler per BaseResp type, since map keys are unique.
     */
    Map<Integer, IWXAPIEventHandler>    m_handlers      = new HashMap<Integer, IWXAPIEventHandler>();

    private boolean                 mRegistered       = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WeChatApi getInstance() {
        if (mInstance == null) {
            mInstance = new WeChatApi();
        }
        return mInstance;
    }
    /**
     * Returns true right away once registered. It returns false if WX_appid is empty, WeChat is
     * missing or too old, or registerApp fails. msgApi is assigned before those checks, so
     * getIWXAPI can return an API even when register returned false.
     */
    public boolean register(Context context){
        if (mRegistered) {
            return true;
        }
        final String appId = SysConfig.getProperty("WX_appid");
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        msgApi = WXAPIFactory.createWXAPI(context, appId);
        if (msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= Build.SDK_INT) {
            if (msgApi.registerApp(appId)) {
                // Set before the lifecycle callback is added, so later calls return early and the
                // callback is registered only once.
                mRegistered = true;

                Application application = LySdk.getInstance().getApplication();
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // Matched on substrings of toString(), which by default starts with the
                        // activity's class name.
                        String clsName = activity.toString();
                        if (clsName.contains("WXEntryActivity")
                                || clsName.contains("WXEventHandlerActivity")
                                || clsName.contains("WXPayEntryActivity")
                                || clsName.contains("WXPayEventHandlerActivity")) {
                            // Gives the WeChat intent to this singleton, so onResp can route it,
                            // and then closes the activity right away.
                            msgApi.handleIntent(activity.getIntent(), WeChatApi.getInstance());
                            activity.finish();
                        }
                    }
                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
                return true;
            }
        }
        return false;
    }
    public IWXAPI getIWXAPI(){
        return msgApi;
    }

    /**
     * Checks for <package>.wxapi.WXEntryActivity through the SDK's class loader. For package a.b,
     * that is a.b.wxapi.WXEntryActivity. If the class is not found, it returns false.
     */
    public boolean isSupportBase() {
        ClassLoader cl = LySdk.getInstance().getClassLoader();
        boolean ret = false;
        try {
            final String packageName = SysConfig.getPackageName();
            cl.loadClass(packageName + ".wxapi.WXEntryActivity");
            ret = true;
        } catch (ClassNotFoundException e) {
            ret = false;
        }
        return ret;
    }
    /**
     * Same check as isSupportBase, but for the pay callback activity
     * <package>.wxapi.WXPayEntryActivity.
     */
    public boolean isSupportPay() {
        ClassLoader cl = LySdk.getInstance().getClassLoader();
        boolean ret = false;
        try {
            final String packageName = SysConfig.getPackageName();
            cl.loadClass(packageName + ".wxapi.WXPayEntryActivity");
            ret = true;
        } catch (ClassNotFoundException e) {
            ret = false;
        }
        return ret;
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Because the map has at most one handler per type, each response reaches at most one handler.
     * Responses with no matching type are dropped.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        for (Map.Entry<Integer, IWXAPIEventHandler> entry : m_handlers.entrySet())  {
            int type = entry.getKey();
            IWXAPIEventHandler handler = entry.getValue();
            if (type == baseResp.getType()) {
                handler.onResp(baseResp);
            }
        }
    }

    /**
     * The type should match the values of BaseResp.getType(), because onResp compares against
     * that.
     */
    public void regWXHandler(int type,IWXAPIEventHandler handler) {
        m_handlers.put(type, handler);
    }






}
