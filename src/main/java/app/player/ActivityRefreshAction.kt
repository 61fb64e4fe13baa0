/*
 * Zero-argument callback that either releases the player and exits the activity when the case
 * index is 0, or recreates the activity for any other index.
 */
package app.player

import com.zalrevio.qurbonov.MainActivity

import kotlin.jvm.internal.Lambda

class ActivityRefreshAction(private val activity: MainActivity, private val caseIndex: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when(caseIndex) {
            0 -> {
                activity.releasePlayer()
                MainActivity.exitActivity(activity)
            }
            else -> {
                activity.recreate()
            }
        }
    }
}
