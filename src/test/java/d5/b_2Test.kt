package d5

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.*
import org.junit.Test

class b_2Test {
    @Test
    fun secondResumeCompletesAndThirdFails() {
        val steps = listOf<(Continuation<Any?>, suspend Continuation<Any?>.() -> Any?) -> Continuation<Any?>>(
            { c, block -> b_2(c, c, block) },
            { c, block -> c_2(c, Dispatchers.Unconfined, block, c) })
        for (make in steps) {
            val results = mutableListOf<Result<Any?>>()
            val completion = Continuation<Any?>(EmptyCoroutineContext) { results += it }
            var receiver: Any? = null
            val step = make(completion) { receiver = this; COROUTINE_SUSPENDED }
            step.resumeWith(Result.success(Unit))
            assertSame(completion, receiver)
            assertTrue(results.isEmpty())
            step.resumeWith(Result.success("done"))
            assertEquals("done", results[0].getOrNull())
            step.resumeWith(Result.success("again"))
            assertEquals("This coroutine had already completed", results[1].exceptionOrNull()!!.message)
        }
    }
}
