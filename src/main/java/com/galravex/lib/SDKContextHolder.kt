/*
 * Holds the application context, never a passed Activity, for SDK code that has none of its own;
 * reading it before setApplicationContext throws UninitializedPropertyAccessException.
 */
package com.galravex.lib

import android.content.Context

/**
 * Keeps the application context that the game hands in once, before it calls the SDK.
 */
object SDKContextHolder {
    private lateinit var context: Context

    @JvmStatic
    fun setApplicationContext(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context = context
}
