// Stand-in for DivKit's color, date-time and url value types (DivKit is not served by the registry).
package l4

import java.util.TimeZone

class a_2

/** A moment b, in milliseconds since the epoch; f is the time zone it is read in. */
class b_2(@JvmField val b: Long) {
    companion object {
        @JvmField
        val f: TimeZone = TimeZone.getTimeZone("UTC")
    }
}

class c_2
