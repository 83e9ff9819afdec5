/*
 * Copies every selected path into one backup folder on external storage. Each copy's name records
 * the original name, the original path and the copy time, and restores read these back by parsing
 * the name. Backup and Restore each end with one status notification, and notify gives each a new
 * id so earlier ones stay visible. The three get methods assume the naming that Backup builds.
 */
package com.tf.AutoBackup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.tf.FileExplorerLibrary.Explorer;
import com.tf.FileExplorerLibrary.Manager;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Perform {

	/**
	 * Markers that split a backup name into its parts. They must not occur in a file's own name or
	 * path, or the indexOf parsing below splits at the wrong place.
	 */
	final static String afterName = "-_-_-";
	final static String afterPath = "_-_-_";
	final static String slashReplacement = "--_--";
	private static int notificationID = 0;
	/**
	 * DatabaseLayer.Initialize creates this folder.
	 */
	final static String backupLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme.apps/Auto Backup";
	
	public static void Backup(Context context) {
		List<File> selectedFiles = DatabaseLayer.getSelectedFiles();
		boolean succeeded = true;
		
		for(int i = 0; i < selectedFiles.size(); i++) {
			try {
				File selectedFile = selectedFiles.get(i);
				// Backup name: <name><afterName><path with slashes replaced><afterPath><yyyy_MM_dd_HH_mm_ss>
				Date now = Calendar.getInstance().getTime();
				// CopyFile is called before the && so every file is still tried after an earlier
				// failure. The Date getters count the year from 1900 and the month from 0, hence
				// the +1900 and +1 offsets.
				succeeded = Manager.CopyFile(selectedFile.getAbsolutePath(), backupLocation + "/" + selectedFile.getName() + afterName + selectedFile.getAbsolutePath().replaceAll("/", slashReplacement) + afterPath + String.valueOf(now.getYear() + 1900) + "_" + String.format("%02d", now.getMonth() + 1) + "_" + String.format("%02d", now.getDate()) + "_" + String.format("%02d", now.getHours()) + "_" + String.format("%02d", now.getMinutes()) + "_" + String.format("%02d", now.getSeconds())) && succeeded;
			} catch(Exception ex) {
				// One failed item turns the whole run into a failure notification, and each
				// failing item also shows a toast.
				succeeded = false;
				Toast.makeText(context, "Could not back up certain items", Toast.LENGTH_SHORT).show();
			}
		}
		
		if(succeeded) {
			notify(context, "Backup Successful", "Auto Backup", "Backup successful");
		} else {
			notify(context, "Backup Failed", "Auto Backup", "Backup failed");
		}
	}
	
	public static void Restore(Context context, File backupFile) {
		boolean restored = false;
		try {
			File destinationFile = new File(getRestoreFilePath(backupFile));
			// Any existing file at the original path is deleted before the copy. restored stays
			// false if either step throws.
			Manager.DeleteFile(destinationFile);
			restored = Manager.CopyFile(backupFile, destinationFile);
		} catch (Exception ex) {
			Toast.makeText(context, "Could not restore \'" + getRestoreFileName(backupFile) + "\' items", Toast.LENGTH_SHORT).show();
		}
		
		if(restored) {
			notify(context, "Restore Successful", "Auto Backup", "Restore successful");
		} else {
			notify(context, "Restore Failed", "Auto Backup", "Restore failed");
		}
	}
			
	public static void RestoreAll(Context context) {
		// Each entry in the folder is restored in turn, each with its own notification. Several
		// copies of one file restore one after another onto the same path, and the last one
		// restored is what remains.
		List<File> backedUpFiles = Explorer.ListTheContentsOf(backupLocation, true);
		
		
		for(int i = 0; i < backedUpFiles.size(); i++) {
			Perform.Restore(context, backedUpFiles.get(i));
		}
	}	
	
	public static String getRestoreFileName(File backupFile) {
		String name = backupFile.getName();
		// A name without the marker is not a backup: it stands as it is
		return name.contains(afterName) ? name.substring(0, name.indexOf(afterName)) : name;
	}
	
	public static String getRestoreFilePath(File backupFile) {
		String name = backupFile.getName();
		return name.substring(name.indexOf(afterName) + afterName.length(), name.indexOf(afterPath)).replaceAll(slashReplacement, "/");
	}
	
	public static String getRestoreFileTime(File backupFile) {
		String name = backupFile.getName();
		// Everything after the path marker, with underscores turned into dashes, so the
		// year_month_day_hour_minute_second stamp reads with dashes.
		return name.substring(name.indexOf(afterPath) + afterPath.length(), name.length()).replaceAll("_", "-");
	}
	
	public static void notify(Context context, String tickerText, String titleText, String notificationText) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, titleText, notificationText, contentIntent);
		// Incremented before use, so ids start at 1. Reusing an id would replace the earlier
		// notification instead of adding a new one.
		notificationID++;
		
		mNotificationManager.notify(notificationID, notification);
	}
	
}
