package com.zalrevio.qurbonov

import android.content.ContentProvider
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.Player
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Creates the manifest's providers (Firebase's) before any activity, as Android does and Robolectric doesn't. */
fun startProviders() = RuntimeEnvironment.getApplication().run {
    FirebaseApp.getApps(this).forEach { it.delete() }
    packageManager.getPackageInfo(packageName, 8).providers.orEmpty().forEach {
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}

private val started = mutableListOf<ActivityController<MainActivity>>()

/** Starts MainActivity after the manifest's providers; endActivities ends it. */
fun startMainActivity() = startProviders().let { Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it } }

/** startMainActivity, then waits until the player has prepared its song. */
fun startMainActivityReady() = startMainActivity().also { settle { MainActivity.player?.playbackState == Player.STATE_READY } }

/** Ends the started activities through their lifecycle: onDestroy releases the player, so none carries over. */
fun endActivities() = started.apply { forEach { it.close() } }.clear()

// The player works on its own threads. The main looper runs its tasks one at a time up to
// each 10 ms step: an endless animation (a song playing) reschedules its next frame at once,
// so an unbounded idle would never return while one runs.
fun settle(steps: Int = 300, until: () -> Boolean = { false }) {
    val looper = shadowOf(Looper.getMainLooper())
    var n = 0
    while (n++ < steps && !until()) {
        val end = SystemClock.uptimeMillis() + 10
        while (looper.nextScheduledTaskTime.toMillis() in 1..end && SystemClock.uptimeMillis() <= end) looper.runOneTask()
        if (SystemClock.uptimeMillis() < end) SystemClock.setCurrentTimeMillis(end)
        Thread.sleep(2)
    }
}
