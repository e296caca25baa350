package com.brirator.framework.base;

import android.app.Activity;
import android.app.Application;

/**
 * A plug-in that LySdk starts: applicationOnCreate with the application, then init with the
 * activity.
 */
public abstract class BaseAgent {

    private boolean mInited = false;

    public abstract boolean init(Activity activity);

    public boolean isInited() {
        return mInited;
    }

    protected void onInitFinish() {
        mInited = true;
    }

    public void applicationOnCreate(Application application) {
    }
}
