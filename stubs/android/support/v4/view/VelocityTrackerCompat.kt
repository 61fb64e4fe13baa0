// Stand-in for support-v4's VelocityTrackerCompat (support-v4 26 is not served): the members SlidingUpPanelLayout calls.
package android.support.v4.view

import android.view.VelocityTracker

object VelocityTrackerCompat {
    @JvmStatic
    fun getXVelocity(tracker: VelocityTracker, pointerId: Int) = tracker.getXVelocity(pointerId)

    @JvmStatic
    fun getYVelocity(tracker: VelocityTracker, pointerId: Int) = tracker.getYVelocity(pointerId)
}
