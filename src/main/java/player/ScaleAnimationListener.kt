package player

import android.view.View
import android.view.animation.Animation

import com.zalrevio.qurbonov.MainActivity

/**
 * Swaps two views that share one spot: when the first has scaled away, it hides and the second
 * shows and scales from fromScale back to toScale.
 */
class ScaleAnimationListener(
    private val view: View,
    private val next: View,
    private val fromScale: Float,
    private val toScale: Float
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.INVISIBLE
        next.visibility = View.VISIBLE
        MainActivity.animateScale(next, null, fromScale, toScale)
    }
}
