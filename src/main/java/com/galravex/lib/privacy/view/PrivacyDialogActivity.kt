/*
 * Runs as its own page over the game, with a dialog that only its two buttons can close;
 * GMSDKManager hears the choice, and then the page finishes.
 */
package com.galravex.lib.privacy.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.galravex.lib.GMSDKManager
import com.galravex.lib.privacy.PrivacyConstant
import com.galravex.lib.util.ProxyUtils
import com.galravex.lib.util.deviceutils.GMSPUtils

/**
 * Privacy agreement: Agree stores the consent and reports it, Refuse only reports it.
 */
class PrivacyDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(ProxyUtils.getString(this, "gm_privacy_title"))
            .setMessage(ProxyUtils.getString(this, "gm_privacy_message"))
            .setCancelable(false)
            .setPositiveButton(ProxyUtils.getString(this, "gm_privacy_agree")) { _, _ ->
                GMSPUtils.getInstance(this).put(PrivacyConstant.SP_PRIVACY_KEY, "1")
                // The consent is written before the manager is told, so it is already in the
                // preferences when the agree handling runs; apply() updates them in memory at
                // once.
                GMSDKManager.onHandlePrivacyAgree(this)
                finish()
            }
            .setNegativeButton(ProxyUtils.getString(this, "gm_privacy_refuse")) { _, _ ->
                GMSDKManager.onHandlePrivacyRefuse()
                finish()
            }
            .show()
    }
}
