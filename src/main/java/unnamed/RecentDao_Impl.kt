/*
 * Implements RecentDao with queryEntities for reading and Room's insertion adapter for writing.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecentDao_Impl(private val database: RoomDatabase) : RecentDao {

    private val insertionAdapter = object : EntityInsertionAdapter<RecentEntity>(database) {
        // With OR REPLACE, recording a wallpaper again overwrites its time, so the table holds
        // each wallpaper once, at its latest time.
        override fun createQuery() = "INSERT OR REPLACE INTO `recent` (`wallId`,`time`) VALUES (?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: RecentEntity) {
            stmt.bindString(1, value.wallId)
            stmt.bindLong(2, value.time)
        }
    }

    override fun getAll(): List<RecentEntity> =
        database.queryEntities("SELECT * FROM recent ORDER BY time DESC", emptyArray(), ::RecentEntity)

    override fun insert(recent: RecentEntity) = database.runInTransaction { insertionAdapter.insert(recent) }
}
