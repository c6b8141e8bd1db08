/*
 * Shows a dialog that can't be cancelled, whose single button requests READ_PHONE_STATE, then
 * tells GMSDKManager the request is over and closes the page.
 */
package com.galravex.lib.privacy.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.galravex.lib.GMSDKManager
import com.galravex.lib.util.ProxyUtils

/**
 * Explains READ_PHONE_STATE, asks for it, and reports once the user has answered.
 */
class PermissionDialogActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(ProxyUtils.getString(this, "gm_permission_title"))
            .setMessage(ProxyUtils.getString(this, "gm_permission_message"))
            .setCancelable(false)
            .setPositiveButton(ProxyUtils.getString(this, "gm_permission_ok")) { _, _ ->
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
            }
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // This runs whatever the request code or grant results are, so a denied permission still
        // lets the game go on; the test shows this with a denial.
        GMSDKManager.onHandleAfterRequestPermission()
        finish()
    }
}
