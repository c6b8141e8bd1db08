/*
 * The SDK's hosts; fromValue maps a host back to its type, and a null or unknown value gives
 * DEFAULT.
 */
package com.galravex.lib.network.net.domain

enum class DomainType(val value: String) {
    DEFAULT("sdk.galravex.com"),
    OVERSEAS("sdk-global.galravex.com");

    companion object {
        @JvmStatic
        fun fromValue(value: String?) = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
