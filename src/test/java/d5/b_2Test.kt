/*
 * Drives two step continuations, b_2 and c_2, each built around the same completion and suspending
 * block, through three resumes. The first resume runs the block with the completion as its
 * receiver. The second passes "done" to the completion. The third reaches the completion as a
 * failure saying the coroutine had already completed.
 */
package d5

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.*
import org.junit.Test

class b_2Test {
    @Test
    fun secondResumeCompletesAndThirdFails() {
        val results = mutableListOf<Result<Any?>>()
        val done = Continuation<Any?>(EmptyCoroutineContext) { results += it }
        var receiver: Any? = null
        // Returning COROUTINE_SUSPENDED stops the first resume without completing, so done gets
        // nothing until the second resume.
        val block: suspend Continuation<Any?>.() -> Any? = { receiver = this; COROUTINE_SUSPENDED }
        for (step in listOf(b_2(done, done, block), c_2(done, EmptyCoroutineContext, block, done))) {
            // Cleared for each step, so results[0] and results[1] hold only this step's two
            // completions.
            results.clear()
            receiver = null
            step.resumeWith(Result.success(Unit))
            assertSame(done, receiver)
            step.resumeWith(Result.success("done"))
            step.resumeWith(Result.success("again"))
            assertEquals("done", results[0].getOrNull())
            assertEquals("This coroutine had already completed", results[1].exceptionOrNull()!!.message)
        }
    }
}
