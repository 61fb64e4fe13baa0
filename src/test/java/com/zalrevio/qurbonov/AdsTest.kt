/*
 * Starts MainActivity with its ad views and checks where each kind of ad appears: the banner in
 * the ad container, an interstitial loaded at start and shown on every second song tap, the native
 * ad in the exit dialog, and the app-open ad handled by AppOpenAdManager when the process returns
 * to the foreground. MainActivity keeps player and ad state in companion members that outlive a
 * test, so tests reset what they check and endActivities closes every started activity afterwards.
 */
package com.zalrevio.qurbonov

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.openad.AppOpenAdManager
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * A getter, since Robolectric gives each test a new Application and a stored one would be
     * stale.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun end() = endActivities()

    @Test
    fun startShowsTheBannerAndInterstitialAndKeepsTheNativeAdForTheExitDialog() {
        // Cleared first, so the non-null check below proves this start loaded the interstitial.
        MainActivity.interstitialAd = null
        val activity = startMainActivityReady().get()
        val banner = activity.findViewById<ViewGroup>(R.id.adContainer).getChildAt(0) as BannerAdView
        // Once start has settled, the banner view holds one child.
        assertEquals(1, banner.childCount)
        assertNotNull(MainActivity.interstitialAd)
        activity.onBackPressed()
        val card = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.cardAd)
        val adView = card.getChildAt(0) as NativeAdView
        assertTrue(adView.findViewById<TextView>(R.id.titleTV).text.isNotEmpty())
    }

    @Test
    fun everySecondTapShowsTheInterstitialPausingAndThenResumingTheSong() {
        val rows = startMainActivityReady().get().findViewById<RecyclerView>(R.id.recyclerView)
        val player = MainActivity.player!!
        val tap = { rows.getChildAt(0).findViewById<View>(R.id.row_layout).performClick() }
        MainActivity.pendingIndex = 0
        tap()
        settle(200) { player.isPlaying }
        // The second tap pauses playback and marks an ad as pending.
        tap()
        assertFalse(player.playWhenReady)
        assertTrue(MainActivity.adPending)
        // A few looper steps later the ad is done, playback resumes and the pending flag is
        // cleared.
        settle(10)
        assertTrue(player.playWhenReady)
        assertFalse(MainActivity.adPending)
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackAndTheNextLoadsAfterItIsDismissed() {
        startMainActivityReady()
        val shown = app.appOpenAdManager.appOpenAd
        assertNotNull(shown)
        // The process lifecycle is set by hand: ProcessLifecycleOwner is one per JVM and stays
        // with the Application of the first test that started it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val backAndForth = {
            process.currentState = Lifecycle.State.CREATED
            process.currentState = Lifecycle.State.STARTED
            settle(100)
        }
        // Leaving and returning shows the loaded ad; its dismissal starts a new load, which gives
        // a different instance.
        backAndForth()
        val next = app.appOpenAdManager.appOpenAd
        assertNotNull(next)
        assertNotSame(shown, next)
        // Not shown on an activity other than MainActivity.
        Robolectric.buildActivity(InfoActivity::class.java).create().start()
        backAndForth()
        // With InfoActivity current the ad stays unshown, so the same instance is still loaded.
        assertSame(next, app.appOpenAdManager.appOpenAd)
    }

    @Test
    fun blankAdUnitIdFailsTheLoadAndLetsTheNextLoadStart() {
        // A blank unit id makes the load fail.
        val manager = AppOpenAdManager(app, " ", listOf(MainActivity::class.java))
        manager.loadAd()
        assertTrue(manager.isLoading.get())
        settle(100)
        assertNull(manager.appOpenAd)
        // The failure clears the loading flag, which lets the next loadAd start a new load.
        assertFalse(manager.isLoading.get())
        manager.loadAd()
        assertTrue(manager.isLoading.get())
    }
}
