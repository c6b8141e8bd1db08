/*
 * Logs SDK messages either to logcat under one tag or by appending them to a file in the app's
 * private storage.
 */
package com.galravex.lib.util.log

import android.util.Log
import com.galravex.lib.SDKContextHolder
import java.io.File

object GMLogUtils {
    private const val TAG = "GMSDK"

    /**
     * Appends the line to the app's files/gm_sdk.log; a line that can't be written is dropped.
     */
    @JvmStatic
    fun writeLog(msg: String) {
        // A call made before SDKContextHolder is set is dropped too, because its lateinit error is
        // caught here as well.
        try {
            File(SDKContextHolder.getApplicationContext().filesDir, "gm_sdk.log").appendText(msg + "\n")
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun sdkLog(msg: String) {
        Log.d(TAG, msg)
    }
}
