package com.lywx.ytdd.vivo.wxapi;

import android.app.Activity;

/**
 * Stands in for the game's WeChat entry activity, which WeChatApi.isSupportBase looks for.
 */
public class WXEntryActivity extends Activity {
}
