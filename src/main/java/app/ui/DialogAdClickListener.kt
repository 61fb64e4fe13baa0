/*
 * Dispatches clicks by kind over the untyped host and data. Kind 0 closes the host dialog and runs
 * data as the refresh action, and kind 1 hands both to MainActivity.clearTitleAndExit. Any other
 * kind treats host as a PlaylistAdapter and data as a SongViewHolder. It counts taps in
 * MainActivity.pendingIndex and shows the interstitial on every second tap when one is loaded;
 * otherwise it plays the tapped row.
 */
package app.ui

import android.app.Dialog
import android.view.View
import app.player.ActivityRefreshAction
import app.player.PlaylistAdapter
import app.player.SongViewHolder
import com.zalrevio.qurbonov.MainActivity
import com.yandex.mobile.ads.interstitial.InterstitialAd

class DialogAdClickListener(
    @JvmField val host: Any,
    @JvmField val kind: Int,
    @JvmField val data: Any
) : View.OnClickListener {

    /**
     * Swaps the order: the dialog becomes host and the activity becomes data.
     */
    constructor(activity: MainActivity, dialog: Dialog) : this(dialog, 1, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = host as Dialog
                val start = data as ActivityRefreshAction
                dialog.dismiss()
                start.invoke()
            }
            1 -> {
                val activity = data as MainActivity
                val dialog = host as Dialog
                MainActivity.clearTitleAndExit(activity, dialog)
            }
            else -> {
                val adapter = host as PlaylistAdapter
                val holder = data as SongViewHolder
                // The counter grows even when no ad is loaded, so, for example, tap 3 raises it to
                // 4, 4 % 2 == 0, and the ad shows instead of the song.
                MainActivity.pendingIndex++
                val ad = MainActivity.interstitialAd
                if (ad != null && MainActivity.pendingIndex % 2 == 0) {
                    val mediaPlayer = MainActivity.player!!
                    val isPlaying = mediaPlayer.isPlaying
                    val instance = adapter.activity
                    // Pauses only if playback is running, and records in adPending whether it did.
                    if (isPlaying) {
                        val mp = MainActivity.player
                        if (mp != null) mp.playWhenReady = false
                        MainActivity.adPending = true
                    } else {
                        MainActivity.adPending = false
                    }
                    val interstitial: InterstitialAd? = MainActivity.interstitialAd
                    interstitial?.show(instance)
                } else if (adapter.owner != null) {
                    // adapterPosition is used as the player's item index, so list rows and player
                    // items must line up; seekTo starts that item at 0 ms.
                    val pos = holder.adapterPosition
                    val mp = MainActivity.player
                    if (mp != null) {
                        mp.seekTo(pos, 0.toLong())
                        mp.playWhenReady = true
                    }
                }
            }
        }
    }
}
