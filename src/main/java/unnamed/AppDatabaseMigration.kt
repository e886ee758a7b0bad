/*
 * A Room Migration whose only step adds the recent table.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 2 added the recent table beside the favorites. */
class AppDatabaseMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Same columns and key as AppDatabaseOpenDelegate creates and validates. IF NOT EXISTS
        // lets the step run without error on a database that already has the table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `recent` (`wallId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`wallId`))")
    }
}
