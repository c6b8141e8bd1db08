/*
 * A singleton that gates SDK startup behind a privacy consent screen and a one-time permission
 * explanation screen. initPrivacy and requestSDKPermission each store the caller's callback and
 * check a stored flag equal to "1". If the flag is missing, they launch the matching dialog
 * activity. If it is set, they call the callback at once. The onHandle methods relay outcomes to
 * whichever callbacks were stored last, and do nothing if none was set.
 */
package com.galravex.lib

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.galravex.lib.privacy.PrivacyConstant
import com.galravex.lib.privacy.view.PermissionDialogActivity
import com.galravex.lib.privacy.view.PrivacyDialogActivity
import com.galravex.lib.util.deviceutils.GMSPUtils
import com.galravex.lib.util.log.GMLogUtils

object GMSDKManager {
    /**
     * Each call to initPrivacy overwrites this field, so only the most recent caller hears about
     * agree or refuse.
     */
    var privacyCallback: PrivacyCallback? = null
    var permissionCallback: PermissionCallback? = null

    /**
     * 渠道隐私协议使用
     */
    fun initPrivacy(context: Activity, callBack: PrivacyCallback) {
        this.privacyCallback = callBack
        // Only the exact string "1" counts as agreement; a missing or different value shows the
        // privacy dialog again.
        val isAgreedPrivacy = "1" == GMSPUtils.getInstance(context).getString(PrivacyConstant.SP_PRIVACY_KEY)
        //如果本地已经存储同意，回调接口；未存储同意，显示 SDK 隐私协议
        if (!isAgreedPrivacy) {//未同意隐私协议，显示 SDK 隐私协议
            val intent = Intent(context, PrivacyDialogActivity::class.java)
            context.startActivity(intent)
        } else {//已同意隐私协议
            // On the already-agreed path, agreePrivacy runs synchronously inside this call, before
            // initPrivacy returns.
            privacyCallback?.agreePrivacy()
            GMLogUtils.writeLog("initPrivacy:agree")
            GMLogUtils.sdkLog("initPrivacy:agree")
        }
    }

    /**
     * 权限请求之后回调 [PermissionCallback.afterRequestPermission] 方法调用此方法
     */
    fun onHandleAfterRequestPermission() {
        Log.d("SDKConfigure", "权限请求结束")
        permissionCallback?.afterRequestPermission()
    }

    fun onHandlePrivacyRefuse() {
        Log.d("SDKConfigure", "隐私协议拒绝")
        privacyCallback?.refusePrivacy()
    }

    /**
     * 隐私协议同意后回调 [PrivacyCallback.agreePrivacy] 方法调用此方法
     */
    fun onHandlePrivacyAgree(context: Activity) {
        Log.d("SDKConfigure", "隐私协议同意")
        privacyCallback?.agreePrivacy()
    }

    /**
     * 权限请求
     *
     * @param context  activity
     * @param callBack
     */
    fun requestSDKPermission(context: Activity, callBack: PermissionCallback) {
        GMLogUtils.writeLog("requestSDKPermission")
        GMLogUtils.sdkLog("requestSDKPermission")
        // Each call overwrites this field, so onHandleAfterRequestPermission notifies only the
        // latest caller.
        permissionCallback = callBack
        if ("1" != GMSPUtils.getInstance(context)
                .getString(PrivacyConstant.SP_PERMISSION_KEY)
        ) {//未请求过权限，显示权限说明页并记录
            val intent = Intent(context, PermissionDialogActivity::class.java)
            context.startActivity(intent)
            // Passing 0 for both animations starts the permission screen with no transition.
            context.overridePendingTransition(0, 0)
            // The flag is written right after launching, not when the screen finishes, so a later
            // call takes the else branch even if the first screen was closed early.
            GMSPUtils.getInstance(context).put(PrivacyConstant.SP_PERMISSION_KEY, "1")
        } else {
            // When the screen was already shown once, the callback fires immediately and
            // synchronously.
            permissionCallback?.afterRequestPermission()
        }
    }

    interface PrivacyCallback {
        /**
         * 同意隐私协议
         */
        fun agreePrivacy()

        /**
         * 拒绝隐私协议
         */
        fun refusePrivacy()
    }

    interface PermissionCallback {
        /**
         * 权限请求回调
         */
        fun afterRequestPermission()
    }
}
