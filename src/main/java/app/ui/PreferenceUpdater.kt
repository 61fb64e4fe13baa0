/*
 * Serves as both a permission-result callback and a task completion listener, and both write to
 * the same SharedPreferences. A refusal is counted and time-stamped, a grant erases that history,
 * and a successful task marks "subscribed".
 */
package app.ui

import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.zalrevio.qurbonov.MainActivity
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener

class PreferenceUpdater(@JvmField val preferences: SharedPreferences) :
    ActivityResultCallback<Boolean>, OnCompleteListener<Void?> {
    override fun onActivityResult(granted: Boolean) {
        if (!granted) {
            // Each refusal adds one to the stored count, starting from 0 when absent, and replaces
            // the time with now; for example, a third refusal stores 3.
            val count = preferences.getInt("notify_not_allowed_count", 0)
            preferences.edit()
                .putInt("notify_not_allowed_count", count + 1)
                .putLong("notify_not_allowed_time", System.currentTimeMillis())
                .apply()
        } else {
            // Removing both keys makes the next refusal count from 1 again.
            preferences.edit()
                .remove("notify_not_allowed_time")
                .remove("notify_not_allowed_count")
                .apply()
        }
    }

    override fun onComplete(task: Task<Void?>) {
        // Reads MainActivity's shared list; the value itself is not used.
        val songsCopy = MainActivity.songs
        // "subscribed" is set only when the task succeeded; nothing here ever clears it.
        if (task.isSuccessful) {
            val e = preferences.edit()
            e.putBoolean("subscribed", true)
            e.apply()
        }
    }
}
