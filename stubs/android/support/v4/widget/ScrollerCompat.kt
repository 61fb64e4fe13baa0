// Stand-in for support-v4's ScrollerCompat (support-v4 26 is not served): an OverScroller, with the members SlidingUpPanelLayout calls.
package android.support.v4.widget

import android.content.Context
import android.view.animation.Interpolator
import android.widget.OverScroller

class ScrollerCompat private constructor(private val scroller: OverScroller) {
    val currX get() = scroller.currX
    val currY get() = scroller.currY
    val finalX get() = scroller.finalX
    val finalY get() = scroller.finalY
    val isFinished get() = scroller.isFinished

    fun abortAnimation() = scroller.abortAnimation()

    fun computeScrollOffset() = scroller.computeScrollOffset()

    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
        scroller.startScroll(startX, startY, dx, dy, duration)

    fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) =
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)

    companion object {
        @JvmStatic
        fun create(context: Context, interpolator: Interpolator?) =
            ScrollerCompat(if (interpolator != null) OverScroller(context, interpolator) else OverScroller(context))
    }
}
