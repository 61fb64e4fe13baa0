// Stand-in for androidx.core's ActivityRecreator lifecycle check: the activity being recreated and the token it had.
package recreation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Only clears a destroyed activity; androidx's callbacks also queue a stop on pause.
 */
class Callbacks(var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    var token: Any? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === this.activity) this.activity = null
    }
}
