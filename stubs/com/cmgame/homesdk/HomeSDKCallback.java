/*
 * Stand-in for the TV box's game and billing SDK (com.cmgame.homesdk), which can't be had here.
 * Only the members that this project calls.
 */
package com.cmgame.homesdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public interface HomeSDKCallback {
    void onGameStart();

    void onGameEnd();

    void onLogout(Controller controller);

    void onOffline(Controller controller);

    void onAskToJoin(Controller controller);

    void onCtrlUpdate(Controller controller);

    void onDataRecv(Controller controller, byte[] bytes);

    void onCtrlMotionEvent(Controller controller, MotionEvent motionEvent);

    void onCtrlSensorEvent(Controller controller, int sensorType, float[] values);

    void onCtrlKeyEvent(Controller controller, KeyEvent keyEvent);

    void onPayResult(PayResultInfo info);

    void onDisComplete(List<Controller> controllers);

    void onGameHelpOpen(boolean open);

    void onIsAniming(boolean animing);
}
