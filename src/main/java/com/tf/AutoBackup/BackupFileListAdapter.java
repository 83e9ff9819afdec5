/*
 * Feeds a ListView with one row per backup copy, reusing a recycled row view when one is passed
 * in. Each row shows a folder or file icon, the copy time that Perform.getRestoreFileTime reads
 * from the backup's name, the full path and the directory flag. The row's checkbox is hidden.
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

import java.io.File;
import java.util.List;

public class BackupFileListAdapter extends BaseAdapter {
	private Context 			mContext;       
	private List<File> 			mListFiles;

	public BackupFileListAdapter(Context context, List<File> listFiles) {
		mContext = context;
		mListFiles = listFiles;
	}

	@Override
	public int getCount() {
		return mListFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list keeps its order.
		return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		File entry = mListFiles.get(position);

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
		// Shows the time part after the path marker, with underscores turned into dashes, instead
		// of the file name.
		mSourceFileName.setText(Perform.getRestoreFileTime(entry));

		TextView mSourceFile = (TextView) view.findViewById(R.id.lblSourceFile);
		mSourceFile.setText(entry.getAbsolutePath());

		TextView mFileType = (TextView) view.findViewById(R.id.lblFileType);
		mFileType.setText(Boolean.toString(entry.isDirectory()));

		CheckBox chkbox = (CheckBox)view.findViewById(R.id.chkFileEnabled);
		// The layout is shared with the browse list, but these rows can't be selected, so the
		// checkbox is hidden.
		chkbox.setVisibility(View.GONE);
		
		return view;
	}

}
