package com.sydalio.android.Utils;

import android.os.Environment;

/**
 * <p><h2>CheckForSDCard is used for checking whether external storage is mounted</h2></p>
 */
public class CheckForSDCard {

    //Check If SD Card is present or not method
    public static boolean isSDCardPresent() {
        //check if there is SDCard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Only a writable mount counts; MEDIA_MOUNTED_READ_ONLY returns false.
            return true;
        } else
            return false;
    }
}
