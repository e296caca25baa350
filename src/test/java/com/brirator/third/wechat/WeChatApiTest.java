/*
 * Checks how WeChatApi routes responses to handlers registered by command type, and what it
 * answers under Robolectric, where setUp's applicationOnCreate has already called register once.
 */
package com.brirator.third.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirator.framework.LySdk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatApiTest {

    private final List<String> m_heard = new ArrayList<String>();

    @Before
    public void setUp() {
        LySdk.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    private IWXAPIEventHandler handler(final String name) {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                // Records which handler heard a response, by the name it was made with.
                m_heard.add(name);
            }
        };
    }

    @Test
    public void responseReachesOnlyTheHandlerOfItsType() {
        WeChatApi api = WeChatApi.getInstance();
        api.regWXHandler(ConstantsAPI.COMMAND_SENDAUTH, handler("auth"));
        api.regWXHandler(ConstantsAPI.COMMAND_PAY_BY_WX, handler("pay"));
        // A PayResp reports the pay command type, so only the handler registered for that type
        // runs and the auth handler hears nothing.
        api.onResp(new PayResp());
        assertEquals(Arrays.asList("pay"), m_heard);
    }

    @Test
    public void registerIsFalseWhileWeChatIsNotInstalled() {
        // With no WeChat app on the Robolectric device, register is expected to return false, yet
        // the API object still exists.
        assertFalse(WeChatApi.getInstance().register(RuntimeEnvironment.getApplication()));
        assertNotNull(WeChatApi.getInstance().getIWXAPI());
    }

    @Test
    public void supportFollowsTheGamesEntryActivities() {
        // Expected true, while pay support is expected false, with the entry activities present on
        // this test classpath.
        assertTrue(WeChatApi.getInstance().isSupportBase());
        assertFalse(WeChatApi.getInstance().isSupportPay());
    }
}
