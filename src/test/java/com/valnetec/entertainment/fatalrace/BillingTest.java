/*
 * Robolectric tests of the billing paths. They cover ClientJNI.pay and cocoRedeemWithCode results
 * as the engine receives them, the pay table that PayData parses, and the PurchaseHelper checks
 * that pick channels by SIM state and operator. HomeSDK and CCRedeem give their answers from
 * static fields set by setPayResult and setAccept. Those fields outlive a single test, so
 * answerUnpaid sets them back to failed and refused after each test. Engine calls are read through
 * TestGame from the ege_engine log.
 */
package com.valnetec.entertainment.fatalrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.braravik.android.AndroidActivity;
import com.braravik.android.TestGame;
import com.cmgame.homesdk.HomeSDK;
import com.cmgame.homesdk.PayResultInfo;
import com.valnetec.CCRedeem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private AndroidActivity activity;

    @Before
    public void startGame() {
        activity = TestGame.start().get();
        // Clearing after start-up leaves only the log lines that the test itself causes.
        ShadowLog.clear();
    }

    @After
    public void answerUnpaid() {
        HomeSDK.setPayResult(PayResultInfo.FAILED);
        CCRedeem.setAccept(false);
    }

    @Test
    public void purchaseReachesEngine() throws Exception {
        // HomeSDK.pay answers with this code only once initGameBilling has run. A success reaching
        // the engine therefore also shows that start-up initialised billing.
        HomeSDK.setPayResult(PayResultInfo.SUCCESS);

        ClientJNI.pay(activity, "coins_small");

        // A success gives two engine calls: the result type, then the result with code 0 and the
        // item id. The failures below give only the second call.
        assertEquals(Arrays.asList("onPurchaseResultType(0)", "onPurchaseResult(0, coins_small)"), TestGame.engineWasTold());
    }

    @Test
    public void sdkCodesReachEngineAsClientResults() throws Exception {
        // Each row maps an SDK code to the ClientJNI code the engine should receive. Success is
        // covered by purchaseReachesEngine.
        int[][] sdkToClient = {
                {PayResultInfo.CANCELED, ClientJNI.RESULT_CANCELED},
                {PayResultInfo.FAILED, ClientJNI.RESULT_FAILED},
        };
        for (int[] codes : sdkToClient) {
            // Cleared on each row so that each assertion sees only that row's payment.
            ShadowLog.clear();
            HomeSDK.setPayResult(codes[0]);
            ClientJNI.pay(activity, "unlock_all");
            assertEquals(Collections.singletonList("onPurchaseResult(" + codes[1] + ", unlock_all)"), TestGame.engineWasTold());
        }
    }

    @Test
    public void unknownItemReachesNeitherSdkNorEngine() throws Exception {
        HomeSDK.setPayResult(PayResultInfo.SUCCESS);

        // The unknown id must stop before HomeSDK, or the SUCCESS answer set above would reach the
        // engine.
        ClientJNI.pay(activity, "no_such_item");

        assertTrue(TestGame.engineWasTold().isEmpty());
    }

    @Test
    public void redeemCodeReachesEngine() throws Exception {
        CCRedeem.setAccept(true);

        // The 7 is passed through unchanged, and the accepted code reports
        // CCRedeem.STATUS_SUCCESS, which is 0, beside it.
        ClientJNI.cocoRedeemWithCode(activity, "GIFT2026", 7);

        assertEquals(Collections.singletonList("onCocoRedeemResult(0, 7)"), TestGame.engineWasTold());
    }

    @Test
    public void refusedRedeemCodeReachesEngineWithItsStatus() throws Exception {
        // setAccept is false here, so redeemWithCode reports STATUS_REFUSED (1). Had start-up
        // skipped CCRedeem.init, the status would be STATUS_NOT_INITIALISED (3) instead.
        ClientJNI.cocoRedeemWithCode(activity, "GIFT2026", 8);

        assertEquals(Collections.singletonList("onCocoRedeemResult(" + CCRedeem.STATUS_REFUSED + ", 8)"), TestGame.engineWasTold());
    }

    @Test
    public void payTableReadsYuanAndLeavesAbsentAttributesNull() throws Exception {
        // Parses the table again from the activity's assets rather than reusing the one built at
        // start-up.
        PayData payData = PayData.readPayData(activity);

        PayData.ItemData large = payData.data.get("coins_large");
        // Prices stay as strings; qhMoney holds 650 where the other two fields hold 6, so it is on
        // a different scale.
        assertEquals(Arrays.asList("6", "6", "650"), Arrays.asList(large.rmb, large.alipayMoney, large.qhMoney));
        assertEquals("002", large.cmPayCode);
        assertTrue(large.cmIsRepeated);
        assertEquals(1, large.cmType);
        assertEquals("金币大包", large.desc);
        PayData.ItemData unlock = payData.data.get("unlock_all");
        assertFalse(unlock.cmIsRepeated);
        // Attributes an item lacks come back as null, not as empty strings.
        assertNull(unlock.mmPayCode);
        assertNull(unlock.unicomPayCode);
        assertNull(unlock.telecomChanenlPayCode);
    }

    @Test
    public void payChannelsFollowSimOperatorAndItemCodes() {
        ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
        PayData payData = activity.getAdaptData().payData;
        // A ready SIM is set first, since the next test shows the operator checks fail without
        // one.
        sim.setSimState(TelephonyManager.SIM_STATE_READY);

        // 46007 is in IMSIUtil's MOBILE table, 46006 in UNICOM and 46011 in TELECOM, so each block
        // tests one operator group.
        sim.setSimOperator("46007");
        assertTrue(PurchaseHelper.capableOfCMGPurchase(activity, payData, "coins_small"));
        assertFalse(PurchaseHelper.capableOfMMPurchase(activity, payData, "coins_small"));
        assertTrue(PurchaseHelper.capableOfSwitchPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfUnicomPurchase(activity, payData, "coins_large"));

        sim.setSimOperator("46006");
        assertTrue(PurchaseHelper.capableOfUnicomPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfCMGPurchase(activity, payData, "coins_large"));

        sim.setSimOperator("46011");
        assertTrue(PurchaseHelper.capableOfTelecomChannelPurchase(activity, payData, "coins_large"));
        assertTrue(PurchaseHelper.capableOfTelecomCarrierPurchase(activity, payData, "coins_large"));
        // The same operator allows coins_large but not unlock_all, so this check also depends on
        // the item's own codes.
        assertFalse(PurchaseHelper.capableOfTelecomCarrierPurchase(activity, payData, "unlock_all"));
        assertFalse(PurchaseHelper.capableOfMMPurchase(activity, payData, "coins_large"));
    }

    @Test
    public void withoutSimOnlySimFreeChannelsAnswer() {
        ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
        PayData payData = activity.getAdaptData().payData;
        sim.setSimOperator("46000");
        // The operator is a MOBILE code, so the absent SIM state alone must decide the results
        // below.
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);

        assertFalse(PurchaseHelper.capableOfSwitchPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfCMGPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfMMPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfUnicomPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfTelecomChannelPurchase(activity, payData, "coins_large"));
        assertFalse(PurchaseHelper.capableOfTelecomCarrierPurchase(activity, payData, "coins_large"));
        // Only these two channels are expected to work without a SIM.
        assertTrue(PurchaseHelper.capableOfAlipayPurchase(activity, payData, "coins_large"));
        assertTrue(PurchaseHelper.capableOfQihu360Purchase(activity, payData, "coins_large"));
    }
}
