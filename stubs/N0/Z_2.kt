// Stand-in for a bundled library's database opener (R8-renamed N0.Z_2): helper c, open count b, user threads f, database g.
package N0

import android.database.sqlite.SQLiteDatabase

class Z_2(@JvmField val c: Any?) {
    @JvmField var b = 0
    @JvmField val f: MutableSet<Thread> = LinkedHashSet()
    @JvmField var g: SQLiteDatabase? = null
}
