/*
 * Reacts to the sliding panel settling in a new state by swapping the visible control icons and
 * loading a banner ad into the matching area. The activity's panelState records the last state
 * handled, so each state is acted on once even if reported again.
 */
package app.player

import android.view.View
import android.view.ViewGroup

import com.sothree.slidinguppanel.SlidingUpPanelLayout

import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R

import app.sheet.SheetState

import app.ui.BannerAds

class SheetStateController(private val activity: MainActivity) : SlidingUpPanelLayout.PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {}

    // Each settled state is handed on; setSheetState acts on EXPANDED and COLLAPSED only.
    override fun onPanelStateChanged(panel: View, previousState: SheetState, newState: SheetState) =
        setSheetState(newState)

    fun setSheetState(state: SheetState) {
        // A repeated report of the current state does nothing, so the animations and banner loads
        // are not rerun.
        if (state != activity.panelState) {
            if (state == SheetState.EXPANDED) {
                activity.panelState = SheetState.EXPANDED
                // On expanding, the bottom-sheet image and imgDown are animated with scale values
                // 1 to 0, and the mini play/pause button is scaled down from 1 to 0.
                MainActivity.animateScale(
                    activity.imgBottomSheet,
                    activity.imgDown,
                    1f,
                    0f
                )
                MainActivity.animateScale(activity.imgPlayPauseTop, null, 1f, 0f)
                // The expanded layout gets its banner in the view with id expand; the collapsed
                // case below uses collapse.
                BannerAds.load(
                    activity,
                    activity.resources.getString(R.string.n_ads_banner_spam_fragment),
                    activity.findViewById<ViewGroup>(R.id.expand)
                )
            } else if (state == SheetState.COLLAPSED) {
                activity.panelState = SheetState.COLLAPSED
                // Collapsing passes the two icons in swapped order compared with expanding, and
                // the play/pause button scales back up from 0 to 1.
                MainActivity.animateScale(
                    activity.imgDown,
                    activity.imgBottomSheet,
                    1f,
                    0f
                )
                MainActivity.animateScale(activity.imgPlayPauseTop, null, 0f, 1f)
                BannerAds.load(
                    activity,
                    activity.resources.getString(R.string.n_ads_banner_spam_fragment),
                    activity.findViewById<ViewGroup>(R.id.collapse)
                )
            }
        }
    }
}
