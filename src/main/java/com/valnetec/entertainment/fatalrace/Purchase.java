/*
 * Routes adapter events to the home-TV pay interface. On the create event it initializes a pay
 * context and stores it in adaptData.extData. On a pay event it reads that context back and pays
 * for the item whose id is args[0], reporting the result through a ClientJNI.PayListener.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Activity;

public class Purchase {
	private static final String Key_CMGHomeTVContext = "Key_CMGHomeTVContext";
	
	public static void onEvent(AdaptData.Event event, AdaptData adaptData, Object... args) {
		Activity activity = adaptData.activity;
		
		if (event == AdaptData.Event.Event_Activity_onCreate) {
			CMGHomeTVPayInterface.CMGHomeTVContext context = CMGHomeTVPayInterface.init(activity);
			adaptData.extData.put(Key_CMGHomeTVContext, context);
		}
		else if (event == AdaptData.Event.Event_Pay) {
			String id = (String)args[0];
			CMGHomeTVPayInterface.pay((CMGHomeTVPayInterface.CMGHomeTVContext)adaptData.extData.get(Key_CMGHomeTVContext), activity, adaptData.payData, id, new ClientJNI.PayListener(id, activity.getResources().getInteger(R.integer._PM_OTHERS)));
		}
	}
}
