// Stand-in for a library-internal countdown latch: completes or fails its task once, as the counting code decides.
package sync

import com.google.android.gms.tasks.TaskCompletionSource

class Latch(var remaining: Long) {
    val lock = Any()
    var done = false
    val source = TaskCompletionSource<Void?>()

    fun complete() {
        done = true
        source.setResult(null)
    }

    fun fail(error: Exception) {
        done = true
        source.setException(error)
    }
}
