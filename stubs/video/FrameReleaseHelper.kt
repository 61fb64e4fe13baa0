// Stand-in for ExoPlayer's video frame release helper: its vsync period and offset, unset until a display is known.
package video

import com.google.android.exoplayer2.C

class FrameReleaseHelper {
    var vsyncDurationNs = C.TIME_UNSET
    var vsyncOffsetNs = C.TIME_UNSET
}
