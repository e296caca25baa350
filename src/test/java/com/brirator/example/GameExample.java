/*
 * Drives LySdk through a whole session as a game would, printing the init result, each listener
 * answer and the exit dialog instead of asserting. The order matters: applicationOnCreate must
 * come before init, and init before pay and exitGame.
 */
package com.brirator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brirator.framework.LySdk;
import com.brirator.framework.pay.PayResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part, under Robolectric: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        LySdk sdk = LySdk.getInstance();
        // The listener is set first so the answers from the pay calls below have somewhere to go;
        // with no listener, LySdk drops them.
        sdk.setListener(new LySdk.LySdkListener() {
            @Override
            public void onPayFinish(PayResponse response) {
                System.out.println("pay " + response.getPayType() + " " + response.getPayId()
                        + ": result " + response.getPayResult() + ", code " + response.getPayCode()
                        + ", desc " + response.getPayDesc());
            }

            @Override
            public void onConfirmExitGame(boolean confirm) {
                System.out.println("exit confirmed: " + confirm);
            }
        });
        sdk.applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("init: " + sdk.init(activity));

        sdk.pay("vivo", "1");
        // LySdkTest expects pay id 99 to come back as PAYRESULT_FAIL_PAYCODEERROR.
        sdk.pay("vivo", "99");
        System.out.println("pay wx 1 handed on: " + sdk.pay("wx", "1") + " (an inited WeChat agent answers nothing yet)");

        sdk.exitGame();
        // exitGame only posts the handler to the main looper; idling runs it, so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: \"" + shadowOf(dialog).getMessage() + "\" ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        // Cancel, whose dismissal is handled by the next idle; LySdkTest expects the dialog closed
        // and the activity not finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after cancel: dialog showing " + dialog.isShowing()
                + ", activity finishing " + activity.isFinishing());
    }
}
