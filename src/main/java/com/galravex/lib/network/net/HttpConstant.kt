/*
 * The SDK host name; it repeats DomainType.DEFAULT's value, but the two are not linked.
 */
package com.galravex.lib.network.net

object HttpConstant {
    const val SDK_DOMAIN = "sdk.galravex.com"
}
