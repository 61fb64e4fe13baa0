// Stand-in for androidx.core's ActivityRecreator posts: kind 1 gives the callbacks the recreated token, kind 2 unregisters them.
package runnables

import android.app.Application
import recreation.Callbacks

class ActivityPost(val first: Any, val second: Any?, val kind: Int, val flag: Boolean) : Runnable {
    override fun run() {
        if (kind == 1) {
            (first as Callbacks).token = second
        } else {
            (first as Application).unregisterActivityLifecycleCallbacks(second as Callbacks)
        }
    }
}
