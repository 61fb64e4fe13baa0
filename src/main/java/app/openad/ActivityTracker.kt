package app.openad

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/**
 * Keeps the activity that started last in the manager's activityRef. It is recorded before the
 * process lifecycle reports the foreground, so the app-open ad shows on that activity.
 */
class ActivityTracker(private val manager: AppOpenAdManager) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        manager.activityRef = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
