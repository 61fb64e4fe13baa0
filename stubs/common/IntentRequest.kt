// Stand-in for a library-internal intent request whose completion ends its task.
package common

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class IntentRequest(val intent: Intent) {
    val completion = Completion()

    class Completion {
        val source = TaskCompletionSource<Void?>()

        fun finish(result: Void?) {
            source.trySetResult(result)
        }
    }
}
