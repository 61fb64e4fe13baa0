// Stand-in for a player's video-surface listener: the player it detaches from a released surface.
package playback

import com.google.android.exoplayer2.Player

class Listener(val player: Player)
