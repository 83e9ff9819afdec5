/*
 * Holds a source path and a file type as two strings, both empty until the constructor or a setter
 * gives them values, with no checks on either.
 */
package com.tf.AutoBackup;

public class FileDetails {

	private String SourceFile = "";
	private String	FileType = "";
		
	public FileDetails(String sourcefile, String filetype) {
		SourceFile = sourcefile;
		FileType = filetype;
	}
	
	public String getSourceFile() {
		return SourceFile;
	}
	
	public void setSourceFile(String sourcefile) {
		SourceFile = sourcefile;
	}
	
	public String getFileType() {
		return FileType;
	}
	
	public void setFileType(String filetype) {
		FileType = filetype;
	}
	
	
}
