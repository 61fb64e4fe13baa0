// Stand-in for kotlin's internal RestrictedContinuationImpl (R8-renamed): runs invokeSuspend and resumes the completion.
package e5

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class g_2(private val completion: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    /** A suspended step leaves the completion waiting; a value or a thrown error is handed to it. */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }
}
