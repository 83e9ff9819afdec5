/*
 * Prints a text picture of the launcher screen under Robolectric. It asks the package manager for
 * the app's launch intent, loads the activity class that intent names, and runs it through create,
 * start and resume with that intent.
 */
package com.tf.AutoBackup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does when the user taps its launcher icon, and prints the main screen.
// Not a test: run it by name, mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context application = RuntimeEnvironment.getApplication();
		Intent launch = application.getPackageManager().getLaunchIntentForPackage("com.tf.AutoBackup");
		// Resolving the class from the launch intent follows whatever activity the manifest
		// declares as the launcher, rather than naming MainActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(application.getClass().getSimpleName() + " started " + launcher.getSimpleName());
		CheckBox enabled = (CheckBox) screen.findViewById(R.id.chkEnabled);
		// The Enabled checkbox prints as [x] when checked and [ ] otherwise; the buttons print
		// their labels in brackets.
		System.out.println("[" + (enabled.isChecked() ? "x" : " ") + "] " + enabled.getText());
		System.out.println("[ " + ((TextView) screen.findViewById(R.id.btnSelectFiles)).getText() + " ]");
		System.out.println("[ " + ((TextView) screen.findViewById(R.id.btnBackupFiles)).getText() + " ]");

		ListView selectedFiles = (ListView) screen.findViewById(R.id.lstFiles);
		System.out.println("Selected files: " + selectedFiles.getAdapter().getCount());
		for (int i = 0; i < selectedFiles.getAdapter().getCount(); i++) {
			// A null convert view inflates each row fresh, so every selected file prints its name
			// and full path.
			View row = selectedFiles.getAdapter().getView(i, null, selectedFiles);
			System.out.println("  " + ((TextView) row.findViewById(R.id.lblSourceFileName)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.lblSourceFile)).getText());
		}
	}
}
