/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

public class PaymentInfo {
    private String billingIndex;
    private String propertyId;
    private boolean isRepeated;
    private String cpparam;
    private String useSms;

    public void setBillingIndex(String billingIndex) {
        this.billingIndex = billingIndex;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setIsRepeated(boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    public void setCpparam(String cpparam) {
        this.cpparam = cpparam;
    }

    public void setUseSms(String useSms) {
        this.useSms = useSms;
    }
}
