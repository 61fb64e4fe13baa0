package tj.swallow.components.open_ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes the process lifecycle: onProcessCameToForeground runs each time the app comes to the
 * foreground, that is when its first activity starts after none was started.
 */
class DefaultProcessLifecycleObserver(
    private val onProcessCameToForeground: () -> Unit
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        onProcessCameToForeground()
    }
}
