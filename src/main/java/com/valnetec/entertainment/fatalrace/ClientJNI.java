/*
 * Bridges the game's native code and the Java side. The native declarations carry results back to
 * native code: purchase outcomes, dialog answers, redeem results, and joystick and balance
 * notices. Most static helpers go the other way: they turn a request into an AdaptData event and
 * dispatch it with the activity's AdaptData through AdaptEntryHelper, so the entry classes that
 * are present decide what happens. Other helpers reach an optional CMGPayInterface class by
 * reflection and fall back to false or to nothing when it is absent, and one shows a dialog that
 * asks for a phone number.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braravik.android.AndroidActivity;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientJNI {
    /**
     * Result codes passed to onPurchaseResult; PayListener maps its listener codes 0, 1 and 2 onto
     * the first three.
     */
    public static final int RESULT_SUCCEEDED = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_CANCELED = 2;
    public static final int RESULT_INVALID_PARAM = 3;
    public static final int RESULT_INVALID_SIMCARD = 4;
    public static final int RESULT_NO_SIMCARD = 5;

    /**
     * These are implemented in native code, and calling one whose native implementation is not
     * registered throws UnsatisfiedLinkError.
     */
    public static native void onPurchaseResult(int result, String id);
    public static native void onPurchaseResultType(int payType);
    public static native void lockScreen(boolean installed);
    public static native void onPlayerScoreDialogEnd(int userData, boolean ok, String phoneNumber);
    public static native void onCmgUserChooseQuit(boolean yes);

    public static native void onDyOptVibration();
    public static native void onDyOptItemLeft();
    public static native void onDyOptItemMiddle();
    public static native void onDyOptItemRight();
    public static native void onDyOptPause();
    public static native void onDyOptView();
    public static native void onDyPayError(int errorCode);
    public static native void onDyJoystickKeyDown(int keyCode);
    public static native void onDyJoystickKeyUp(int keyCode);
    public static native void showDyPayErrorInfo(int errorCode);
    public static native void onDyReturnBalance(int balance);
    public static native void onDyEventRestoreJoystick();
    public static native void onDyEventLostJoystick();

    public static native void onWdjGetLoginStatus(boolean isLoggedIn);
    public static native void onWdjLoginResult(boolean success);
    public static native void onWdjInviteFriendsFinished(int status);
    public static native void onCocoRedeemResult(int redeemStatus, int userData);

    /**
     * phoneNumber must not be null, because its length is used to place the cursor. The whole
     * dialog is built on the UI thread, and it answers through onPlayerScoreDialogEnd with
     * userData passed back unchanged.
     */
    public static void showPlayerScoreDialog(final Activity activity, final int userData, final String title, final String introduction, final String phoneNumber) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TAG is read from resources and used only for the phone-number log line.
                final String TAG = activity.getResources().getString(R.string.log_tag);
                final View view = LayoutInflater.from(activity).inflate(R.layout.player_score, null);
                final AlertDialog dialog;
                // This small holder gives the layout listener a flag it can change, because an
                // anonymous class may only capture effectively final locals.
                class Ctx {
                    public Ctx() {
                    }
                    public boolean isOpen = false;
                }
                final Ctx ctx = new Ctx();
                final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Visibility comes from toggling on every layout pass, assuming passes
                        // alternate keyboard shown and hidden.
                        if (ctx.isOpen) {
                            ctx.isOpen = false;
                        }
                        else {
                            ctx.isOpen = true;
                        }
                        Button hideImeButton = view.findViewById(R.id.hide_ime_button);
                        hideImeButton.setVisibility(ctx.isOpen ? View.VISIBLE : View.INVISIBLE);
                    }
                };
                // The listener stays registered on the activity's content view until the dialog is
                // dismissed, where it is removed again.
                activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                Button hideImeButton = view.findViewById(R.id.hide_ime_button);
                // Closes the soft keyboard, using the window token of the phone field.
                hideImeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.findViewById(R.id.phone_number).getWindowToken(), 0);
                    }
                });

                TextView introductionView = view.findViewById(R.id.introduction);
                introductionView.setText(introduction);
                EditText phoneNum = view.findViewById(R.id.phone_number);
                phoneNum.setText(phoneNumber);
                // Places the cursor after the prefilled text.
                phoneNum.setSelection(phoneNumber.length());
                dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Base))
                        .setTitle(title)
                        .setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Log.d(TAG, "phone number is : " + phoneNum.getText().toString());
                                // Both buttons report the current text, and ok is true only for
                                // the positive button.
                                onPlayerScoreDialogEnd(userData, true, phoneNum.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                onPlayerScoreDialogEnd(userData, false, phoneNum.getText().toString());
                            }
                        })
                        .create();

                // The watcher is added after setText, so the prefilled text does not trigger it
                // while the dialog's buttons do not exist yet; onShow sets the starting state
                // instead. Example: clearing the field disables the positive button, and typing
                // one digit enables it again.
                phoneNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setEnabled(!s.toString().isEmpty());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setEnabled(!phoneNum.getText().toString().isEmpty());
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Without this removal, the listener would keep toggling a view that no
                        // longer belongs to an open dialog after the dialog closes.
                        activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Returns false when CMGPayInterface is absent, when the method is missing, or when the call
     * throws. A null result fails on unboxing, which also ends as false.
     */
    public static boolean isCmgSubscriber() {
        boolean ret = false;
        try {
            Class<?> class_cmgPayInterface = Class.forName("com.valnetec.entertainment.fatalrace.CMGPayInterface");
            Method method_getCmgSubscriberState = class_cmgPayInterface.getDeclaredMethod("getCmgSubscriberState");
            ret = (Boolean) method_getCmgSubscriberState.invoke(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return  ret;
    }

    /**
     * Uses the same lookup as isCmgSubscriber but reads isMusicEnabled; any failure yields false.
     */
    public static boolean isCmgMusicEnabled() {
        boolean ret = false;
        try {
            Class<?> class_cmgPayInterface = getCMGPayInterface();
            Method method_isMusicEnabled = class_cmgPayInterface.getDeclaredMethod("isMusicEnabled");
            ret = (Boolean) method_isMusicEnabled.invoke(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Calls the static method showCmgoreGameUI with the context. A missing class or method only
     * prints a stack trace.
     */
    public static void showCmgMoreGameUI(Context ctx) {
        try {
            Class<?> class_cmgPayInterface = getCMGPayInterface();
            Method method_showCmgoreGameUI = class_cmgPayInterface.getDeclaredMethod("showCmgoreGameUI", Context.class);
            method_showCmgoreGameUI.invoke(null, ctx);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the static method showCmgQuitUI; failures are printed and otherwise ignored.
     */
    public static void showCmgQuitUI(Context ctx) {
        try {
            Class<?> class_cmgPayInterface = getCMGPayInterface();
            Method method_showCmgQuitUI = class_cmgPayInterface.getDeclaredMethod("showCmgQuitUI", Context.class);
            method_showCmgQuitUI.invoke(null, ctx);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activity arrives as Object and must be an AndroidActivity, or the cast throws. id becomes
     * the single event parameter, and exceptions from an entry class propagate to the caller.
     */
    public static void pay(Object activity, String id) throws Exception {
        AndroidActivity androidActivity = (AndroidActivity) activity;
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Pay, androidActivity.getAdaptData(), id);
    }

    /**
     * The Dongyou helpers pass nothing besides the AdaptData, apart from dyShake, so their
     * handling depends only on the entry classes present.
     */
    public static void dyChangeToSceneMenu(AndroidActivity activity) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Dongyou_ChangeToSceneMenu, activity.getAdaptData());
    }

    public static void dyChangeToUIMenu(AndroidActivity activity) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Dongyou_ChangeToUIMenu, activity.getAdaptData());
    }

    public static void dyGetBalance(AndroidActivity activity) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Dongyou_GetBalance, activity.getAdaptData());
    }

    /**
     * milliseconds is boxed to an Integer inside the event parameters.
     */
    public static void dyShake(AndroidActivity activity, int milliseconds) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Dongyou_Shake, activity.getAdaptData(), milliseconds);
    }

    /**
     * Maps op to one Wdj event and forwards params unchanged. An unknown op dispatches nothing,
     * and only the begin and end log lines appear. A null op throws on equals.
     */
    public static void wdjOperation(String op, AndroidActivity activity, Object... params) throws Exception {
        Log.d(activity.getAdaptData().logTag, "wdjOperation begin.");
        AdaptData.Event event = null;
        if (op.equals("getLoginStatus")) {
            event = AdaptData.Event.Event_Wdj_GetLoginStatus;
        }
        else if (op.equals("login")) {

            event = AdaptData.Event.Event_Wdj_Login;
        }
        else if (op.equals("switchAccount")) {
            event = AdaptData.Event.Event_Wdj_SwitchAccount;
        }
        else if (op.equals("inviteFriends")) {
            event = AdaptData.Event.Event_Wdj_InviteFriends;
        }
        else if (op.equals("showLeaderboard")) {
            event = AdaptData.Event.Event_Wdj_ShowLeaderboard;
        }
        else if (op.equals("submitScore")) {
            event = AdaptData.Event.Event_Wdj_SubmitScore;
        }
        else if (op.equals("showAdWidget")) {
            event = AdaptData.Event.Event_Wdj_ShowAdWidget;
        }
        if (event != null) {
            AdaptEntryHelper.invokeAdaptEntryMethod(event, activity.getAdaptData(), params);
        }
        Log.d(activity.getAdaptData().logTag, "wdjOperation end.");
    }

    /**
     * Class.forName also initializes the class, so its static initializer runs. Only
     * ClassNotFoundException turns into false; other errors propagate.
     */
    public static boolean hasClass(String className) {
        boolean ret = false;
        try {
            Class.forName(className);
            ret = true;
        }
        catch (ClassNotFoundException e) {
        }
        return ret;
    }

    /**
     * The parameters go in as redeemCode, then userData, which is the order in which
     * MainAdaptEntry reads them as params[0] and params[1].
     */
    public static void cocoRedeemWithCode(AndroidActivity activity, String redeemCode, int userData) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_CoCo_RedeemWithCode, activity.getAdaptData(), redeemCode, userData);
    }

    public static void qhLogin(AndroidActivity activity) throws Exception {
        AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Qh_Login, activity.getAdaptData());
    }

    /**
     * Resolving the class by name lets callers cope with its absence, since each caller catches
     * the exception.
     */
    private static Class<?> getCMGPayInterface() throws ClassNotFoundException {
        return Class.forName("com.valnetec.entertainment.fatalrace.CMGPayInterface");
    }

    /**
     * Accepts exactly eleven digits: a leading 1, then 3 or 5 followed by any digit, or 47, or 8
     * followed by one of 0, 1, 2, 3, 6, 7, 8 or 9, then eight more digits. Example: a string that
     * starts with 135 and has eight more digits matches, while one that starts with 146 fails at
     * the second and third digits.
     */
    private static boolean isPhoneNumber(String phoneNumber) {
        String phoneRegex = "^(1(([35][0-9])|(47)|[8][01236789]))\\d{8}$";
        Pattern p = Pattern.compile(phoneRegex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * Forwards the outcome of one payment to native code, together with the item id the listener
     * was created for.
     */
    static class PayListener implements PayResultListener {
        public PayListener(String id, int payType) {
            mId = id;
            mPayType = payType;
        }
        // listener result codes: 0 success, 1 failed, 2 canceled
        @Override
        public void onPayResult(int resultCode) {
            // On success, onPurchaseResultType is called before onPurchaseResult. Failure and
            // cancel report no pay type, and any other code is ignored.
            if (resultCode == 0) {
                ClientJNI.onPurchaseResultType(mPayType);
                ClientJNI.onPurchaseResult(RESULT_SUCCEEDED, mId);
            }
            else if (resultCode == 2) {
                ClientJNI.onPurchaseResult(ClientJNI.RESULT_CANCELED, mId);
            }
            else if (resultCode == 1) {
                ClientJNI.onPurchaseResult(ClientJNI.RESULT_FAILED, mId);
            }
        }

        private String mId;
        private int mPayType;
    }

    public static final int JOYSTICK_A = 1;
    public static final int JOYSTICK_B = 2;
    public static final int JOYSTICK_DOWN = 18;
    public static final int JOYSTICK_LEFT = 21;
    public static final int JOYSTICK_RIGHT = 22;
    public static final int JOYSTICK_UP = 23;
}
