/*
 * The platform that statistics report to; ALI is the only value besides null.
 */
package com.galravex.lib.bean

class StatisticsParameter(val reportPlatform: Platform?) {
    enum class Platform { ALI }
}
