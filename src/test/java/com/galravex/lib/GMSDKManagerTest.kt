/*
 * Robolectric tests of GMSDKManager's privacy and permission flows, with a plain activity in the
 * role of the game. Each test calls the manager and checks which dialog page it started. It then
 * builds that page, clicks a button and checks the callbacks recorded in calls, the stored
 * preferences, and whether a second call skips the page. Robolectric gives each test a fresh
 * application, so preferences start empty.
 */
package com.galravex.lib

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import com.galravex.lib.privacy.PrivacyConstant
import com.galravex.lib.privacy.view.PermissionDialogActivity
import com.galravex.lib.privacy.view.PrivacyDialogActivity
import com.galravex.lib.util.deviceutils.GMSPUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GMSDKManagerTest {
    /**
     * Kotlin runs init blocks and property initializers in written order, so the holder is set
     * before the game activity below is built.
     */
    init {
        SDKContextHolder.setApplicationContext(RuntimeEnvironment.getApplication())
    }
    private val game = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val privacy = object : GMSDKManager.PrivacyCallback {
        override fun agreePrivacy() { calls += "agree" }
        override fun refusePrivacy() { calls += "refuse" }
    }
    private val permission = object : GMSDKManager.PermissionCallback {
        override fun afterRequestPermission() { calls += "after" }
    }

    private fun stored(key: String) = GMSPUtils.getInstance(game).getString(key)

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next page
     * started, or null when none is left.
     */
    private fun nextPage() = shadowOf(game).nextStartedActivity?.component?.className

    /** Opens the page that the game's call started and clicks a button of its dialog. */
    private inline fun <reified T : Activity> clickOnPage(button: Int): T {
        assertEquals(T::class.java.name, nextPage())
        // A fresh instance of the page is built, not one from the started intent; its onCreate
        // shows the dialog that getLatestAlertDialog then finds.
        val page = Robolectric.buildActivity(T::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Idling the main looper runs the work the click posted, so the callbacks and finish()
        // have happened before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun privacyAgreeIsStoredAndLaterCallsAgreeAtOnce() {
        GMSDKManager.initPrivacy(game, privacy)
        assertTrue(clickOnPage<PrivacyDialogActivity>(BUTTON_POSITIVE).isFinishing)
        assertEquals(listOf("agree"), calls)
        assertEquals("1", stored(PrivacyConstant.SP_PRIVACY_KEY))

        GMSDKManager.initPrivacy(game, privacy)
        assertEquals(listOf("agree", "agree"), calls)
        assertNull(nextPage())
        assertTrue(File(game.filesDir, "gm_sdk.log").readText().contains("initPrivacy:agree"))
    }

    @Test
    fun privacyRefuseStoresNothingAndThePageShowsAgain() {
        GMSDKManager.initPrivacy(game, privacy)
        assertTrue(clickOnPage<PrivacyDialogActivity>(BUTTON_NEGATIVE).isFinishing)
        assertEquals(listOf("refuse"), calls)
        assertNull(stored(PrivacyConstant.SP_PRIVACY_KEY))
        GMSDKManager.initPrivacy(game, privacy)
        assertEquals(PrivacyDialogActivity::class.java.name, nextPage())
    }

    @Test
    fun permissionPageAsksOnceThenLaterCallsGoOnAtOnce() {
        GMSDKManager.requestSDKPermission(game, permission)
        val page = clickOnPage<PermissionDialogActivity>(BUTTON_POSITIVE)
        val request = shadowOf(page).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions)
        assertTrue(calls.isEmpty())
        // The shadow records the request but delivers no result, so the test calls the handler
        // itself with -1, PackageManager.PERMISSION_DENIED, showing that a denial still reports.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals(listOf("after"), calls)
        assertTrue(page.isFinishing)

        // Empties the intents still queued on the game, so the null check below sees only what the
        // second call starts.
        shadowOf(game).clearNextStartedActivities()
        GMSDKManager.requestSDKPermission(game, permission)
        assertEquals(listOf("after", "after"), calls)
        assertNull(nextPage())
    }
}
