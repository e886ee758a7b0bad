/*
 * Implements the steps RoomOpenHelper drives: it creates both tables on a new database, drops them
 * on a destructive reset, checks each table's schema after migrations, and passes the database to
 * RoomDatabaseBase.onOpened on every open. The favorite and recent tables share one shape, so one
 * TABLES list and one column definition serve all of these steps.
 */
package unnamed

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates and drops the favorite and recent tables, and hands the opened database to Room. */
class AppDatabaseOpenDelegate(private val database: RoomDatabaseBase, version: Int) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            // wallId is the text primary key, so each table holds at most one row per wallpaper.
            db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`wallId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`wallId`))")
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    // No RoomDatabase.Callback is registered, so a new database needs nothing beyond its tables.
    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    /**
     * Runs on every open, so Room's database field and invalidation tracker are set before any
     * query.
     */
    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)

    /** After a migration, each table must have the columns that createAllTables gives it. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (table in TABLES) {
            // Column arguments are type, not-null, position in the primary key (wallId is the
            // first key column, time is not a key column) and no default; no foreign keys or
            // indices are expected. This must match createAllTables and AppDatabaseMigration.
            val expected = TableInfo(table, mapOf(
                "wallId" to TableInfo.Column("wallId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
                "time" to TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)), emptySet(), emptySet())
            val found = TableInfo.read(db, table)
            // Stops at the first table that differs. For example, a recent table missing its time
            // column fails with the name recent and both schema dumps, and Room refuses to open.
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "$table\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {
        val TABLES = arrayOf("favorite", "recent")
    }
}
