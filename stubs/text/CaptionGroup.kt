// Stand-in name for ExoPlayer's cue group.
package text

typealias CaptionGroup = com.google.android.exoplayer2.text.CueGroup
