// Stand-in for an error collector: it keeps the errors it is given and has a host whose reporter they go on to.
package reporting

import errors.ErrorReporter

class ErrorCollector(val host: Host) {
    val errors = ArrayList<Exception>()

    fun interface Host {
        fun errorReporter(): ErrorReporter
    }
}
