/*
 * Provides recursive copy and delete for files and directory trees, reached through Manager. Copy
 * creates each destination directory before copying its children into it, and sends plain files to
 * a streamed byte copy. Delete goes depth-first, so each directory is emptied before its own
 * delete runs.
 */
package com.tf.FileExplorerLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class FileTools {
		
    /**
     * Copies a file, or a directory recursively. For a directory it returns true once the loop
     * ends, whatever each child copy returned, or false when it cannot be listed.
     */
    protected static boolean Copy(File sourceFile, File destinationFile){
        boolean returnValue = false;
        if (sourceFile.isDirectory()){
        	destinationFile.mkdir();
        	File[] theSubFiles = sourceFile.listFiles();

            for (int i = 0; theSubFiles != null && i < theSubFiles.length; i++){
            	File currentFile = theSubFiles[i];
            	// Each child keeps its name under the destination, so copying /a to /b puts
            	// /a/x.txt at /b/x.txt.
            	Copy(currentFile, new File(destinationFile + "/" + currentFile.getName()));
            }
        	returnValue = theSubFiles != null;
        } else {
        	returnValue = copyFile(sourceFile, destinationFile);
        }
        
        return returnValue;
    }
    
    protected static boolean Delete(File toBeDeleted){
        boolean returnValue = false;
        if (toBeDeleted.isDirectory()){
            File[] theFiles = toBeDeleted.listFiles();

            for (int i = 0; theFiles != null && i < theFiles.length; i++){
                // Children go first because File.delete fails on a non-empty directory; only the
                // top-level delete's result is returned.
                Delete(theFiles[i]);
            }
        }
        returnValue = toBeDeleted.delete();
        return returnValue;
    }
    
    private static boolean copyFile(File source, File dest) {
        boolean returnValue = false;
        try {
            FileInputStream inputStream = new FileInputStream(source);
            // The nested try blocks close the output before the input, and close the input even
            // when opening the output throws.
            try {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(dest);
                    // Copies in 512 KiB chunks.
                    byte[] data = new byte[512 * 1024];
                    int count;
                    while (true) {
                        count = inputStream.read(data);
                        if (count == -1) {
                            break;
                        }
                        out.write(data, 0, count);
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            } finally {
                inputStream.close();
            }
            // Reached only when every read, write and close succeeded; an IOException is printed
            // and leaves the result false.
            returnValue = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnValue;
    }
    
}
