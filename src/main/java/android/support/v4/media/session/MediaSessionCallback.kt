package android.support.v4.media.session

import com.zalrevio.qurbonov.MainActivity

/**
 * The media session's transport controls (notification actions and media buttons) acting on the
 * activity's player: play, pause, next and previous, wrapping like the player's repeat mode.
 */
class MediaSessionCallback(private val activity: MainActivity) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        MainActivity.player?.playWhenReady = true
    }

    override fun onPause() {
        MainActivity.player?.playWhenReady = false
    }

    override fun onSkipToNext() {
        MainActivity.player?.seekToNextMediaItem()
    }

    override fun onSkipToPrevious() {
        MainActivity.player?.seekToPreviousMediaItem()
    }
}
