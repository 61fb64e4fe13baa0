// Stand-in for androidx.core's ActivityRecreator internals: the reflected ActivityThread members used to recreate an activity below API 28.
package recreation

import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Missing fields throw here, null in androidx; the relaunch method is sought on all API levels, by
 * androidx only on 26–27.
 */
object Compat {
    val handler = Handler(Looper.getMainLooper())
    val activityClass: Class<*>? = try { Class.forName("android.app.ActivityThread") } catch (e: Throwable) { null }
    val mTokenField: Field by lazy { field("mToken") }
    val mActivityField: Field by lazy { field("mMainThread") }
    val primaryHook = method("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)
    val fallbackHook = method("performStopActivity", IBinder::class.java, Boolean::class.java)
    val dispatchMethod = method("requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
        Int::class.java, Boolean::class.java, Configuration::class.java, Configuration::class.java,
        Boolean::class.java, Boolean::class.java)

    private fun field(name: String) = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun method(name: String, vararg types: Class<*>): Method? = try {
        activityClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }
}
