/*
 * Keeps the UI, media session and media notification in step with the shared player held in
 * MainActivity's companion. Player state changes update the play/pause icon, the list adapter's
 * playing flag and the session's playback state. From the first ready-and-playing state on, every
 * state change rebuilds and reposts notification 97 with previous, play/pause and next buttons.
 * Position jumps refresh the track texts and images, move the adapter selection and scroll the
 * list. Both handlers index Playlist.getAudios() by the player's current media item index, so the
 * playlist and the player's items must line up.
 */
package app.player

import com.google.android.exoplayer2.Player

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import android.util.Log

import app.data.Playlist

import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R
import android.app.NotificationChannel

class PlayerEventListener(val activity: MainActivity) : Player.Listener, com.google.android.exoplayer2.analytics.AnalyticsListener {

    @SuppressLint("NotifyDataSetChanged", "RestrictedApi")
    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // Cleared first so the flag ends up true only when this call sees a ready and playing
        // player; it later decides whether the notification is ongoing.
        activity.savedPlayWhenReady = false

        // Idle, buffering and ended states match neither branch and leave the UI and playback
        // state untouched.
        when {
            state == Player.STATE_READY && playWhenReady -> {
                // Playback state is stamped with the current position, speed 1 and the
                // elapsed-realtime clock, so a session client can extrapolate progress.
                MainActivity.playbackState?.let {
                    it.setState(PlaybackStateCompat.STATE_PLAYING, MainActivity.player!!.currentPosition,
                        1f, SystemClock.elapsedRealtime())
                }
                // Miniplayer play/pause tugunini yangilash
                activity.imgPlayPauseTop.setImageResource(R.drawable.baseline_pause_circle_24)
                activity.savedPlayWhenReady = true
                // The isSeeking flag set by onPositionDiscontinuity is passed once here and then
                // cleared, so only the first ready-and-playing callback after a jump sees it.
                activity.updateRotation(true, activity.isSeeking)
                activity.isSeeking = false
                activity.adapter.isPlaying = true
                // Only the current row is rebound, which is enough for its equalizer to follow the
                // new isPlaying value.
                activity.adapter.notifyItemChanged(MainActivity.player!!.currentMediaItemIndex)
                // Counts ready-and-playing transitions; the check below uses it only to hold back
                // the notification until playback has started at least once.
                activity.readyPlayingCount += 1
                Log.d("ttttt", "1")
            }

            state == Player.STATE_READY -> {
                MainActivity.playbackState?.let {
                    it.setState(PlaybackStateCompat.STATE_PAUSED, MainActivity.player!!.currentPosition,
                        1f, SystemClock.elapsedRealtime())
                }

                // Miniplayer play/pause tugunini yangilash
                activity.imgPlayPauseTop.setImageResource(R.drawable.baseline_play_circle_24)
                // The paused branch does not clear isSeeking, so a seek while paused is still
                // reported when playback resumes.
                activity.updateRotation(false, activity.isSeeking)
                activity.adapter.isPlaying = false
                activity.adapter.notifyItemChanged(MainActivity.player!!.currentMediaItemIndex)
                Log.d("ttttt", "2")
            }
        }

