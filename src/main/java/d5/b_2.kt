/*
 * Runs block k once with receiver l as a small state machine whose label is j. A j of 0 means not
 * started, 1 means the block has run, and 2 means a second resume has delivered the result.
 */
package d5

import e5.g_2
import kotlin.coroutines.Continuation

class b_2(
  completion: Continuation<Any?>,
  receiver: Continuation<Any?>,
  block: suspend Continuation<Any?>.() -> Any?
) : g_2(completion) {
  /**
   * Any resume after j reaches 2 throws IllegalStateException.
   */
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
      j = 1
      // A failed first result is rethrown here, so k does not run.
      result.getOrThrow()
      @Suppress("UNCHECKED_CAST")
      return (k as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(l, this)
    }
  }
}
