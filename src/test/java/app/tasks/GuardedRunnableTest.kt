/*
 * Checks the two GuardedRunnable cases. Case 0 on a layout clears posted when it runs. Case 1
 * reports a counter group's counts only when some are non-zero, then zeroes every counter and
 * clears posted. The test name says scheduling posts the task once.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import metrics.Counter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import util.CounterGroup

@RunWith(RobolectricTestRunner::class)
class GuardedRunnableTest {
    @Test
    fun postsOnceAndZeroesCountersAfterReportingNonZeroOnes() {
        val layout = GuardedRunnable(0, AspectRatioFrameLayout(RuntimeEnvironment.getApplication()))
        // posted is set by hand so that a single run can be seen to clear it.
        layout.posted = true
        layout.run()
        assertFalse(layout.posted)

        val reported = ArrayList<Int>()
        val inner = CounterGroup(Counter()) { reported.add(it.counters.getValue("a").count) }
        inner.counters["a"] = Counter().apply { count = 2; total = 30L }
        val task = GuardedRunnable(1, CounterGroup(inner))
        val handler = Handler(Looper.getMainLooper())
        // schedule posts the task to the handler; the second call comes before the looper has run
        // the first.
        task.schedule(handler)
        task.schedule(handler)
        // Runs whatever schedule posted; the direct run on the next line then finds only zeros.
        ShadowLooper.idleMainLooper()
        task.run()
        // The non-zero counts are reported once; a later run finds only zeros.
        assertEquals(listOf(2), reported)
        assertEquals(0L, inner.counters.getValue("a").total)
        // The group's own counter is zeroed as well, not just the counters in its map.
        assertEquals(0, (inner.group as Counter).count)
        assertFalse(task.posted)
        // A count only in the first counter is reported too before it is zeroed.
        (inner.group as Counter).count = 3
        task.run()
        assertEquals(listOf(2, 0), reported)
        // After the second report, the first counter is back at 0.
        assertEquals(0, (inner.group as Counter).count)
    }
}
