/*
 * Robolectric tests of the screens outside the engine view: the player score dialog that
 * ClientJNI.showPlayerScoreDialog opens, the loading screen from AndroidBaseActivity, and
 * CustomerServiceActivity. Each test starts the game activity with TestGame and idles the main
 * looper after UI calls so posted work has run. Engine replies are read from the ege_engine log.
 */
package com.valnetec.entertainment.fatalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braravik.android.AndroidActivity;
import com.braravik.android.AndroidBaseActivity;
import com.braravik.android.LoadingActivity;
import com.braravik.android.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static AlertDialog showDialog(AndroidActivity activity, int userData) {
        ClientJNI.showPlayerScoreDialog(activity, userData, "领奖", "请留下手机号", "13812345678");
        // Idles before reading the latest dialog, since a dialog shown from posted work would not
        // exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void phoneNumberDialogReportsTypedNumber() {
        AndroidActivity activity = TestGame.start().get();
        ShadowLog.clear();
        // The 5 is userData, expected back unchanged as the first argument of
        // onPlayerScoreDialogEnd.
        AlertDialog dialog = showDialog(activity, 5);

        assertEquals("领奖", shadowOf(dialog).getTitle().toString());
        assertEquals("请留下手机号", ((TextView) dialog.findViewById(R.id.introduction)).getText().toString());
        EditText phone = dialog.findViewById(R.id.phone_number);
        assertEquals("13812345678", phone.getText().toString());

        InputMethodManager ime = activity.getSystemService(InputMethodManager.class);
        ime.showSoftInput(phone, 0);
        assertTrue(shadowOf(ime).isSoftInputVisible());
        // The hide button is expected to close the soft keyboard opened on the phone field just
        // above.
        dialog.findViewById(R.id.hide_ime_button).performClick();
        assertFalse(shadowOf(ime).isSoftInputVisible());

        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK is enabled only while the number field is non-empty, and the state is rechecked as
        // the text changes.
        phone.setText("");
        assertFalse(ok.isEnabled());
        phone.setText("13900000000");
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The typed number is reported, not the prefilled one, with true for the positive button.
        assertEquals(Collections.singletonList("onPlayerScoreDialogEnd(5, true, 13900000000)"), TestGame.engineWasTold());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneNumberDialogCancelReportsFalse() {
        AndroidActivity activity = TestGame.start().get();
        ShadowLog.clear();

        showDialog(activity, 6).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel reports false but still passes the number left in the field, here the prefilled
        // one.
        assertEquals(Collections.singletonList("onPlayerScoreDialogEnd(6, false, 13812345678)"), TestGame.engineWasTold());
    }

    @Test
    public void loadingScreenOpensAndHides() {
        AndroidActivity activity = TestGame.start().get();

        AndroidBaseActivity.showLoadingUI();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent without creating the activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        // Building the screen from the recorded intent runs its onCreate, which registers it with
        // the game activity so hideLoadingUI can find it.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();

        AndroidBaseActivity.hideLoadingUI();
        shadowOf(Looper.getMainLooper()).idle();

        // hideLoadingUI is expected to finish the registered loading screen.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void customerServiceScreenShowsItsText() {
        AndroidActivity activity = TestGame.start().get();

        activity.startCustomerServiceActivity();
        // No idle comes before this, so the start is expected to happen directly rather than being
        // posted.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The layout's first child must show the customer_service string.
        assertEquals(screen.getString(R.string.customer_service), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
