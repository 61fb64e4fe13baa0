/*
 * Sets the vertical pivot of one of the equalizer's five bars to that bar's bottom edge once
 * layout gives it a real height, then unregisters itself. Each instance serves one bar, chosen by
 * index.
 */
package app.player

import android.view.ViewTreeObserver

import com.zalrevio.qurbonov.EqualizerView

class MusicBarLayoutListener(
    val equalizer: EqualizerView,
    val index: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    // Once the bar has been measured, pin its pivot to the bottom edge and stop listening
    override fun onGlobalLayout() {
        // Indices 0 to 3 pick musicBar1 to musicBar4; any other value, negatives included, falls
        // through to musicBar5.
        when (index) {
            // A height of 0 means the bar is not measured yet; the listener stays registered and
            // checks again on the next layout pass.
            0 -> if (equalizer.musicBar1!!.height > 0) {
                // For example, a bar 120 px tall gets pivotY 120f, so a vertical scale shrinks and
                // grows it from the bottom.
                equalizer.musicBar1!!.pivotY = equalizer.musicBar1!!.height.toFloat()
                equalizer.musicBar1!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            1 -> if (equalizer.musicBar2!!.height > 0) {
                equalizer.musicBar2!!.pivotY = equalizer.musicBar2!!.height.toFloat()
                equalizer.musicBar2!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            2 -> if (equalizer.musicBar3!!.height > 0) {
                equalizer.musicBar3!!.pivotY = equalizer.musicBar3!!.height.toFloat()
                equalizer.musicBar3!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            3 -> if (equalizer.musicBar4!!.height > 0) {
                equalizer.musicBar4!!.pivotY = equalizer.musicBar4!!.height.toFloat()
                equalizer.musicBar4!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            else -> if (equalizer.musicBar5!!.height > 0) {
                equalizer.musicBar5!!.pivotY = equalizer.musicBar5!!.height.toFloat()
                equalizer.musicBar5!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
