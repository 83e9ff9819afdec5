/*
 * Registers a broadcastReceiver instance for the EXTERNAL_APPLICATIONS_AVAILABLE broadcast once,
 * when the application process starts.
 */
package com.tf.AutoBackup;

import android.app.Application;
import android.content.IntentFilter;

public class MainApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(new broadcastReceiver(), new IntentFilter("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE"));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
