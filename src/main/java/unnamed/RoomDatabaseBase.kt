/*
 * An abstract RoomDatabase that adds a JournalMode with a public resolve, an onOpened hook for
 * AppDatabaseOpenDelegate, and a clearAllTables that empties every app table found in
 * sqlite_master.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room's RoomDatabase in the form AppDatabase calls it: a journal mode whose resolve is public, and
 * onOpened for its open delegate.
 */
abstract class RoomDatabaseBase : RoomDatabase() {

    enum class JournalMode {
        AUTOMATIC;

        /** Room's rule for AUTOMATIC: write-ahead logging, unless the device is low on memory. */
        fun resolve(context: Context): RoomDatabase.JournalMode {
            // A missing activity service is treated like a low-memory device, so the mode falls
            // back to TRUNCATE.
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            return if (manager != null && !manager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
            else RoomDatabase.JournalMode.TRUNCATE
        }
    }

    /** Hands the opened database to Room, as its generated open delegate does. */
    fun onOpened(db: SupportSQLiteDatabase) {
        // Sets the database Room works through, then starts the invalidation tracker on that same
        // database.
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // Tables are listed at run time, skipping SQLite's own tables, android_metadata and
        // room_master_table, so Room's identity record survives the clear.
        val tables = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'" +
                " AND name NOT IN ('android_metadata', 'room_master_table')").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
        // All the deletes share one transaction, so either every table is emptied or none is.
        runInTransaction { tables.forEach { db.execSQL("DELETE FROM `$it`") } }
    }
}
