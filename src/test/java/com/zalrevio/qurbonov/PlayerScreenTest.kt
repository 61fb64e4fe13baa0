/*
 * Starts MainActivity with its song list and checks the player screen against the shared
 * ExoPlayer, the media session and the playback notification. Tests act on the player directly,
 * tap views, or reach the session callbacks by reflection, then step the main looper with settle
 * so the player's threads and the animations catch up before anything is asserted. Player, songs
 * and mediaSession live on MainActivity's companion; start resets pendingIndex and endActivities
 * releases them after each test.
 */
package com.zalrevio.qurbonov

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.SongViewHolder
import com.google.android.exoplayer2.Player
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 1-6: the player screen as the app starts it. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    /**
     * Reads the current player on each use instead of keeping one from an earlier activity.
     */
    private val player get() = MainActivity.player!!
    private val songs get() = MainActivity.songs

    @After
    fun end() = endActivities()

    private fun start(): MainActivity {
        // Shared across tests, so each start resets it to index 0.
        MainActivity.pendingIndex = 0
        return startMainActivityReady().get()
    }

    private fun holder(a: MainActivity, i: Int) = a.songListView.findViewHolderForAdapterPosition(i) as SongViewHolder
    /**
     * The resource a drawable was created from, which tells which icon or artwork a view shows.
     */
    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun notification(): Notification {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The notification the app posts under id 97.
        return shadowOf(manager).getNotification(97)
    }

    @Test
    fun startListsTheSongsAndPreparesTheFirst() {
        val a = start()
        // The counter is one-based: index 0 of 39 shows as 1/39.
        assertEquals(39, a.songListView.adapter!!.itemCount)
        assertEquals("1/39", a.tvPosition.text.toString())
        assertEquals(songs[0].title, a.tvSong.text)
        assertEquals(songs[0].artist, a.tvTitleBottomArtist.text)
        assertEquals(songs[0].img, resId(a.imgPlayer))
        val row = holder(a, 1)
        assertEquals(songs[1].title, row.titleView.text)
        assertEquals(songs[1].duration, row.timeView.text)
        assertEquals(songs[1].img, resId(row.imageView))
        // Only the current row shows its equalizer.
        assertEquals(View.VISIBLE, holder(a, 0).equalizerView.visibility)
        assertEquals(View.INVISIBLE, row.equalizerView.visibility)
        assertEquals(Player.STATE_READY, player.playbackState)
        // Prepared but not playing until a tap.
        assertFalse(player.playWhenReady)
    }

    @Test
    fun tapPlaysTheRowAndTheScreenSessionAndNotificationFollow() {
        val a = start()
        holder(a, 2).itemView.findViewById<View>(R.id.row_layout).performClick()
        // Waits until playback starts, then 30 more steps for the UI, session and notification to
        // follow.
        settle(100) { player.isPlaying }
        settle(30)
        assertEquals(2, player.currentMediaItemIndex)
        assertTrue(player.playWhenReady)
        assertEquals(R.drawable.baseline_pause_circle_24, resId(a.imgPlayPauseTop))
        // A positive rotation means the artwork has started turning.
        assertTrue(a.imgPlayer.rotation > 0f)
        assertTrue(holder(a, 2).equalizerView.animatorSet!!.isRunning)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MainActivity.mediaSession!!.controller.playbackState.state)
        var n = notification()
        assertEquals(songs[2].title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(songs[2].artist, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Previous", "Pause", "Next"), n.actions.map { it.title.toString() })
        // While playing, the notification is ongoing and can't be swiped away.
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(a.getString(R.string.TYPE_SERVICE), n.channelId)

        player.playWhenReady = false
        settle(10)
        assertEquals(R.drawable.baseline_play_circle_24, resId(a.imgPlayPauseTop))
        assertEquals(PlaybackStateCompat.STATE_PAUSED, MainActivity.mediaSession!!.controller.playbackState.state)
        n = notification()
        assertEquals("Play", n.actions[1].title.toString())
        // Once paused, the ongoing flag is cleared.
        assertEquals(0, n.flags and Notification.FLAG_ONGOING_EVENT)
        // The bars restart and are paused 20 ms later.
        assertTrue(holder(a, 2).equalizerView.animatorSet!!.isPaused)
    }

    @Test
    fun recreatingReleasesTheOldSessionAndDestroyClearsIt() {
        // No wait for the player here: only the sessions matter.
        val c = startMainActivity()
        val old = MainActivity.mediaSession!!
        c.recreate()
        // The old session was released with the old activity, so its onPlay no longer reaches the
        // player.
        session("onPlay", of = old)
        assertFalse(player.playWhenReady)
        session("onPlay")
        assertTrue(player.playWhenReady)
        endActivities()
        // Destroying the last activity clears the static session.
        assertNull(MainActivity.mediaSession)
    }

    @Test
    fun trackChangeMovesCounterTitlesArtworkRowAndList() {
        val a = start()
        // Index 30 shows as 31/39.
        player.seekTo(30, 0)
        settle(20)
        assertEquals("31/39", a.tvPosition.text.toString())
        assertEquals(songs[30].title, a.tvTitleBottomSong.text)
        assertEquals(songs[30].artist, a.tvArtist.text)
        assertEquals(songs[30].img, resId(a.imgBottomSheet))
        assertEquals(30, a.adapter.selectedIndex)
        val layout = a.songListView.layoutManager as LinearLayoutManager
        // The list scrolled far enough to bring row 30 into view.
        assertTrue(layout.findLastVisibleItemPosition() >= 30)
        assertEquals(View.VISIBLE, holder(a, 30).equalizerView.visibility)
    }

    // Robolectric has no media session service: calls reach the session as that service hands
    // them on, through the session's callback stub.
    private fun session(call: String, vararg args: Any?, of: MediaSessionCompat = MainActivity.mediaSession!!) {
        // The platform session behind the compat one.
        val platform = of.mediaSession
        // The callback stub sits in the hidden field mCbStub, so reflection opens it.
        val stub = platform.javaClass.getDeclaredField("mCbStub").apply { isAccessible = true }.get(platform)
        // Calls the first public stub method with that name, with a caller name and two zeros
        // before the given arguments; the settle after it lets the callback run.
        stub.javaClass.methods.first { it.name == call }.invoke(stub, "test", 0, 0, *args)
        settle(10)
    }

    @Test
    fun transportControlsReachThePlayer() {
        val a = start()
        a.imgPlayPauseTop.performClick()
        assertTrue(player.playWhenReady)
        a.imgPlayPauseTop.performClick()
        assertFalse(player.playWhenReady)

        session("onNext")
        assertEquals(1, player.currentMediaItemIndex)
        session("onPrevious")
        session("onPrevious")
        // From index 1, two previous steps go to 0 and then wrap to 38, the last of 39 songs.
        assertEquals(38, player.currentMediaItemIndex)
        session("onPlay")
        assertTrue(player.playWhenReady)
        session("onPause")
        assertFalse(player.playWhenReady)

        // The notification's actions are media-button broadcasts for MediaButtonNotification.
        settle(10)
        // The third action is Next; its pending intent targets MediaButtonNotification.
        val next = shadowOf(notification().actions[2].actionIntent).savedIntent
        assertEquals(MainActivity.MediaButtonNotification::class.java.name, next.component!!.className)
        session("onMediaButton", next, 0, null)
        // Next from 38 wraps to 0.
        assertEquals(0, player.currentMediaItemIndex)
        val playPause = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        session("onMediaButton", Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, playPause), 0, null)
        settle(40) // a single press waits out the double-tap time
        assertTrue(player.playWhenReady)
    }

    @Test
    fun panelSwapsTheScaleAnimationsAndLoadsTheMatchingBanner() {
        val a = start()
        val panel = a.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        fun slideTo(state: PanelState) {
            panel.panelState = state
            // Each computeScroll moves the slide one step, as drawing would, until the panel
            // reports the target state.
            settle(50) { panel.computeScroll(); panel.panelState == state }
            // Drawing runs the view animations; the first one's end starts the swap.
            settle(30) { a.window.decorView.draw(Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888))); false }
        }
        slideTo(PanelState.EXPANDED)
        assertEquals(PanelState.EXPANDED, a.panelState)
        // Once expanded, the play button runs a scale animation and the collapsed-bar artwork
        // hides.
        assertTrue(a.imgPlayPauseTop.animation is ScaleAnimation)
        assertEquals(View.INVISIBLE, a.imgBottomSheet.visibility)
        assertEquals(View.VISIBLE, a.imgDown.visibility)
        // The expanded area holds one banner; collapsing puts one into the collapse container
        // instead.
        assertEquals(1, a.findViewById<ViewGroup>(R.id.expand).childCount)

        slideTo(PanelState.COLLAPSED)
        assertEquals(PanelState.COLLAPSED, a.panelState)
        assertEquals(View.VISIBLE, a.imgBottomSheet.visibility)
        assertEquals(View.INVISIBLE, a.imgDown.visibility)
        assertEquals(1, a.findViewById<ViewGroup>(R.id.collapse).childCount)
    }
}
