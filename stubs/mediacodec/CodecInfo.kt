// Stand-ins for ExoPlayer's codec selection: a codec's info, the alternative MIME type lookup and the score function, through ExoPlayer's own.
package mediacodec

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import player.TrackFormat

class CodecInfo(private val info: MediaCodecInfo) {
    val mimeType: String = info.mimeType

    fun isFormatSupported(format: TrackFormat, checkPerformance: Boolean) =
        if (checkPerformance) info.isFormatSupported(format) else info.isFormatFunctionallySupported(format)
}

object CodecUtil {
    fun alternativeMimeType(format: TrackFormat): String? = MediaCodecUtil.getAlternativeCodecMimeType(format)
}

interface ScoreProvider {
    fun score(item: Any?): Int
}
