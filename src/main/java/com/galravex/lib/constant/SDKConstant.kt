/*
 * Process-wide mutable settings; they outlive a single test, so the tests reset them afterward.
 */
package com.galravex.lib.constant

import com.galravex.lib.bean.AccessAppInfo

object SDKConstant {
    @JvmField
    var DEFAULT_APP_ID = ""
    @JvmField
    var MAIN_APP_ID = ""
    @JvmField
    var USER_AGENT = ""
    @JvmField
    var accessAppInfo: AccessAppInfo? = null
}
