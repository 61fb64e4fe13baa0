// Stand-in for a library-internal request holder: c its address (or database holder), d its body, e its API key, a0 its database step.
package android.support.v4.media.session

import android.database.sqlite.SQLiteDatabase

class p_2(
    @JvmField val c: Any?,
    @JvmField val d: Any? = null,
    @JvmField val e: Any? = null,
    private val step: (SQLiteDatabase) -> Any? = { it }
) {
    fun a0(db: SQLiteDatabase): Any? = step(db)
}
