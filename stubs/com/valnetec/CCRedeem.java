/*
 * Stand-in for the redeem-code service's client (com.valnetec.CCRedeem), whose service can't be
 * had here. Only the members that this project calls.
 */
package com.valnetec;

import android.content.Context;

/**
 * The service is not reachable from here, so every code is refused unless a test's own call to
 * setAccept chose otherwise. A code asked for before init, or an empty one, is always refused.
 */
public class CCRedeem {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_REFUSED = 1;
    public static final int STATUS_EMPTY_CODE = 2;
    public static final int STATUS_NOT_INITIALISED = 3;

    private static String sAppId;
    private static boolean sAccept = false;

    public static void init(Context context, String appId, String channelId) {
        sAppId = appId;
    }

    /** For tests only: whether following codes are accepted. */
    public static void setAccept(boolean accept) {
        sAccept = accept;
    }

    public static void redeemWithCode(String code, CCRedeemListener listener) {
        if (sAppId == null) {
            listener.redeemFailed(STATUS_NOT_INITIALISED, "not initialised");
        }
        else if (code == null || code.isEmpty()) {
            listener.redeemFailed(STATUS_EMPTY_CODE, "empty code");
        }
        else if (!sAccept) {
            listener.redeemFailed(STATUS_REFUSED, "redeem service not reachable");
        }
        else {
            listener.redeemSuccess(STATUS_SUCCESS);
        }
    }
}
