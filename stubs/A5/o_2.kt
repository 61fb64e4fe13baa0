// Stand-in for kotlinx.coroutines' internal SafeCollector: passes emissions on only from the collecting coroutine, until released.
package A5

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class o_2<T>(private val collector: FlowCollector<T>, private val collectContext: CoroutineContext) : FlowCollector<T> {

    private var released = false

    override suspend fun emit(value: T) {
        check(!released && currentCoroutineContext()[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine or after the collection ended"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
