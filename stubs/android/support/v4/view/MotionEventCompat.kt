// Stand-in for support-v4's MotionEventCompat (support-v4 26 is not served): the members SlidingUpPanelLayout calls.
package android.support.v4.view

import android.view.MotionEvent

object MotionEventCompat {
    @JvmStatic
    fun getActionMasked(event: MotionEvent) = event.actionMasked

    @JvmStatic
    fun getActionIndex(event: MotionEvent) = event.actionIndex

    @JvmStatic
    fun findPointerIndex(event: MotionEvent, pointerId: Int) = event.findPointerIndex(pointerId)

    @JvmStatic
    fun getPointerCount(event: MotionEvent) = event.pointerCount

    @JvmStatic
    fun getPointerId(event: MotionEvent, pointerIndex: Int) = event.getPointerId(pointerIndex)

    @JvmStatic
    fun getX(event: MotionEvent, pointerIndex: Int) = event.getX(pointerIndex)

    @JvmStatic
    fun getY(event: MotionEvent, pointerIndex: Int) = event.getY(pointerIndex)
}
