// Stand-ins for ExoPlayer's player internals under the names used here; listener, metadata and format are ExoPlayer's own.
package player

typealias PlayerListener = com.google.android.exoplayer2.Player.Listener
typealias MediaInfo = com.google.android.exoplayer2.MediaMetadata
typealias TrackFormat = com.google.android.exoplayer2.Format

class LoadSettings

class PlayerConfig

class PlayerImpl(val mediaInfo: MediaInfo, val suppliedValue: Any?)

class PlayerHandle(val player: PlayerImpl)
