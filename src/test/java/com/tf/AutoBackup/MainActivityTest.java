package com.tf.AutoBackup;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainScreenShowsItsControls() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		CheckBox enabled = activity.findViewById(R.id.chkEnabled);
		assertEquals("Enabled", enabled.getText().toString());
		assertTrue(enabled.isChecked());
		assertEquals("Select files", ((Button) activity.findViewById(R.id.btnSelectFiles)).getText().toString());
		assertEquals("Backup files", ((Button) activity.findViewById(R.id.btnBackupFiles)).getText().toString());
		assertEquals(0, ((ListView) activity.findViewById(R.id.lstFiles)).getAdapter().getCount());
	}
}
