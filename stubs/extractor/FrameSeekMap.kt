// Stand-ins for an ExoPlayer extractor's seek map (sample rate and frame count) and its timestamp converter.
package extractor

class FrameSeekMap(val sampleRate: Long, val frameCount: Long)

interface TimestampConverter {
    fun clampPresentationTime(p0: Long): Long
}