        if (activity.readyPlayingCount > 0) {
            // The built state is pushed to the session before the notification is built from the
            // same builder.
            MainActivity.mediaSession?.setPlaybackState(MainActivity.playbackState?.build())
            MainActivity.playbackState?.let {
                val playbackState = it.build()
                // Uses the saved flag rather than the callback parameter, so a ready-but-paused
                // player gives false here.
                val playWhenReady = activity.savedPlayWhenReady
                val builder =
                    NotificationCompat.Builder(activity, activity.resources.getString(R.string.TYPE_SERVICE))

                val description = activity.resources.getString(R.string.media_channel_name)
                val channelId = activity.resources.getString(R.string.TYPE_SERVICE)
                // Notification channels exist only from API 26, so older devices skip channel
                // creation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(channelId, description, NotificationManager.IMPORTANCE_LOW)
                    val notificationManager =
                        activity.getSystemService(NotificationManager::class.java)
                    notificationManager.createNotificationChannel(channel)
                }


                val labelRepeat: String
                val iconRepeat: Int
                // The middle button shows the opposite of the current state: pause while playing,
                // play otherwise.
                if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    labelRepeat = activity.getString(R.string.pauseLabel)
                    iconRepeat = R.drawable.anda_icon_pause
                } else {
                    labelRepeat = activity.getString(R.string.playLabel)
                    iconRepeat = R.drawable.anda_icon_play
                }
                val actionRepeat = NotificationCompat.Action(
                    iconRepeat,
                    labelRepeat,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        activity,
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                    )
                )

                /* PREVIOUS */
                val labelPrevious = activity.getString(R.string.previousLabel)
                val iconPrevious = R.drawable.anda_icon_previous
                val actionPrevious =
                    NotificationCompat.Action(iconPrevious, labelPrevious, MediaButtonReceiver.buildMediaButtonPendingIntent(activity, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))

                /* NEXT */
                val labelNext = activity.resources.getString(R.string.nextLabel)
                val iconNext = R.drawable.anda_icon_next
                val actionNext = NotificationCompat.Action(
                    iconNext,
                    labelNext,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        activity,
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    )
                )
                // From API 31 a PendingIntent must declare its mutability; older versions get
                // FLAG_UPDATE_CURRENT instead.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                // Tapping the notification opens MainActivity through request code 1001.
                val contentIntent = PendingIntent.getActivity(
                    activity,
                    1001,
                    Intent(activity, MainActivity::class.java),
                    flags
                )

                val resources = activity.resources
                // currentMediaItemIndex is used as an index into Playlist.getAudios() here and below,
                // so it must be within that list's bounds or these lookups throw.
                val icon = resources?.let {
                    BitmapFactory.decodeResource(
                        it,
                        Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].img
                    )
                }

                builder.setContentTitle(
                    Playlist.getAudios()[
                        MainActivity.player!!.currentMediaItemIndex].title
                )

                builder.setContentText(
                    Playlist.getAudios()[
                        MainActivity.player!!.currentMediaItemIndex].artist
                )

                builder.setContentIntent(contentIntent)
                builder.setSmallIcon(R.drawable.anda_notification_logo)
                builder.setPriority(Notification.PRIORITY_HIGH)
                builder.setLargeIcon(icon)
                // Actions are appended straight to the builder's action list, which is why
                // RestrictedApi is suppressed on this method.
                builder.mActions.add(actionPrevious)
                builder.mActions.add(actionRepeat)
                builder.mActions.add(actionNext)
                // Ongoing only while playing, so a paused notification can be swiped away.
                builder.setOngoing(playWhenReady)
                val mediaStyle = MediaStyle()
                mediaStyle.setMediaSession(
                    MainActivity.mediaSession?.sessionToken)
                // 0, 1 and 2 follow the order in which the previous, play/pause and next actions
                // were added to builder.mActions.
                mediaStyle.setShowActionsInCompactView(0, 1, 2)
                builder.setStyle(mediaStyle)
                activity.notificationManager =
                    activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Posting under the fixed id 97 replaces the earlier notification instead of
                // adding a new one.
                activity.notificationManager?.notify(97, builder.build())
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPositionDiscontinuity(reason: Int) {
        // Marks the jump so the next ready-and-playing callback passes it to updateRotation.
        activity.isSeeking = true
        // The counter is 1-based: item index 0 in a 10-track playlist shows "1/10".
        activity.tvPosition.text = (MainActivity.player?.currentMediaItemIndex!! + 1).toString() + "/" + Playlist.getAudios().size.toString()
        activity.tvSong.text = Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].title
        activity.tvArtist.text = Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].artist
        activity.tvTitleBottomSong.text = Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].title
        activity.tvTitleBottomArtist.text = Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].artist
        activity.imgBottomSheet.setImageResource(Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].img)
        activity.imgPlayer.setImageResource(Playlist.getAudios()[MainActivity.player!!.currentMediaItemIndex].img)
        val adapter = activity.adapter
        val newIndex = MainActivity.player!!.currentMediaItemIndex
        // Old and new rows are both rebound so the highlight and equalizer move; if the index is
        // unchanged, the same row is simply rebound twice.
        val previousIndex = adapter.selectedIndex
        adapter.selectedIndex = newIndex
        adapter.notifyItemChanged(previousIndex)
        adapter.notifyItemChanged(adapter.selectedIndex)
        activity.songListView.scrollToPosition(MainActivity.player!!.currentMediaItemIndex)
    }


}
