// Stand-in for ExoPlayer's video surface owner: its surface, surface texture and listening players.
package video

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import playback.Listener

class VideoSurface(var surfaceTexture: SurfaceTexture?, var surface: Surface?) {
    val listeners = CopyOnWriteArrayList<Listener>()
}
