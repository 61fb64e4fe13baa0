// Stand-in for datatransport's SQLite event store: events, dropped-event counts and the last metrics upload time.
package persistence

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import cursors.CursorHandler
import metrics.DropReason
import runtime.StoreFunction

class EventStore(context: Context, val clock: Clock, val config: Config) :
    SQLiteOpenHelper(context, "events.db", null, 1) {

    fun interface Clock {
        fun time(): Long
    }

    class Config(val maxAgeMs: Long)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)")
        db.execSQL(
            "CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, " +
                "events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))"
        )
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time()))
    }

    /**
     * Left empty, so a changed schema is never migrated, unlike datatransport's store, which
     * upgrades its tables between versions.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun database(): SQLiteDatabase = writableDatabase

    fun inTransaction(function: StoreFunction): Any? {
        val db = database()
        db.beginTransaction()
        try {
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Runs the update and the insert outside any transaction, whereas datatransport's store checks
     * for the row and writes within one transaction.
     */
    fun recordDroppedLogs(count: Int, reason: DropReason, logSource: String) {
        val update = database().compileStatement(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?"
        )
        update.bindLong(1, count.toLong())
        update.bindString(2, logSource)
        update.bindLong(3, reason.number.toLong())
        if (update.executeUpdateDelete() == 0) {
            val row = ContentValues()
            row.put("log_source", logSource)
            row.put("reason", reason.number)
            row.put("events_dropped_count", count)
            database().insert("log_event_dropped", null, row)
        }
    }

    companion object {
        fun tryWithCursor(cursor: Cursor, handler: CursorHandler): Any? = cursor.use { handler.apply(it) }
    }
}
