/*
 * A game activity built on the native-engine base activity that passes each of its lifecycle
 * callbacks (create, start, pause, resume, destroy, activity result) to AdaptEntryHelper. Each
 * call carries an event tag and the AdaptData taken from the application. If a dispatch throws,
 * the activity prints the error and finishes itself. onCreate has to run first: it hands the build
 * settings from resources to native code, then fills AdaptData with this activity, the log tag and
 * the pay catalogue before it sends the create event.
 */
package com.braravik.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valnetec.entertainment.fatalrace.AdaptData;
import com.valnetec.entertainment.fatalrace.AdaptEntryHelper;
import com.valnetec.entertainment.fatalrace.CustomerServiceActivity;
import com.valnetec.entertainment.fatalrace.FatalRaceApplication;
import com.valnetec.entertainment.fatalrace.PayData;
import com.valnetec.entertainment.fatalrace.R;

public class AndroidActivity extends AndroidBaseActivity {
	/**
	 * Set in onCreate. Before that it is null, so the other callbacks rely on onCreate having run.
	 */
	private AdaptData mAdaptData;
	
	public AdaptData getAdaptData() {
		return mAdaptData;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String TAG = getResources().getString(R.string.log_tag);
		Log.d(TAG, "androidactivity  onCreate begin");
		
		super.onCreate(savedInstanceState);
		
		//防止游戏中自动休眠
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

        boolean enableUpdate = getResources().getBoolean(R.bool.enableUpdate);
        String logoUi = getResources().getString(R.string.logoUi);
        String channelName = getResources().getString(R.string.channelName);
        String channelId = getResources().getString(R.string.channelId);
        // Called only after super.onCreate. The native library it needs is loaded by
        // AndroidBaseActivity's static initializer, which runs before any instance exists.
        initGameSettings(enableUpdate, logoUi, channelName, channelId, true);
       
        //这里是调用AdaptEntry代码的入口
        // AdaptData comes from the application, so it outlives this activity. Its activity field
        // is repointed on every onCreate.
        mAdaptData = FatalRaceApplication.getApp().getAdaptData();
        mAdaptData.activity = this;
        mAdaptData.logTag = getResources().getString(R.string.log_tag);
        try {
           	// A missing or malformed pay asset throws here and is caught below, so the create
           	// event is never dispatched and the activity finishes.
           	mAdaptData.payData = PayData.readPayData(this);
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onCreate, mAdaptData, this);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
		
        Log.d(TAG, "androidactivity  onCreate end");
	}
    
    protected void onStart() {
    	super.onStart();
   	  	try {
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onStart, mAdaptData, this);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
    }
    
    protected void onPause() {
    	super.onPause();
    	// The flag is set before dispatch so that handlers reacting to the pause already see it as
    	// true; onResume clears it the same way.
    	mAdaptData.activityPaused = true;
   	  	try {
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onPause, mAdaptData, this);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
    }
    
    protected void onResume() {
    	super.onResume();
     	mAdaptData.activityPaused = false;
    	try {
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onResume, mAdaptData, this);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
     }
    
    protected void onDestroy() {
    	super.onDestroy();
    	try {
			// Unlike the other events, this dispatch passes only AdaptData and no activity
			// argument.
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onDestroy, mAdaptData);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
    }
    
    public void startCustomerServiceActivity() {
    	startActivity(new Intent(this, CustomerServiceActivity.class));
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
   	  	try {
			// The request code, result code and result Intent go to the handlers unchanged, after
			// the base class has seen them.
			AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Activity_onActivityResult, mAdaptData, requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
		}
     }
    
    /**
     * Implemented in native code; the last argument is hardcoded to true by the call in onCreate.
     */
    public static native void initGameSettings(boolean enableUpdate, String logoUi, String channelName, String channelId, boolean isDebug);
}
