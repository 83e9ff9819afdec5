/*
 * Reorders a list of files so folders come first and plain files after, each group sorted by name
 * ignoring case.
 */
package com.tf.FileExplorerLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Common {
	
    /**
     * Works in place: the passed list is cleared, refilled and returned as the same object.
     * Example: [b.txt, dir A, a.txt] becomes [A, a.txt, b.txt].
     */
    protected static List<File> sortFiles(List<File> allFiles){
    	List<File> theFolders = new ArrayList<File>();
        List<File> theFiles = new ArrayList<File>();

        for (int i = 0; i < allFiles.size(); i++){
        	if (allFiles.get(i).isDirectory()){
        		theFolders.add(allFiles.get(i));
        	}
        }

        Collections.sort(theFolders, new Comparator<File>(){
        	@Override
        	public int compare(File file1, File file2) {
        		return file1.getName().compareToIgnoreCase(file2.getName());
        	}
        });

        for (int i = 0; i < allFiles.size(); i++){
        	if (allFiles.get(i).isDirectory()==false){
        		theFiles.add(allFiles.get(i));
        	}
        }

        Collections.sort(theFiles, new Comparator<File>(){
        	@Override
        	public int compare(File file1, File file2) {
        		return file1.getName().compareToIgnoreCase(file2.getName());
        	}
        } );

        // Clearing must wait until both loops above have finished reading allFiles.
        allFiles.clear();
        allFiles.addAll(theFolders);
        allFiles.addAll(theFiles);

        return allFiles;
    }
}
