package unnamed

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import java.util.concurrent.Executor

/** Room's DatabaseConfiguration, keeping the open helper factory in the type AppDatabase_Impl reads. */
class DatabaseConfig(
    context: Context,
    name: String?,
    @JvmField val openHelperFactory: FrameworkOpenHelperFactory,
    migrationContainer: RoomDatabase.MigrationContainer,
    callbacks: List<RoomDatabase.Callback>?,
    allowMainThreadQueries: Boolean,
    journalMode: RoomDatabase.JournalMode,
    queryExecutor: Executor,
    transactionExecutor: Executor,
    multiInstanceInvalidation: Boolean,
    requireMigration: Boolean,
    allowDestructiveMigrationOnDowngrade: Boolean,
    migrationNotRequiredFrom: Set<Int>?
) : DatabaseConfiguration(context, name, openHelperFactory, migrationContainer, callbacks, allowMainThreadQueries,
    journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation, requireMigration,
    allowDestructiveMigrationOnDowngrade, migrationNotRequiredFrom)
