/*
 * Entry class found by AdaptEntryHelper, and it handles two events. When the activity is created,
 * it initializes CCRedeem with the app id and channel id from string resources. On a redeem
 * request, it submits the code and reports the outcome to native code. Other events are ignored.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;
import android.util.Log;

import com.valnetec.CCRedeem;
import com.valnetec.CCRedeemListener;

public class MainAdaptEntry {

    public static void onEvent(AdaptData.Event event, final AdaptData data, Object... params) {
        Activity activity = data.activity;
        if (event == AdaptData.Event.Event_Activity_onCreate) {
            Log.d(data.logTag, "cocoRedeemAppID: " + activity.getResources().getString(R.string.cocoRedeemAppID));
            CCRedeem.init(activity, activity.getResources().getString(R.string.cocoRedeemAppID), activity.getResources().getString(R.string.channelId));
        }
        else if (event == AdaptData.Event.Event_CoCo_RedeemWithCode) {
            String code = (String) params[0];
            // userData must arrive boxed as an Integer, or the cast throws.
            final int userData = (int) params[1];
            Log.d(data.logTag, "CCRedeemListener: " + code);
            // Success and failure both call onCocoRedeemResult, so native code can tell them apart
            // only by the status value.
            CCRedeem.redeemWithCode(code, new CCRedeemListener() {
                @Override
                public void redeemSuccess(int status) {
                    // 兑换码兑换成功
                    Log.d(data.logTag, "CCRedeemListener redeemSuccess: " + status);
                    ClientJNI.onCocoRedeemResult(status, userData);
                }

                @Override
                public void redeemFailed(int status, String errorMsg) {
                    // 奖品兑换失败
                    Log.d(data.logTag, "CCRedeemListener redeemFailed: " + status);
                    ClientJNI.onCocoRedeemResult(status, userData);
                }
            });
        }
    }

}
