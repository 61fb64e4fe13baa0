// Stand-in for kotlin's internal ContinuationImpl (R8-renamed): a continuation step that runs in the given context.
package e5

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class c_2(completion: Continuation<Any?>, override val context: CoroutineContext) : g_2(completion)
