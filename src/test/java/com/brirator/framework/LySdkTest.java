/*
 * Checks LySdk against fresh agents. setUp rebuilds the singleton's agents and listener, then each
 * test drives init, pay or exit and reads what reached the listener, collected in m_responses and
 * m_exits.
 */
package com.brirator.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brirator.framework.pay.PayRequest;
import com.brirator.framework.pay.PayResponse;
import com.brirator.plugins.market.VivoMarketAgent;
import com.brirator.plugins.pay.VivoPayAgent;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LySdkTest {

    private final List<PayResponse> m_responses = new ArrayList<PayResponse>();
    private final List<Boolean>     m_exits     = new ArrayList<Boolean>();
    private Activity                mActivity;

    @Before
    public void setUp() {
        // Resets the static app id to null, so the value checked later can only come from this
        // test's init.
        VivoUnionSDK.initSdk(null, null, false);
        LySdk.getInstance().setListener(new LySdk.LySdkListener() {
            @Override
            public void onPayFinish(PayResponse response) {
                m_responses.add(response);
            }

            @Override
            public void onConfirmExitGame(boolean confirm) {
                m_exits.add(confirm);
            }
        });
        // Rebuilds the agent list and pay map with new agent objects, so init has not yet been
        // called on any of them.
        LySdk.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void startInitsVivoAndEveryAgent() {
        // True only when each agent's init returned true; LySdk keeps looping after a false one.
        assertTrue(LySdk.getInstance().init(mActivity));
        assertEquals("105000000", VivoUnionSDK.getAppId());
        assertTrue(VivoMarketAgent.isSdkInited());
    }

    @Test
    public void exitGameShowsDialogAndCancelKeepsPlaying() {
        // Init comes first because exitGame does nothing until an exit handler has been set.
        LySdk.getInstance().init(mActivity);
        LySdk.getInstance().exitGame();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(mActivity.isFinishing());
        // Cancel must not reach the listener at all: onConfirmExitGame is never called.
        assertTrue(m_exits.isEmpty());
    }

    @Test
    public void vivoPayAnswersFromItsFeeConfig() {
        LySdk sdk = LySdk.getInstance();
        sdk.init(mActivity);
        assertTrue(sdk.pay(VivoPayAgent.PAYTYPE, "2"));
        sdk.pay(VivoPayAgent.PAYTYPE, "99");
        // No agent has type "nopay", so pay returns false and sends no response, which keeps the
        // count below at 2.
        assertFalse(sdk.pay("nopay", "2"));

        assertEquals(2, m_responses.size());
        PayResponse listed = m_responses.get(0);
        assertEquals("vivo", listed.getPayType());
        assertEquals("2", listed.getPayId());
        assertEquals("coin_300", listed.getPayCode());
        assertEquals("300 coins", listed.getPayDesc());
        // Item 2 is found, with its code and desc set, yet the result stays PAYRESULT_FAIL, so
        // finding a code is not reported as success.
        assertEquals(PayResponse.PAYRESULT_FAIL, listed.getPayResult());
        assertEquals("99", m_responses.get(1).getPayId());
        assertEquals(PayResponse.PAYRESULT_FAIL_PAYCODEERROR, m_responses.get(1).getPayResult());
    }

    @Test
    public void payBeforeInitComesBackIniting() {
        // Neither this bare agent nor the wx agent from setUp has been inited. Both are expected
        // to answer at once, through the shared LySdk listener, with PAYRESULT_FAIL_INITING.
        new VivoPayAgent().doPay(mActivity, new PayRequest(VivoPayAgent.PAYTYPE, "1"));
        LySdk.getInstance().pay("wx", "1");

        assertEquals(2, m_responses.size());
        for (PayResponse response : m_responses) {
            assertEquals(PayResponse.PAYRESULT_FAIL_INITING, response.getPayResult());
        }
        assertEquals("wx", m_responses.get(1).getPayType());
    }

    @Test
    public void vivoPayInitFailsWithoutItsFeeConfig() {
        VivoPayAgent agent = new VivoPayAgent() {
            @Override
            protected String getFeeConfigFileName() {
                return "FeeConfig_missing.json";
            }
        };
        assertFalse(agent.init(mActivity));
        assertFalse(agent.isInited());
    }
}
