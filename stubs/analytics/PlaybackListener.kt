// Stand-ins for ExoPlayer's analytics types: a load event's info and the listener told of decoder stats, errors and loaded media.
package analytics

import com.google.android.exoplayer2.PlaybackException
import decoder.DecoderStats
import source.MediaData

class EventInfo

interface PlaybackListener {
    fun onDecoderStats(stats: DecoderStats)
    fun onPlayerError(error: PlaybackException)
    fun onMediaDataLoaded(data: MediaData)
}
