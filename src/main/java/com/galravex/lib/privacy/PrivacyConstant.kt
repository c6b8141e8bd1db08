/*
 * Keys into the gm_sdk_sp preferences; the privacy key holds "1" after Agree.
 */
package com.galravex.lib.privacy

object PrivacyConstant {
    const val SP_PRIVACY_KEY = "sp_privacy_agree"
    const val SP_PERMISSION_KEY = "sp_permission_requested"
}
