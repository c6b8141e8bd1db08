/*
 * Carries one flag; the tests show it makes setUserAgent reuse a held user agent.
 */
package com.galravex.lib.bean

/**
 * What the game tells the SDK about the app it runs in.
 */
class AccessAppInfo(private val in996Box: Boolean) {
    fun is996Box() = in996Box
}
