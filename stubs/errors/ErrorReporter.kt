// Stand-in for a library's error reporter callback.
package errors

interface ErrorReporter {
    fun reportError(e: Exception)
}
