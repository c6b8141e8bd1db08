/*
 * Works out the kind of the current network on every read of NETWORK_TYPE, using the context kept
 * by SDKContextHolder.
 */
package com.galravex.lib.constant

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.galravex.lib.SDKContextHolder

object DeviceInfoConstant {
    /**
     * The type of the active network: "WIFI", "MOBILE", "OTHER", or "NONE".
     */
    @JvmStatic
    val NETWORK_TYPE: String
        get() {
            val cm = SDKContextHolder.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, or no capabilities for it, the result is "NONE".
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
            // "WIFI".
            return when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                else -> "OTHER"
            }
        }
}
