/*
 * Static checks that decide whether a catalogue item can be bought through a given channel. Each
 * looks up the item by id in payData.data. Carrier channels need a SIM from the matching operator
 * plus that channel's pay code on the item, while the Alipay and 360 checks look only at the
 * item's price fields, which are set when its rmb attribute was present.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;

public class PurchaseHelper {
	public static boolean capableOfSwitchPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		// Switching between channels needs both the CM and the MM pay codes, on top of a
		// mobile-operator SIM.
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isMobileSimCard(context) && data.cmPayCode != null && data.mmPayCode != null;
	}

	public static boolean capableOfCMGPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isMobileSimCard(context) && data.cmPayCode != null;
	}
	
	public static boolean capableOfMMPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isMobileSimCard(context) && data.mmPayCode != null;
	}
	
	public static boolean capableOfUnicomPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isUnicomSimCard(context) && data.unicomPayCode != null;
	}
	
	public static boolean capableOfTelecomChannelPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isTelecomSimCard(context) && data.telecomChanenlPayCode != null;
	}
	
	public static boolean capableOfTelecomCarrierPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return IMSIUtil.hasSimCard(context) && IMSIUtil.isTelecomSimCard(context) && data.telecomCarrierPayCode != null;
	}
	
	public static boolean capableOfAlipayPurchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		// Ignores the SIM and relies on alipayMoney alone, which readPayData sets only when the
		// rmb attribute was present.
		return data.alipayMoney != null;
	}
	
	public static boolean capableOfQihu360Purchase(Context context, PayData payData, String id) {
		PayData.ItemData data = payData.data.get(id);
		return data.qhMoney != null;
	}
}
