/*
 * Follows the back button on MainActivity: an expanded panel collapses first, then back shows
 * either the exit dialog with a native ad or, when the app preferences hold a title, a promo
 * dialog. Each promo type is checked for the intent it starts and for clearing the title. The
 * promo's forward button and the exit button both finish the activity and release the shared
 * player.
 */
package com.zalrevio.qurbonov

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BackPressTest {
    @After
    fun end() = endActivities()

    /**
     * Storing a title, type and link before back makes back show the promo instead of the exit
     * dialog.
     */
    private fun promo(activity: MainActivity, type: String, url: String) = activity.run {
        getSharedPreferences("app", 0).edit().putString("title", "New").putString("type", type).putString("app_url", url).apply()
        onBackPressed()
        ShadowDialog.getLatestDialog()
    }

    private fun exitDialog(activity: MainActivity) = activity.run {
        onBackPressed()
        ShadowDialog.getLatestDialog().apply {
            assertTrue(findViewById<CardView>(R.id.cardAd).getChildAt(0) is NativeAdView)
        }
    }

    @Test
    fun backCollapsesThePanelThenShowsTheExitDialogOrThePromo() {
        val activity = startMainActivity().get()
        val prefs = activity.getSharedPreferences("app", 0)
        val panel = activity.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        panel.panelState = PanelState.EXPANDED
        activity.onBackPressed()
        assertEquals(PanelState.COLLAPSED, panel.panelState)
        // Cancel dismisses the exit dialog.
        exitDialog(activity).findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A link opens as given, a package as a market link, and an empty type restarts
        // MainActivity.
        val opened = listOf("url" to "https://x.org/", "package" to "x.y", "" to "").map { (type, url) ->
            val dialog = promo(activity, type, url)
            assertEquals("New", dialog.findViewById<TextView>(R.id.tvTitle).text)
            dialog.findViewById<View>(R.id.imgClose).performClick()
            // Closing the promo empties the stored title.
            assertEquals("", prefs.getString("title", null))
            // The intent the activity started during this round.
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("https://x.org/", opened[0].dataString)
        assertEquals("market://details?id=x.y", opened[1].dataString)
        assertEquals(MainActivity::class.java.name, opened[2].component!!.className)
        // None of the three closes ends the activity.
        assertFalse(activity.isFinishing)

        promo(activity, "", "").findViewById<View>(R.id.imgFwd).performClick()
        assertEquals("", prefs.getString("title", null))
        // The forward button also empties the title, finishes the activity and releases the static
        // player.
        assertTrue(activity.isFinishing && MainActivity.player == null)

        val other = startMainActivity().get()
        exitDialog(other).findViewById<View>(R.id.tvExit).performClick()
        assertTrue(other.isFinishing && MainActivity.player == null)
    }
}
