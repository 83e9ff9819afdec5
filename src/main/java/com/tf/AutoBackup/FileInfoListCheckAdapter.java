/*
 * Feeds the file-browser ListView in MainActivity's selection dialog with one row per File in a
 * folder listing. Each row shows an icon by type, the name, the full path and a checkbox whose
 * state comes from MainActivity.amISelected. Ticking the box adds the path through DatabaseLayer,
 * which also triggers a backup, and unticking it removes the path. Tapping a row whose path is a
 * folder calls MainActivity.navigateTo, which lists that folder with a new adapter in place of
 * this one.
 */
package com.tf.AutoBackup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class FileInfoListCheckAdapter extends BaseAdapter {
	private Context 			mContext;       
	private List<File> 	mListFiles;

	public FileInfoListCheckAdapter(Context context, List<File> listFiles) {
		mContext = context;
		mListFiles = listFiles;
	}

	@Override
	public int getCount() {
		return mListFiles.size();
	}

	@Override
	public File getItem(int position) {
		return mListFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final File entry = mListFiles.get(position);

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.file_icon_listcheck, null);
		}

		ImageView iconFileType = (ImageView)view.findViewById(R.id.imgFileIcon);
		if (entry.isDirectory() == false) {
			iconFileType.setImageResource(R.drawable.icn_unknown_file_icon);
		} else {
			iconFileType.setImageResource(R.drawable.icn_folder_icon);
		}

		TextView mSourceFileName = (TextView) view.findViewById(R.id.lblSourceFileName);
		mSourceFileName.setText(entry.getName());

		TextView mSourceFile = (TextView) view.findViewById(R.id.lblSourceFile);
		mSourceFile.setText(entry.getAbsolutePath());

		TextView mFileType = (TextView) view.findViewById(R.id.lblFileType);
		mFileType.setText(Boolean.toString(entry.isDirectory()));

		CheckBox chkbox = (CheckBox)view.findViewById(R.id.chkFileEnabled);
		// Rows are recycled, so the tick is reset from the selected list on every bind instead of
		// being kept from the row's previous file.
		chkbox.setChecked(MainActivity.amISelected(entry.getAbsolutePath()));
		
		// A click listener, not a checked-change one, so the setChecked calls in this method and
		// in the refusal below never write to the database. The listener is replaced on every bind
		// so it captures the current row's entry.
		chkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox myBox = (CheckBox)v;
				if(myBox.isChecked()) {
					// Refuse to back up the app's own backup folder
					if(!entry.getAbsolutePath().contains("acme.apps/Auto Backup")) {
						// The path passed the check against the folder named at the end of
						// Perform.backupLocation, so it is stored and a backup runs at once.
						DatabaseLayer.addToSelectedFiles(entry.getAbsolutePath());
						Toast.makeText(MainActivity.myContext, "\'" + entry.getName() + "\' will now be backed up as per the schedule", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MainActivity.myContext, "Cannot backup myself, stop fooling around!", Toast.LENGTH_SHORT).show();
						// The click has already ticked the box, so the tick is undone here to
						// match the refusal.
						myBox.setChecked(false);
					}
				} else {
					DatabaseLayer.removeFromSelectedFiles(entry.getAbsolutePath());
				}
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is read back from the row's label because the listener receives only
				// the clicked view. Taps on plain files do nothing.
				TextView myPath = (TextView)v.findViewById(R.id.lblSourceFile);				
				File newPath = new File(myPath.getText().toString());
				
				if(newPath.isDirectory()) { MainActivity.navigateTo(newPath.getAbsolutePath()); }
			}
		});

		return view;
	}

}
