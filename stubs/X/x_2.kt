// Stand-in for androidx.datastore's internal SingleProcessDataStore (R8-renamed; Google Maven only): file producer a, active files i, their lock j.
package X

import java.io.File

class x_2(@JvmField val a: () -> File) {
    companion object {
        @JvmField val i = LinkedHashSet<String>()
        @JvmField val j = Any()
    }
}
