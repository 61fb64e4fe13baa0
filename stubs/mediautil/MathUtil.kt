// Stand-ins for ExoPlayer's utilities under the names used here: a listener event, value clamping and warning logs.
package mediautil

import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util

interface ListenerEvent {
    fun invoke(p1: Any?)
}

object MathUtil {
    fun constrain(value: Long, min: Long, max: Long) = Util.constrainValue(value, min, max)
}

object MediaLog {
    fun warn(tag: String, message: String) = Log.w(tag, message)
}
