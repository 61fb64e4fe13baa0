/*
 * Runs TaskRunnable with one case number per target and checks the effect of each case. The
 * targets are real players, views, activities, lifecycles and preferences, plus small helper
 * objects, all under Robolectric. Tests group the cases by area. Several targets run twice to show
 * that a second run adds nothing, or that a case does nothing when its target is idle.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import androidx.emoji2.text.o_2
import androidx.lifecycle.C_2
import androidx.lifecycle.Lifecycle
import app.player.SongViewHolder
import app.transport.ActionAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.a_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalrevio.qurbonov.EqualizerView
import common.Group
import entries.Entry
import androidx.core.provider.FontsContractCompat.FontInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import playback.Listener
import prefs.PrefsWriter
import session.Controller
import sync.Latch
import tracking.Tracker
import video.VideoSurface
import work.Queue

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun mediaInternalsStopScrubbingAndReleaseSurfaceAndDrmSession() {
        val bar = DefaultTimeBar(context)
        val stops = ArrayList<Boolean>()
        bar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {}
            override fun onScrubMove(timeBar: TimeBar, position: Long) {}
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) { stops.add(canceled) }
        })
        bar.setDuration(10_000L)
        // A D-pad press starts a scrub on the time bar, so case 0 has one to end.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        TaskRunnable(0, bar).run()
        // Case 0 ends the scrub once, and the scrub is reported as not canceled.
        assertEquals(listOf(false), stops)

        val player = ExoPlayer.Builder(context).build()
        val sizes = ArrayList<Int>()
        player.addListener(object : Player.Listener {
            override fun onSurfaceSizeChanged(width: Int, height: Int) { sizes.add(width) }
        })
        val texture = SurfaceTexture(0)
        val surface = Surface(texture)
        player.setVideoSurface(surface)
        // The wrapper gets a listener built on the player; case 7 reaches the player through it.
        val videoSurface = VideoSurface(texture, surface).apply { listeners.add(Listener(player)) }
        TaskRunnable(7, videoSurface).run()
        // The player's size callback is delivered on the main looper.
        ShadowLooper.idleMainLooper()
        // The player was detached (its surface size went to 0) and the surface released.
        assertEquals(listOf(0), sizes)
        assertFalse(surface.isValid)
        // Both the Surface and its texture are dropped from the wrapper.
        assertNull(videoSurface.surface ?: videoSurface.surfaceTexture)
        player.release()

        val drm = a_2(null)
        TaskRunnable(14, drm).run()
        // After case 14, its target reports released.
        assertTrue(drm.released)
    }

    @Test
    fun uiAndLifecycleInternalsRecreateDispatchAndStore() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        // Case 2 recreates the activity. Once the looper runs, the controller holds a new
        // instance.
        TaskRunnable(2, activity).run()
        ShadowLooper.idleMainLooper()
        assertNotSame(activity, controller.get())

        val layout = TextInputLayout(ContextThemeWrapper(context, R.style.Theme_MaterialComponents))
        layout.addView(TextInputEditText(layout.context))
        // Lets the layout finish taking in its edit text before case 5 runs.
        ShadowLooper.idleMainLooper()
        TaskRunnable(5, layout).run()
        // Case 5 leaves the edit text with a layout request pending.
        assertTrue(layout.editText!!.isLayoutRequested)

        val queue = Queue()
        val initializer = Controller(queue, null) { _, _, _ -> }
        TaskRunnable(8, initializer).run()
        // Case 8 queues exactly one ActionAdapter, of type 6, whose target is the initializer.
        assertEquals(6 to initializer, (queue.items.single() as ActionAdapter).let { it.type to it.target })

        // Both flags start false, and the registry is then driven up to RESUMED.
        val process = C_2().apply { d = false; e = false }
        process.g.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        TaskRunnable(19, process).run()
        // Case 19 moves the lifecycle back down to CREATED and sets both flags.
        assertEquals(Lifecycle.State.CREATED, process.g.currentState)
        assertTrue(process.d && process.e)

        val prefs = context.getSharedPreferences("queue", Context.MODE_PRIVATE)
        TaskRunnable(22, PrefsWriter(prefs, "topics", ",").apply { deque += listOf("a", "b") }).run()
        // The deque is written with the separator after each item, including the last: "a,b,".
        assertEquals("a,b,", prefs.getString("topics", null))
    }

    @Test
    fun latchCompletesAtZeroFailsBelowAndThenStaysDone() {
        val latches = listOf(Latch(1), Latch(0), Latch(2))
        // One run each: a count of 1 reaches zero and succeeds, a count of 0 fails with
        // IllegalStateException, and a count of 2 is not done yet.
        latches.forEach { TaskRunnable(21, it).run() }
        assertTrue(latches[0].source.task.isSuccessful)
        assertTrue(latches[1].source.task.exception is IllegalStateException)
        assertFalse(latches[2].done)
        TaskRunnable(21, latches[0]).run()
        // Running a finished latch again leaves remaining at 0 instead of counting further.
        assertEquals(0L, latches[0].remaining)
    }

    @Test
    fun equalizerPausesOnlyWhileRunning() {
        val holder = SongViewHolder(View(context)).apply { equalizerView = EqualizerView(context) }
        // With no animation started, case 29 returns without effect or error.
        TaskRunnable(29, holder).run()
        holder.equalizerView.animateBars()
        TaskRunnable(29, holder).run()
        // Once the bars animate, case 29 pauses the set rather than cancelling it.
        assertTrue(holder.equalizerView.animatorSet!!.isPaused)
    }

    @Test
    fun emojiLoaderReportsAFailedFetchOnceAndCleansUp() {
        val failures = ArrayList<String?>()
        val callback = object : o_2.Callback {
            override fun onLoaded(repo: Group) = fail()
            override fun onFailed(error: Throwable?) { failures.add(error?.message) }
        }
        // The font info's last argument, its result code, is 2, and the failure message below
        // repeats it.
        val loader = o_2(context, { FontInfo(Uri.EMPTY, 0, 400, false, 2) }, callback)
        TaskRunnable(18, loader).run()
        TaskRunnable(18, loader).run()
        // Two runs give a single failure callback, never onLoaded.
        assertEquals(listOf("fetchFonts result is not OK. (2)"), failures)
        // h_2 is null after the failure.
        assertNull(loader.h_2)
    }

    @Test
    fun entryCallsBackOnceAndTrackerFailsOnPendingItems() {
        val values = ArrayList<Any?>()
        val entry = Entry(Entry.Owner(), "v") { values.add(it) }
        repeat(2) { TaskRunnable(13, entry).run() }
        // Two runs call back once with the entry's value, and the owner no longer lists the entry
        // as pending.
        assertEquals(listOf("v"), values)
        assertTrue(entry.owner.pending.isEmpty())

        val tracker = Tracker(Group()).apply { scheduled = true }
        TaskRunnable(11, tracker).run()
        // Case 11 clears scheduled on a tracker whose group is empty.
        assertFalse(tracker.scheduled)
        // A tracker whose group holds an item makes case 11 throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { TaskRunnable(11, Tracker(Group("x"))).run() }
    }
}
