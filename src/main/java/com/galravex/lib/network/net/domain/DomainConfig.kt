/*
 * Turns a DomainType into an https base URL with no trailing slash.
 */
package com.galravex.lib.network.net.domain

class DomainConfig(val domainType: DomainType) {
    val baseUrl = "https://" + domainType.value
}
