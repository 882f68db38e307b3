/*
 * Stand-in for the redeem-code service's client (com.valnetec.CCRedeem), whose service can't be
 * had here. Only the members that this project calls.
 */
package com.valnetec;

public interface CCRedeemListener {
    void redeemSuccess(int status);

    void redeemFailed(int status, String errorMsg);
}
