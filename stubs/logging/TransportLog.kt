// Stand-in for datatransport's logging helper: tags as the library does and logs through its public Logging.
package logging

import com.google.android.datatransport.runtime.logging.Logging

object TransportLog {
    fun tag(tag: String) = "TransportRuntime.$tag"
    fun error(tag: String, message: String, e: Throwable) = Logging.e(tag, message, e)
    fun debug(tag: String, format: String, arg: Any?) = Logging.d(tag, format, arg)
}
