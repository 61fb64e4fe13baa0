/*
 * Queues this runnable on a Handler at most once at a time, and does the work for its kind when
 * the handler runs it. Kind 0 only clears the flag. Every other kind takes the lock on the
 * target's counter group, resets the group if any counter is non-zero, and then sets every
 * counter's total and count to zero.
 */
package app.tasks

import android.os.Handler
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import metrics.Counter
import util.CounterGroup

class GuardedRunnable(val kind: Int, val target: Any) : Runnable {
    var posted = false

    /**
     * The flag stays true from the post until run clears it, so repeated calls before the handler
     * runs queue only one run.
     */
    fun schedule(handler: Handler) {
        if (!posted) {
            handler.post(this)
            posted = true
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                posted = false
                (target as AspectRatioFrameLayout)
            }
            else -> {
                val holder = target as CounterGroup
                synchronized(holder.group as CounterGroup) {
                    val group = holder.group as CounterGroup
                    // Only when some counter is non-zero
                    if ((group.group as Counter).count > 0 || group.counter.count > 0 ||
                        group.counters.entries.any { it.value.count > 0 }
                    ) {
                        group.reset()
                    }
                    // Zeroing runs whether or not reset did, so each counter present at this point
                    // ends with total 0 and count 0.
                    val first = group.group as Counter
                    first.total = 0L
                    first.count = 0
                    val second = group.counter
                    second.total = 0L
                    second.count = 0
                    for (entry in group.counters.entries) {
                        val value = entry.value
                        value.total = 0L
                        value.count = 0
                    }
                }
                // The flag is cleared only after the lock is released, so a schedule call made
                // meanwhile is ignored.
                posted = false
            }
        }
    }

}
