/*
 * Runs the main screen: an enable checkbox, a list of the paths chosen for backup, a button that
 * backs them up at once and a button that opens a folder browser in a dialog. Most state is static
 * so the adapters and DatabaseLayer can reach it: myContext, the two list views, the cached
 * selectedFiles and CurrentDir. onCreate must run before any of those static methods, because it
 * sets the context and list view they use and prepares the database.
 */
package com.tf.AutoBackup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.tf.FileExplorerLibrary.Explorer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	CheckBox chkEnabled;
	static ListView lstBrowseFiles;
	static ListView lstSelectedFiles;
	static FileInfoListCheckAdapter AllFilesAdapter;
	static SelectedFileListAdapter selectedFilesAdapter;
	Button btnSelectFiles;
	Button btnBackupFiles;
	static Context myContext;
	/**
	 * Cache of the database list. updateSelectedFiles replaces it, and amISelected reads it while
	 * browse rows are drawn.
	 */
	static List<File> selectedFiles = new ArrayList<File>();
	static String CurrentDir = "/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myContext = this;
		DatabaseLayer.Initialize();

		chkEnabled = (CheckBox) findViewById(R.id.chkEnabled);
		lstSelectedFiles = (ListView) findViewById(R.id.lstFiles);
		btnSelectFiles = (Button) findViewById(R.id.btnSelectFiles);
		btnBackupFiles = (Button) findViewById(R.id.btnBackupFiles);
		
		// Set before the listener is attached, so loading the stored value doesn't write it
		// straight back.
		chkEnabled.setChecked(DatabaseLayer.getEnabled());
		chkEnabled.setOnCheckedChangeListener(chkEnabled_CheckedChange);
		btnSelectFiles.setOnClickListener(btnSelectFiles_Click);
		btnBackupFiles.setOnClickListener(btnBackupFiles_Click);
		
		updateSelectedFiles();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public CompoundButton.OnCheckedChangeListener chkEnabled_CheckedChange = new CompoundButton.OnCheckedChangeListener() {
				
		public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
			DatabaseLayer.setEnabled(isChecked);				
		}
	};	
	
	public View.OnClickListener btnSelectFiles_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new list view for each opening, filled with /mnt before the dialog is shown.
			// navigateTo uses it as the target for every later folder change.
			lstBrowseFiles = new ListView(MainActivity.this);
			lstBrowseFiles.setBackgroundColor(Color.WHITE);
			lstBrowseFiles.setCacheColorHint(Color.WHITE);
			navigateTo("/mnt");
			AlertDialog myDialog = new AlertDialog.Builder(MainActivity.this)
			.setTitle("Select the file to be backed up:")
			.setView(lstBrowseFiles)
			.setPositiveButton("Up", new android.content.DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			})
			.setNeutralButton("Done", new android.content.DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) { 
					// The dialog is built not cancelable, so this button is the only way to close
					// it.
					dialog.cancel();
				}
			})
			.setCancelable(false).create();

			// getButton returns the button only after show(), so the handler override must follow
			// that call.
			myDialog.show();
			// Replace the default handler so "Up" navigates without closing the dialog
			myDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String parentFile = new File(CurrentDir).getParent();
					// Navigation stops below the root: from /mnt the parent is "/", so Up does
					// nothing there and the browser never lists the root itself.
					if(!parentFile.equals("/")) { 
						navigateTo(parentFile);
					}
				}
			});
		}

	};
		
	/**
	 * Compares absolute path strings against the cached list, so the answer matches the database
	 * only as of the last updateSelectedFiles.
	 */
	public static boolean amISelected(String SourceFile) {
		for(int i = 0; i < selectedFiles.size(); i++) {
			if(selectedFiles.get(i).getAbsolutePath().equals(SourceFile)) {
				return true;
			}
		}
		
		return false;
	}
	
	public View.OnClickListener btnBackupFiles_Click = new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			Perform.Backup(myContext);			
		}
	};
	
	public static void navigateTo(String Location) {
    	try {
			// Exceptions from the listing are swallowed, and CurrentDir changes only after the
			// adapter is set. A failed listing therefore leaves both the dialog and CurrentDir on
			// the previous folder.
			AllFilesAdapter = new FileInfoListCheckAdapter(myContext, Explorer.ListTheContentsOf(Location, true));
			lstBrowseFiles.setAdapter(AllFilesAdapter);
			CurrentDir = Location;
		} catch(Exception Ex) {}
	}

	public static void updateSelectedFiles() {
		// Reloads from the database and swaps in a new adapter. lstSelectedFiles must already be
		// looked up, so this works only after onCreate.
		selectedFiles = DatabaseLayer.getSelectedFiles();
		selectedFilesAdapter = new SelectedFileListAdapter(myContext, selectedFiles);
		lstSelectedFiles.setAdapter(selectedFilesAdapter);
	}
}
