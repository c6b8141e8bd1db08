/*
 * Wraps the private gm_sdk_sp preferences file; each getInstance makes a new wrapper, but Android
 * returns one preferences object per name, so all wrappers share data.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context

class GMSPUtils private constructor(context: Context) {
    private val sp = context.getSharedPreferences("gm_sdk_sp", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sp.getString(key, null)

    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GMSPUtils(context)
    }
}
