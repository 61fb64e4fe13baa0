// Stand-in for support-v4's ViewCompat (support-v4 26 is not served): the members SlidingUpPanelLayout calls.
package android.support.v4.view

import android.view.View

object ViewCompat {
    @JvmStatic
    fun canScrollHorizontally(view: View, direction: Int) = view.canScrollHorizontally(direction)

    @JvmStatic
    fun canScrollVertically(view: View, direction: Int) = view.canScrollVertically(direction)

    @JvmStatic
    fun postInvalidateOnAnimation(view: View) = view.postInvalidateOnAnimation()

    @JvmStatic
    fun setTranslationY(view: View, translationY: Float) {
        view.translationY = translationY
    }
}
