/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

import android.app.Activity;

/**
 * One instance, made by the first getInstance call; a call with a callback points it at that
 * callback, and a call with nulls returns it as it is. Billing is not reachable from here, so every
 * payment fails unless a test's own call to setPayResult chose another answer.
 */
public class HomeSDK {
    private static HomeSDK sInstance;
    private static int sPayResult = PayResultInfo.FAILED;

    private HomeSDKCallback callback;
    private boolean billingInitialised;

    public static synchronized HomeSDK getInstance(GameInfo gameInfo, HomeSDKCallback callback, Activity activity) {
        if (sInstance == null) {
            sInstance = new HomeSDK();
        }
        if (callback != null) {
            sInstance.callback = callback;
        }
        return sInstance;
    }

    /** For tests only: the code that following payments answer with. */
    public static void setPayResult(int payResult) {
        sPayResult = payResult;
    }

    public void initGameBilling(Activity activity) {
        billingInitialised = true;
    }

    public void pay(PaymentInfo info, Activity activity) {
        callback.onPayResult(new PayResultInfo(billingInitialised ? sPayResult : PayResultInfo.FAILED));
    }
}
