/*
 * Uses the same label-driven state machine as b_2 in this package. It differs in taking an
 * explicit CoroutineContext, which it passes up to e5.c_2, and in listing block before receiver.
 */
package d5

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class c_2(
  completion: Continuation<Any?>,
  context: CoroutineContext,
  block: suspend Continuation<Any?>.() -> Any?,
  receiver: Continuation<Any?>
) : e5.c_2(completion, context) {
  @JvmField var j = 0
  @JvmField val k = block
  @JvmField val l = receiver

  // The first resume runs the block; a second resume only passes the result on.
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val label = j
    if (label != 0) {
      if (label != 1) {
        throw IllegalStateException("This coroutine had already completed")
      }
      j = 2
      return result.getOrThrow()
    } else {
      // j becomes 1 before the block runs, so if the block suspends, its later resume takes the
      // label 1 path and returns the result.
      j = 1
      result.getOrThrow()
      @Suppress("UNCHECKED_CAST")
      return (k as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(l, this)
    }
  }
}
