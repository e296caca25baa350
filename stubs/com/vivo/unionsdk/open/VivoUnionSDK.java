/*
 * Stand-in for Vivo's union SDK, which no registry serves: it keeps the app id that initSdk
 * gets and asks with a plain dialog before exit. No Vivo account, store or payment is behind it.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class VivoUnionSDK {

    private static String mAppId = null;

    public static void initSdk(Context context, String appId, boolean debug) {
        mAppId = appId;
    }

    public static String getAppId() {
        return mAppId;
    }

    /**
     * Shows a dialog asking to exit: its confirm button calls onExitConfirm, cancel onExitCancel.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
