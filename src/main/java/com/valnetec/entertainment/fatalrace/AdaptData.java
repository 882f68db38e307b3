/*
 * Holds the shared, mutable context handed to each adapt entry's onEvent: the application, the
 * current activity, a paused flag, pay data, a log tag and an untyped map for extra values. Event
 * lists the lifecycle, payment and service events that callers dispatch through AdaptEntryHelper.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

public class AdaptData {
    public enum Event {
        Event_Application_onCreate,
        Event_Application_onCreate_beforeSuperCall,
        Event_Application_attachBaseContext_beforeSuperCall,
        Event_Activity_onCreate,
        Event_Activity_onDestroy,
        Event_Activity_onStart,
        Event_Activity_onResume,
        Event_Activity_onPause,
        Event_Pay,
        Event_Dongyou_ChangeToSceneMenu,
        Event_Dongyou_ChangeToUIMenu,
        Event_Dongyou_GetBalance,
        Event_Dongyou_Shake,
        Event_Activity_onActivityResult,
        Event_Wdj_GetLoginStatus,
        Event_Wdj_Login,
        Event_Wdj_SwitchAccount,
        Event_Wdj_InviteFriends,
        Event_Wdj_ShowLeaderboard,
        Event_Wdj_SubmitScore,
        Event_Wdj_ShowAdWidget,
        Event_CoCo_RedeemWithCode,
        Event_Qh_Login,
    }

    public static final String KEY_DONGYOU_HANDLE = "KEY_DONGYOU_HANDLE";
    public static final String Key_LastPurchaseID = "Key_LastPurchaseID";

    public Application app;
    public Activity activity;
    public boolean activityPaused = false;
    /**
     * Values are stored as Object, so readers must cast to the type the writer used, and a missing
     * key yields null.
     */
    public HashMap<String, Object> extData = new HashMap<>();
    public PayData payData;
    public String logTag;
}
