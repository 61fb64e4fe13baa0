/*
 * Checks that PreferenceUpdater writes subscribed=true into the fcmm preferences only when the
 * task succeeds. MainActivity is started first, to show that start-up alone leaves the flag unset.
 */
package app.ui

import com.google.android.gms.tasks.Tasks
import com.zalrevio.qurbonov.endActivities
import com.zalrevio.qurbonov.startMainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PreferenceUpdaterTest {
    @After
    fun end() = endActivities()

    @Test
    fun subscribedIsStoredOnlyWhenTheTopicSubscriptionSucceeds() {
        val fcm = startMainActivity().get().getSharedPreferences("fcmm", 0)
        Thread.sleep(300) // without Play services nothing is sent
        ShadowLooper.idleMainLooper()
        assertFalse(fcm.contains("subscribed"))
        // A failed task leaves the key absent, not false.
        PreferenceUpdater(fcm).onComplete(Tasks.forException(Exception()))
        assertFalse(fcm.contains("subscribed"))
        PreferenceUpdater(fcm).onComplete(Tasks.forResult(null))
        assertTrue(fcm.getBoolean("subscribed", false))
    }
}
