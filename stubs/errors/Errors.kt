// Stand-in for a library-internal error helper: the error for an element nothing expected.
package errors

object Errors {
    fun unexpected(source: Iterator<*>): IllegalStateException =
        IllegalStateException("Unexpected element: " + source.next())
}
