/*
 * Robolectric tests that drive the app end to end. Each test starts from an empty database and
 * backup folder, opens MainActivity, and creates a.txt holding "v1" in a temporary folder. Tests
 * then act through the UI (buttons, list rows, dialog buttons) or call DatabaseLayer and Perform
 * directly. They check the database, the files under Perform.backupLocation, toasts and the posted
 * notifications. Adding a file to the selection already writes one backup, so tests that count
 * backups clear the folder first.
 */
package com.tf.AutoBackup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.FileExplorerLibrary.Explorer;
import com.tf.FileExplorerLibrary.Manager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {

	@Rule public TemporaryFolder temp = new TemporaryFolder();
	Application app;
	MainActivity activity;
	File a;

	@Before
	public void freshStart() throws Exception {
		// Deleting the database and the backup folder first keeps selections and backups from one
		// test out of the next; setupActivity then recreates both.
		new File(DatabaseLayer.DatabaseLocation + "/Database.db").delete();
		Manager.DeleteFile(Perform.backupLocation);
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.setupActivity(MainActivity.class);
		a = write(new File(temp.getRoot(), "a.txt"), "v1");
	}

	static File write(File file, String content) throws Exception {
		file.getParentFile().mkdirs();
		// Files.write creates or truncates the file, so calling it on an existing file replaces
		// its content.
		return Files.write(file.toPath(), content.getBytes()).toFile();
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	static List<File> backups() {
		return Explorer.ListTheContentsOf(Perform.backupLocation, true);
	}

	static void clearBackups() {
		for (File backup : backups()) { Manager.DeleteFile(backup); }
	}

	ListView mainList() {
		return (ListView) activity.findViewById(R.id.lstFiles);
	}

	static View row(ListView list, int position) {
		// Passing null as the convert view makes the adapter inflate a fresh row on every call.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) { names.add(text(row(list, i), R.id.lblSourceFileName)); }
		return names;
	}

	String lastNotification() {
		List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// Reads the text of the most recently posted notification; it throws an index error if
		// none was posted.
		return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	AlertDialog openBrowser() {
		activity.findViewById(R.id.btnSelectFiles).performClick();
		// Clicking Select files shows the browser dialog, so the latest AlertDialog is that
		// browser.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void mainScreenReadiesDatabaseAndShowsControls() {
		assertTrue(new File(DatabaseLayer.DatabaseLocation + "/Database.db").isFile());
		assertTrue(new File(Perform.backupLocation).isDirectory());
		CheckBox enabled = (CheckBox) activity.findViewById(R.id.chkEnabled);
		assertEquals("Enabled", enabled.getText().toString());
		assertTrue(enabled.isChecked());
		assertEquals("Select files", text(activity.getWindow().getDecorView(), R.id.btnSelectFiles));
		assertEquals("Backup files", text(activity.getWindow().getDecorView(), R.id.btnBackupFiles));
		assertEquals(0, mainList().getAdapter().getCount());
	}

	@Test
	public void enabledSettingIsStoredAndBackOnNextStart() {
		activity.findViewById(R.id.chkEnabled).performClick();
		assertFalse(DatabaseLayer.getEnabled());
		MainActivity next = Robolectric.setupActivity(MainActivity.class);
		assertFalse(((CheckBox) next.findViewById(R.id.chkEnabled)).isChecked());
	}

	@Test
	public void browseOpensFoldersGoesUpAndCloses() throws Exception {
		AlertDialog browser = openBrowser();
		assertTrue(browser.isShowing());
		// The browser opens at /mnt, and pressing the positive button there leaves it at /mnt, so
		// it does not climb above that folder.
		assertEquals("/mnt", MainActivity.CurrentDir);
		assertEquals(Explorer.ListTheContentsOf("/mnt").size(), MainActivity.lstBrowseFiles.getAdapter().getCount());
		browser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("/mnt", MainActivity.CurrentDir);

		write(new File(temp.getRoot(), "Docs/inner.txt"), "x");
		write(new File(temp.getRoot(), "B.txt"), "x");
		MainActivity.navigateTo(temp.getRoot().getPath());
		// Folders come first, then files ordered ignoring case, so B.txt follows a.txt.
		assertEquals(Arrays.asList("Docs", "a.txt", "B.txt"), names(MainActivity.lstBrowseFiles));
		// Clicking a folder row opens that folder; the positive button then goes back up to its
		// parent.
		row(MainActivity.lstBrowseFiles, 0).performClick();
		assertEquals(Arrays.asList("inner.txt"), names(MainActivity.lstBrowseFiles));
		browser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(temp.getRoot().getPath(), MainActivity.CurrentDir);
		assertEquals(3, MainActivity.lstBrowseFiles.getAdapter().getCount());

		browser.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Idling the main looper lets the neutral button's dismissal finish before isShowing is
		// checked.
		ShadowLooper.idleMainLooper();
		assertFalse(browser.isShowing());
	}

	@Test
	public void pickingAFileSelectsAndBacksItUp() {
		openBrowser();
		MainActivity.navigateTo(temp.getRoot().getPath());
		// Row 0 is a.txt, the only entry in the temp root here. Ticking its box selects it,
		// refreshes the main list, makes one backup and shows a toast.
		row(MainActivity.lstBrowseFiles, 0).findViewById(R.id.chkFileEnabled).performClick();
		assertEquals(Arrays.asList(a), DatabaseLayer.getSelectedFiles());
		assertEquals(Arrays.asList("a.txt"), names(mainList()));
		assertEquals(1, backups().size());
		assertEquals("'a.txt' will now be backed up as per the schedule", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownBackupFolderIsRefused() {
		openBrowser();
		// Lists the folder that holds the backup folder; the test expects row 0 to be the backup
		// folder itself.
		MainActivity.navigateTo(new File(Perform.backupLocation).getParent());
		CheckBox box = (CheckBox) row(MainActivity.lstBrowseFiles, 0).findViewById(R.id.chkFileEnabled);
		box.performClick();
		assertFalse(box.isChecked());
		assertTrue(DatabaseLayer.getSelectedFiles().isEmpty());
		assertEquals("Cannot backup myself, stop fooling around!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectedFilesListShowsRowsAndUncheckingRemoves() {
		DatabaseLayer.addToSelectedFiles(a.getPath());
		View row = row(mainList(), 0);
		assertEquals("a.txt", text(row, R.id.lblSourceFileName));
		assertEquals(a.getAbsolutePath(), text(row, R.id.lblSourceFile));
		// A .txt file gets the unknown-file icon, checked through the drawable's resource id.
		assertEquals(R.drawable.icn_unknown_file_icon,
				shadowOf(((ImageView) row.findViewById(R.id.imgFileIcon)).getDrawable()).getCreatedFromResId());
		CheckBox box = (CheckBox) row.findViewById(R.id.chkFileEnabled);
		assertTrue(box.isChecked());
		// Unticking the box removes the file from both the selection and the main list.
		box.performClick();
		assertEquals(0, mainList().getAdapter().getCount());
		assertTrue(DatabaseLayer.getSelectedFiles().isEmpty());
	}

	@Test
	public void backupNowCopiesFilesAndFoldersUnderEncodedNames() throws Exception {
		File docs = write(new File(temp.getRoot(), "docs/inner.txt"), "in").getParentFile();
		DatabaseLayer.addToSelectedFiles(a.getPath());
		DatabaseLayer.addToSelectedFiles(docs.getPath());
		// Each addToSelectedFiles call already made a backup, so the folder is cleared to count
		// only what the button makes.
		clearBackups();
		activity.findViewById(R.id.btnBackupFiles).performClick();

		List<File> made = backups();
		assertEquals(2, made.size());
		// A backup name joins the source name, "-_-_-", the source path with each "/" written as
		// "--_--", then "_-_-_" and a yyyy_MM_dd_HH_mm_ss stamp; for example, /r/a.txt encodes as
		// "--_--r--_--a.txt".
		String stamp = "_-_-_\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}";
		// The folder's backup is listed first because folders sort ahead of files, and it is
		// copied together with its contents.
		assertTrue(made.get(0).getName().matches("docs-_-_-" + docs.getPath().replace("/", "--_--") + stamp));
		assertEquals("in", read(new File(made.get(0), "inner.txt")));
		assertTrue(made.get(1).getName().matches("a\\.txt-_-_-" + a.getPath().replace("/", "--_--") + stamp));
		assertEquals("v1", read(made.get(1)));
		assertEquals("Backup successful", lastNotification());

		a.delete();
		// With a.txt gone, backing up again reports failure in the notification.
		activity.findViewById(R.id.btnBackupFiles).performClick();
		assertEquals("Backup failed", lastNotification());
	}

	@Test
	public void backupNameRoundTrip() {
		DatabaseLayer.addToSelectedFiles(a.getPath());
		File backup = backups().get(0);
		assertEquals("a.txt", Perform.getRestoreFileName(backup));
		assertEquals(a.getAbsolutePath(), Perform.getRestoreFilePath(backup));
		// The time comes back with its underscores turned into dashes.
		assertTrue(Perform.getRestoreFileTime(backup).matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}"));
	}

	@Test
	public void restorePutsBackupsBackNewestLast() throws Exception {
		DatabaseLayer.addToSelectedFiles(a.getPath());
		File backup = backups().get(0);
		write(a, "v2");
		// Restore copies the backup over the current file, which brings back "v1".
		Perform.Restore(activity, backup);
		assertEquals("v1", read(a));
		assertEquals("Restore successful", lastNotification());

		// Swaps the trailing stamp for an older one, so that two backups of a.txt exist next to a
		// file that is not named like a backup.
		String older = backup.getName().replaceAll("\\d{4}(_\\d{2}){5}$", "2000_01_01_00_00_00");
		write(new File(Perform.backupLocation, older), "old");
		write(new File(Perform.backupLocation, "notes.txt"), "not a backup");
		a.delete();
		// RestoreAll has to write the newest backup last, so a ends up holding "v1"; the test
		// still expects the final notification to report failure.
		Perform.RestoreAll(activity);
		assertEquals("v1", read(a));
		assertEquals("Restore failed", lastNotification());
	}

	@Test
	public void backupListShowsTimeAndPath() throws Exception {
		// Builds a backup name by hand, with the encoded path "--_--x" and a fixed stamp.
		File backup = write(new File(temp.getRoot(), "a.txt-_-_---_--x_-_-_2020_01_02_03_04_05"), "v1");
		ListView list = new ListView(activity);
		list.setAdapter(new BackupFileListAdapter(activity, Arrays.asList(backup)));
		View row = row(list, 0);
		// A backup row shows the stamp with dashes where the file name would go, the full backup
		// path, and no checkbox.
		assertEquals("2020-01-02-03-04-05", text(row, R.id.lblSourceFileName));
		assertEquals(backup.getAbsolutePath(), text(row, R.id.lblSourceFile));
		assertEquals(View.GONE, row.findViewById(R.id.chkFileEnabled).getVisibility());
	}

	@Test
	public void bootStartsServiceThatBacksUpAfterDelay() {
		// A Delay of "1" means one minute: 1 * 60 * 1000 = 60000 ms before the service backs up.
		DatabaseLayer.setDelay("1");
		DatabaseLayer.addToSelectedFiles(a.getPath());
		clearBackups();
		// The boot receiver starts backupService; the test captures that start intent.
		app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(backupService.class.getName(), started.getComponent().getClassName());

		// Runs onCreate and then onStartCommand with flags 0 and startId 1, which posts the
		// delayed backup.
		ServiceController<backupService> service = Robolectric.buildService(backupService.class, started).create().startCommand(0, 1);
		// At 59 s nothing has been written; one more second reaches the 60 s delay, so the backup
		// runs and the service stops itself.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertTrue(backups().isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, backups().size());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void serviceWithEnabledOffStopsWithoutBackup() {
		DatabaseLayer.addToSelectedFiles(a.getPath());
		DatabaseLayer.setEnabled(false);
		clearBackups();
		// With Enabled off, onStartCommand calls stopSelf at once and posts nothing.
		ServiceController<backupService> service = Robolectric.buildService(backupService.class).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		assertTrue(backups().isEmpty());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void receiverIgnoresBroadcastsOtherThanBoot() {
		Intent other = new Intent("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
		// The receiver is registered for this action too, yet it must start no service for it.
		assertTrue(shadowOf(app).hasReceiverForIntent(other));
		app.sendBroadcast(other);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void databaseDefaultsAndNoDuplicateSelection() {
		assertTrue(DatabaseLayer.getEnabled());
		// A fresh database is enabled with a delay of "0", and adding the same path twice keeps
		// only one entry.
		assertEquals("0", DatabaseLayer.getDelay());
		DatabaseLayer.addToSelectedFiles(a.getPath());
		DatabaseLayer.addToSelectedFiles(a.getPath());
		assertEquals(1, DatabaseLayer.getSelectedFiles().size());
	}
}
