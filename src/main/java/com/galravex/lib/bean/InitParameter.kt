/*
 * Holds settings kept per app id; a null domainType falls back to the default domain, as the tests
 * expect.
 */
package com.galravex.lib.bean

import com.galravex.lib.network.net.domain.DomainType

class InitParameter(
    val appId: String,
    val appKey: String,
    val channelId: String,
    val isAuthSuc: Boolean,
    val isReportDeviceLogin: Boolean,
    val isMain: Boolean,
    val durationPeriod: Int,
    val domainType: DomainType? = null
)
