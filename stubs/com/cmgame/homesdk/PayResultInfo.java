/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

public class PayResultInfo {
    /** Result codes: 0 success, 1 canceled, 2 failed. */
    public static final int SUCCESS = 0;
    public static final int CANCELED = 1;
    public static final int FAILED = 2;

    private final int payResult;

    public PayResultInfo(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
