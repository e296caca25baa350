package com.brirator.framework;

import android.os.Handler;
import android.os.Looper;

public class LyThread {

    /**
     * Posts the runnable to the main looper, so it runs on the UI thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
