/*
 * Lists a directory's entries as a mutable list, either unordered, ordered folders-first through
 * Common.sortFiles, or filtered to names containing a substring. String overloads wrap the path in
 * a File and hand off to the File versions.
 */
package com.tf.FileExplorerLibrary;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Explorer {
	
	public static List<File> ListTheContentsOf(File path){
        File[] theFiles = path.listFiles();
        List<File> returnValue = new ArrayList<File>();
        // listFiles() returns null when the path is not a readable directory
        if (theFiles != null && theFiles.length > 0){
            Collections.addAll(returnValue, theFiles);
        }
        return returnValue;
    }
    public static List<File> ListTheContentsOf(String path){
        return ListTheContentsOf(new File(path));

    }
    public static List<File> ListTheContentsOf(File path, boolean sorted){
        List<File> allFiles = ListTheContentsOf(path);
        if (sorted){
        	// The list passed in comes back reordered, so the reassignment keeps the same object.
        	allFiles = Common.sortFiles(allFiles);
        }
        return allFiles;
    }
    public static List<File> ListTheContentsOf(String path, boolean sorted){
        return ListTheContentsOf(new File(path), sorted);
    }
    public static List<File> ListTheContentsOf(File path, final String fileNameFilter, boolean sorted){
        File[] theFiles = path.listFiles(new FilenameFilter(){
            @Override
            public boolean accept(File dir, String filename) {
                // Matching is case-sensitive and may fall anywhere in the name, so filter "log"
                // accepts both "log.txt" and "backlog".
                return filename.contains(fileNameFilter);
            }
        });

        List<File> returnValue = new ArrayList<File>();
        // A null listing, from an unreadable or non-directory path, leaves the list empty.
        if (theFiles != null){
            Collections.addAll(returnValue,theFiles);
        }

        return Common.sortFiles(returnValue);
    }
    public static List<File> ListTheContentsOf(String path, String fileNameFilter, boolean sorted){
        return ListTheContentsOf(new File(path), fileNameFilter, sorted);
    }
}
