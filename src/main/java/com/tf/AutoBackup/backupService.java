/*
 * Runs one delayed backup after boot when backups are enabled, then stops itself; when they are
 * disabled it stops at once.
 */
package com.tf.AutoBackup;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class backupService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Started at boot, possibly before the screen was ever opened
		DatabaseLayer.Initialize();

		if (DatabaseLayer.getEnabled()) {
			// The Delay setting is in whole minutes
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Perform.Backup(backupService.this);
					stopSelf();
				}
			}, Long.parseLong(DatabaseLayer.getDelay()) * 60 * 1000);
		} else {
			stopSelf();
		}

		// Not sticky: if the process is killed, the system does not restart the service by itself.
		return START_NOT_STICKY;
	}
}
