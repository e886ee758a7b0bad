package unnamed

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates and drops the favorite and recent tables, and hands the opened database to Room. */
class AppDatabaseOpenDelegate(private val database: RoomDatabaseBase, version: Int) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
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

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)

    private companion object {
        val TABLES = arrayOf("favorite", "recent")
    }
}
