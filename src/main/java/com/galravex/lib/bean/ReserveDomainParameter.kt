/*
 * A backup domain, stored per DomainType rather than per app id.
 */
package com.galravex.lib.bean

class ReserveDomainParameter(val reserveDomain: String)
