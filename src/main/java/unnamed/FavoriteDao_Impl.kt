/*
 * Implements FavoriteDao with Room's adapter classes. Reads go through queryEntities, and each
 * insert or delete runs in its own transaction.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class FavoriteDao_Impl(private val database: RoomDatabase) : FavoriteDao {

    private val insertionAdapter = object : EntityInsertionAdapter<FavoriteEntity>(database) {
        // With OR ABORT, inserting a wallId that is already present throws a constraint exception,
        // and the transaction rolls back.
        override fun createQuery() = "INSERT OR ABORT INTO `favorite` (`wallId`,`time`) VALUES (?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: FavoriteEntity) {
            stmt.bindString(1, value.wallId)
            stmt.bindLong(2, value.time)
        }
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<FavoriteEntity>(database) {
        // The delete matches only on the key, so a FavoriteEntity with any time removes the row
        // for its wallId.
        override fun createQuery() = "DELETE FROM `favorite` WHERE `wallId` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: FavoriteEntity) {
            stmt.bindString(1, value.wallId)
        }
    }

    /**
     * The key allows at most one row, and firstOrNull turns no row into null.
     */
    override fun getFavorite(wallId: String): FavoriteEntity? =
        database.queryEntities("SELECT * FROM favorite WHERE wallId = ?", arrayOf(wallId), ::FavoriteEntity).firstOrNull()

    override fun getAll(): List<FavoriteEntity> =
        database.queryEntities("SELECT * FROM favorite ORDER BY time DESC", emptyArray(), ::FavoriteEntity)

    override fun insert(favorite: FavoriteEntity) = database.runInTransaction { insertionAdapter.insert(favorite) }

    /**
     * Deleting an id that has no row changes nothing and does not throw.
     */
    override fun delete(favorite: FavoriteEntity) = database.runInTransaction { deletionAdapter.handle(favorite) }
}
