/*
 * An extension on RoomDatabase that both DAO implementations use for every read. It binds the
 * string arguments, runs the query, and maps each row's wallId and time through the given
 * constructor.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

/** Runs a query on a (wallId, time) table, as Room's generated DAOs do, and makes an entity of each row. */
internal fun <T> RoomDatabase.queryEntities(sql: String, args: Array<out String>, make: (String, Long) -> T): List<T> {
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    // SQLite argument indexes start at 1, so the first string binds to index 1.
    args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
    // Room's check rejects this blocking read when it is called inside a suspending transaction.
    assertNotSuspendingTransaction()
    val cursor = DBUtil.query(this, statement, false)
    try {
        // Columns are looked up by name, so the column order of SELECT * does not matter; a table
        // without either column throws.
        val wallId = CursorUtil.getColumnIndexOrThrow(cursor, "wallId")
        val time = CursorUtil.getColumnIndexOrThrow(cursor, "time")
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(make(cursor.getString(wallId), cursor.getLong(time)))
        }
        return result
    } finally {
        cursor.close()
        statement.release()
    }
}
