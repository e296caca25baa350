/*
 * Connects the Vivo union SDK to the app's lifecycle. During application creation it starts the
 * SDK when the Vivo_appId property is set, and it records that in a static flag that VivoPayAgent
 * checks before it initializes. init installs the game's exit action: the Vivo exit dialog, whose
 * confirm button notifies LySdk, finishes the activity and ends the process. So
 * applicationOnCreate has to run before VivoPayAgent.init, or pay initialization returns false.
 */
package com.brirator.plugins.market;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.brirator.framework.LySdk;
import com.brirator.framework.base.BaseAgent;
import com.brirator.framework.utils.SysConfig;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoMarketAgent extends BaseAgent  {

    private static final String TAG = "VivoMarketAgent";

    /**
     * Static, so VivoPayAgent can read it without holding an instance. It is set only after
     * initSdk is called.
     */
    private static boolean m_isSdkInited = false;
    public static boolean isSdkInited() {
        return m_isSdkInited;
    }

    public VivoMarketAgent() {
    }

    @Override
    public boolean init(final Activity activity) {
        if (isInited()) {
            return true;
        }

        LySdk.getInstance().setOpenExitGame(new Runnable() {
            @Override
            public void run() {
                // Gets the current activity each time the exit action runs, rather than the one
                // passed to init.
                final Activity activity = LySdk.getInstance().getActivity();
                VivoUnionSDK.exit(activity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        LySdk.getInstance().onConfirmExitGame(true);
                        activity.finish();
                        // Ends the whole process after the activity is finished.
                        System.exit(0);
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });
            }
        });

        onInitFinish();
        return true;
    }

    @Override
    public void applicationOnCreate(Application application) {
        String appId = SysConfig.getProperty("Vivo_appId");
        // With no app id configured, the SDK is never started and the flag stays false.
        if (TextUtils.isEmpty(appId) == false) {
            VivoUnionSDK.initSdk(application, appId, SysConfig.isDebug());
            m_isSdkInited = true;
        }
    }
}
