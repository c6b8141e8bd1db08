/*
 * Builds a new DomainConfig on each call; nothing is cached.
 */
package com.galravex.lib.network.net.domain

object DomainConfigFactory {
    @JvmStatic
    fun getDomainConfig(domainType: DomainType) = DomainConfig(domainType)
}
