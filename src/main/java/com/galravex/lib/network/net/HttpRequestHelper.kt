/*
 * Collects the headers that the SDK's requests send; insertion order is kept, and a replaced name
 * keeps its first position.
 */
package com.galravex.lib.network.net

object HttpRequestHelper {
    /**
     * The headers that the SDK's requests send; a later value for a name replaces the earlier.
     */
    val headers = LinkedHashMap<String, String>()

    @JvmStatic
    fun addHeader(name: String, value: String) {
        headers[name] = value
    }
}
