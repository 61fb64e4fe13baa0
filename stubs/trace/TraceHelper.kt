// Stand-in for androidx.core's trace helper: opens a trace section.
package trace

import androidx.core.os.TraceCompat

object TraceHelper {
    fun beginSection(name: String) = TraceCompat.beginSection(name)
}
