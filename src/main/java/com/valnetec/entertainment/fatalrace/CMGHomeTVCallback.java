/*
 * Receives HomeSDK callbacks but acts on only one of them: a payment result is translated into the
 * listener's result codes and forwarded to mResultListener. Every other callback, such as
 * controller, game-state and help events, is ignored.
 */
package com.valnetec.entertainment.fatalrace;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cmgame.homesdk.Controller;
import com.cmgame.homesdk.HomeSDKCallback;
import com.cmgame.homesdk.PayResultInfo;

import java.util.List;

public class CMGHomeTVCallback implements HomeSDKCallback {
    /**
     * CMGHomeTVPayInterface.pay sets this just before each payment, so a result goes to the
     * listener of the latest request. It stays null until the first pay.
     */
    public PayResultListener mResultListener;

    @Override
    public void onGameStart() {
    }

    @Override
    public void onGameEnd() {
    }

    @Override
    public void onLogout(Controller controller) {
    }

    @Override
    public void onOffline(Controller controller) {
    }

    @Override
    public void onAskToJoin(Controller controller) {
    }

    @Override
    public void onCtrlUpdate(Controller controller) {
    }

    @Override
    public void onDataRecv(Controller controller, byte[] bytes) {
    }

    @Override
    public void onCtrlMotionEvent(Controller controller, MotionEvent motionEvent) {
    }

    @Override
    public void onCtrlSensorEvent(Controller controller, int sensorType, float[] values) {
    }

    @Override
    public void onCtrlKeyEvent(Controller controller, KeyEvent keyEvent) {
    }

    @Override
    public void onPayResult(PayResultInfo info) {
        int result = info.getPayResult();
        // SDK result codes: 0 success, 1 canceled, 2 failed; listener codes: 0 success, 1 failed, 2 canceled
        switch (result) {
        case 0:
            mResultListener.onPayResult(0);
            break;
        case 1:
            mResultListener.onPayResult(2);
            break;
        case 2:
            mResultListener.onPayResult(1);
            break;
        }
    }

    @Override
    public void onDisComplete(List<Controller> controllers) {
    }

    @Override
    public void onGameHelpOpen(boolean open) {
    }

    @Override
    public void onIsAniming(boolean animing) {
    }

}
