/*
 * Holds what one list entry needs: an icon, a display name, a source path, a file type string and
 * a selection flag, each reached through plain getters and setters.
 */
package com.tf.AutoBackup;

import android.graphics.drawable.Drawable;

public class FileInfo {

	private Drawable 	Icon;
	private String 		Name;
	private String 		SourceFile;
	private String		FileType;
	private boolean		isSelected;
		
	/**
	 * Entries made without a flag start unselected. The call chains to the five-argument
	 * constructor so that both constructors set the fields in one place.
	 */
	public FileInfo(Drawable icon, String name, String sourcefile, String filetype) {
		this(icon, name, sourcefile, filetype, false);
	}
	
	public FileInfo(Drawable icon, String name, String sourcefile, String filetype, boolean isselected) {
		Name = name;
		SourceFile = sourcefile;
		FileType = filetype;
		Icon = icon;
		setSelected(isselected);
	}
	
	public void setIcon(Drawable icon) {
		Icon = icon;
	}
	
	public Drawable getIcon() {
		return Icon;
	}
	
	public void setName(String name) {
		Name = name;
	}

	public String getName() {
		return Name;
	}
	
	public void setSourceFile(String sourcefile) {
		SourceFile = sourcefile;
	}
	
	public String getSourceFile() {
		return SourceFile;
	}
	
	public void setFileType(String filetype) {
		FileType = filetype;
	}
	
	public String getFileType() {
		return FileType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isselected) {
		isSelected = isselected;
	}
	
}
