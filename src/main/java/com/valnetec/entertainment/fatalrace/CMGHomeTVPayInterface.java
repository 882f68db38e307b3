/*
 * Sets up HomeSDK billing and starts payments for items in PayData. init builds the game
 * description, registers a new CMGHomeTVCallback with the SDK, and returns that callback inside a
 * context. pay then points the callback at the caller's listener and asks the SDK to charge the
 * item, so the result flows back through the callback.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;

import com.cmgame.homesdk.GameInfo;
import com.cmgame.homesdk.HomeSDK;
import com.cmgame.homesdk.PaymentInfo;

public class CMGHomeTVPayInterface {
    public static class CMGHomeTVContext {
        public CMGHomeTVCallback callback;
    }

    private static CMGHomeTVContext s_ctx;

    public static CMGHomeTVContext init(Activity activity) {
        CMGHomeTVContext ctx = new CMGHomeTVContext();
        ctx.callback = new CMGHomeTVCallback();
        GameInfo myGameInfo = new GameInfo();
        myGameInfo.setGameCtrlId(-1);
        myGameInfo.setGameName(activity.getResources().getString(R.string.app_name)); //游戏名称
        myGameInfo.setMinPlayers(1);//最少的手柄数量
        myGameInfo.setMaxPlayers(4);//最多的手柄数量
        myGameInfo.setGameMakerRes(R.drawable.app_icon);//游戏的icon
        HomeSDK.getInstance(myGameInfo, ctx.callback, activity).initGameBilling(activity);
        return ctx;
    }

    public static void pay(final CMGHomeTVContext ctx, final Activity activity, final PayData payData, final String id,
            final PayResultListener resultListener) {
        // An id that is not in payData.data starts nothing, and the listener is never called.
        if (payData.data.containsKey(id)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set before the SDK pay call so that the result of this
                    // request reaches it. The item's cmPayCode serves as both the billing index
                    // and the property id.
                    ctx.callback.mResultListener = resultListener;
                    PayData.ItemData item = payData.data.get(id);
                    PaymentInfo info = new PaymentInfo();
                    info.setBillingIndex(item.cmPayCode);
                    info.setPropertyId(item.cmPayCode);
                    info.setIsRepeated(item.cmIsRepeated);
                    info.setCpparam(null);
                    info.setUseSms("0");
                    HomeSDK.getInstance(null, null, null).pay(info, activity);
                }
            });
        }
    }
}
