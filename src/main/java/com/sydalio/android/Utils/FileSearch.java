package com.sydalio.android.Utils;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the directories or files inside a given folder.
 */

public class FileSearch {

    /**
     * Search a directory and return a list of all the directories contained inside
     * the request directory.
     * @param directory path of the directory to search
     * @return arrayList of directory paths
     */
    public static ArrayList<String> getDirectoryPaths(String directory)
    {
        // The result is never null. A missing or unreadable folder yields an empty list.
        ArrayList<String> pathArray = new ArrayList<>();

        File[] listfiles =null;
        try
        {
            File file = new File(directory);
            // listFiles returns null when the path is not a directory or cannot be read.
            listfiles = file.listFiles();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
           // A null array throws here, and the NullPointerException is caught, so an empty list is
           // returned. Only direct children are listed; there is no recursion.
           for(int i = 0; i < listfiles.length ; i++) {

                if(listfiles[i].isDirectory()) {

                    pathArray.add(listfiles[i].getAbsolutePath());

                }
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }



        return pathArray;
    }

    /**
     * Search a directory and return a list of all the files contained inside
     * of that directory
     * @param directory path of the directory to search
     * @return arrayList of paths
     */
    public static ArrayList<String> getFilePaths(String directory)
    {
        Log.e("sdfsfsfsf", directory);
        ArrayList<String> pathArray = new ArrayList<>();
        File[] listfiles = null;
        try
        {
            File file = new File(directory);
            listfiles = file.listFiles();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Only direct children that are regular files are kept, and a null array ends in the
            // catch below.
            for(int j = 0; j < listfiles.length; j++)
            {
                if(listfiles[j].isFile())
                {
                    Log.e("sdfsfsfsf", listfiles[j].getAbsolutePath());
                    pathArray.add(listfiles[j].getAbsolutePath());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pathArray;
    }


}
