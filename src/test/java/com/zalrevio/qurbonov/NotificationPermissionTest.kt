/*
 * Checks when MainActivity asks for POST_NOTIFICATIONS while notifications are switched off: it
 * asks on start, records the time of a denial in theme_prefs_key, doesn't ask again within 48
 * hours, asks once that time has passed, and shows a rationale dialog instead of asking when the
 * system says one is due.
 */
package com.zalrevio.qurbonov

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @After
    fun end() = endActivities()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("theme_prefs_key", 0)

    private fun start() = startMainActivity().get()

    /**
     * Starts the activity, checks it asked for exactly POST_NOTIFICATIONS, and answers with the
     * given result.
     */
    private fun answer(granted: Int) = start().run {
        val request = shadowOf(this).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(granted))
    }

    @Test
    fun askedOnceIn48HoursAfterADenialRationaleAfterAGrant() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        answer(-1)
        assertTrue(System.currentTimeMillis() - prefs.getLong("notify_not_allowed_time", 0) < 60_000)
        assertNull(shadowOf(start()).lastRequestedPermission)
        // Moves the denial back 172_800_000 ms, exactly 48 hours, so the next start asks again.
        prefs.edit().putLong("notify_not_allowed_time", System.currentTimeMillis() - 172_800_000).apply()
        answer(0)
        // The count is 2 after the second request.
        assertEquals(2, prefs.getInt("notify_not_allowed_count", 0))
        assertNull(ShadowDialog.getLatestDialog())

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        assertNull(shadowOf(start()).lastRequestedPermission)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
