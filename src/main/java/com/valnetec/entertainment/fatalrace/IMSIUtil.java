/*
 * Answers whether a SIM is ready and which of three operator groups it belongs to. Each call asks
 * the TelephonyManager afresh, and the operator code is matched against fixed prefix tables.
 */
package com.valnetec.entertainment.fatalrace;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells the SIM's operator from its MCC+MNC.
 */
public class IMSIUtil {
    private static final String[] MOBILE = {"46000", "46002", "46004", "46007", "46008"};
    private static final String[] UNICOM = {"46001", "46006", "46009"};
    private static final String[] TELECOM = {"46003", "46005", "46011"};

    /**
     * Only SIM_STATE_READY counts; any other state, an absent or locked SIM included, gives false.
     */
    public static boolean hasSimCard(Context context) {
        return getTelephonyManager(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isMobileSimCard(Context context) {
        return isOneOf(context, MOBILE);
    }

    public static boolean isUnicomSimCard(Context context) {
        return isOneOf(context, UNICOM);
    }

    public static boolean isTelecomSimCard(Context context) {
        return isOneOf(context, TELECOM);
    }

    private static boolean isOneOf(Context context, String[] operators) {
        String operator = getTelephonyManager(context).getSimOperator();
        if (operator != null) {
            for (String prefix : operators) {
                // The match uses startsWith rather than equals, so a longer operator string still
                // matches. A null or empty operator matches no table.
                if (operator.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
