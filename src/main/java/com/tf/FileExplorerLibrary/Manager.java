/*
 * Public entry point for copying, moving and deleting files or directory trees, handing the work
 * to FileTools; String overloads build File objects first.
 */
package com.tf.FileExplorerLibrary;

import java.io.File;

public class Manager {

	public static boolean CopyFile(File sourceFile, File destinationFile){
        return FileTools.Copy(sourceFile, destinationFile);
    }
    public static boolean CopyFile(String sourceFile, String destinationFile){
        return CopyFile(new File(sourceFile), new File(destinationFile));
    }
    /**
     * Moves by copying and then deleting the source, and deletes only after the copy reports
     * success, so a failed copy leaves the source in place.
     */
    public static boolean MoveFile(File sourceFile, File destinationFile){
    	boolean returnValue = false;
        if (CopyFile(sourceFile, destinationFile)){
            returnValue = FileTools.Delete(sourceFile);
        }
        return returnValue;
    }
    public static boolean MoveFile(String sourceFile, String destinationFile){
        return MoveFile(new File(sourceFile), new File(destinationFile));
    }
    public static boolean DeleteFile(File toBeDeleted){
        return FileTools.Delete(toBeDeleted);
    }
    public static boolean DeleteFile(String toBeDeleted){
    	return DeleteFile(new File(toBeDeleted));
    }
}
