/*
 * Passes the context and file list straight to FileInfoListCheckAdapter and adds no behaviour of
 * its own, so all row building lives there.
 */
package com.tf.AutoBackup;

import android.content.Context;

import java.io.File;
import java.util.List;

// The main screen's list: a FileInfoListCheckAdapter row for each selected file, its box checked.
public class SelectedFileListAdapter extends FileInfoListCheckAdapter {

	public SelectedFileListAdapter(Context context, List<File> listFiles) {
		super(context, listFiles);
	}

}
