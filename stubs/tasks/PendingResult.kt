// Stand-ins for play-services tasks: a pending result, the source that completes it, and the continuation that returns one.
package tasks

class PendingResult {
    @Volatile
    var isComplete = false
        private set
    var value: Any? = null
        private set

    internal fun complete(result: Any?) {
        value = result
        isComplete = true
    }
}

class ResultSource {
    val result = PendingResult()

    fun setResult(value: Any?) = result.complete(value)
}

interface ResultContinuation {
    fun subscribeToTopic(item: Any?): PendingResult
}
