package com.zalrevio.qurbonov

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import app.player.MusicBarLayoutListener

/**
 * Five bars side by side that grow and shrink from their bottom edge while animateBars runs.
 * MusicBarLayoutListener pins each bar's pivot once the bar is measured.
 */
class EqualizerView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var musicBar1: View? = null
    var musicBar2: View? = null
    var musicBar3: View? = null
    var musicBar4: View? = null
    var musicBar5: View? = null
    var animatorSet: AnimatorSet? = null

    private val bars: List<View> = List(5) { index ->
        View(context).also { bar ->
            bar.setBackgroundColor(Color.parseColor("#673AB7"))
            addView(bar, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { marginEnd = 2 })
            bar.viewTreeObserver.addOnGlobalLayoutListener(MusicBarLayoutListener(this, index))
        }
    }

    init {
        orientation = HORIZONTAL
        musicBar1 = bars[0]
        musicBar2 = bars[1]
        musicBar3 = bars[2]
        musicBar4 = bars[3]
        musicBar5 = bars[4]
    }

    // Each bar swings between a fifth and its full height at its own pace, forever.
    fun animateBars() {
        animatorSet = AnimatorSet().apply {
            playTogether(bars.mapIndexed { index, bar ->
                ObjectAnimator.ofFloat(bar, View.SCALE_Y, 0.2f, 1f).apply {
                    duration = 300L + 70L * index
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
            })
            start()
        }
    }

    fun stopBars() {
        animatorSet?.cancel()
        animatorSet = null
        bars.forEach { it.scaleY = 1f }
    }
}
