/*
 * Starts the backup service once the device finishes booting, by answering the boot-completed
 * broadcast with an explicit intent.
 */
package com.tf.AutoBackup;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class broadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent incomingIntent) {
		// Any other broadcast action is ignored.
		if (incomingIntent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.tf.AutoBackup", backupService.class.getName()));
			context.startService(intent);
		}
	}

}
