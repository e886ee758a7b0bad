/*
 * Builds and holds one process-wide Room database file named "favorite-database". getInstance
 * builds it on the first call. It registers the single 1-to-2 migration, builds a
 * DatabaseConfiguration with the IO-thread executor, and loads the AppDatabase_Impl subclass by
 * name. It then initialises that subclass and keeps it in the public static field.
 * MainActivity.onDestroy closes it and clears that field, so the next getInstance call builds a
 * new one.
 */
package com.bellevo.hdwallpapers.models;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;

import unnamed.AppDatabaseMigration;
import unnamed.FavoriteDao;
import unnamed.FrameworkOpenHelperFactory;
import unnamed.RecentDao;
import unnamed.RoomDatabaseBase;

public abstract class AppDatabase extends RoomDatabaseBase {

    public abstract RecentDao getRecentDao();

    public abstract FavoriteDao getFavoriteDao();

    /**
     * Shared singleton; it is null until the first getInstance call and again after
     * MainActivity.onDestroy.
     */
    public static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {

        if (instance == null) {

            // Only the application context is used, so the singleton does not keep any Activity
            // alive.
            Context appContext = context.getApplicationContext();
            if ("favorite-database".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabaseBase.JournalMode journalMode = RoomDatabaseBase.JournalMode.AUTOMATIC;
            RoomDatabaseBase.MigrationContainer migrationContainer = new RoomDatabaseBase.MigrationContainer();
            Migration[] migrations = new Migration[1];
            migrations[0] = MIGRATION_1_2;
            Set<Integer> migrationVersions = new HashSet<>();
            for (Migration migration : migrations) {
                migrationVersions.add(migration.startVersion);
                migrationVersions.add(migration.endVersion);
            }
            // MIGRATION_1_2 is the only migration in the array, so the only upgrade path
            // registered is from version 1 to 2.
            migrationContainer.addMigrations(migrations);
            if (appContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // The one IO-thread executor is passed in both executor slots below, so queries and
            // transactions share it.
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkOpenHelperFactory factory = new FrameworkOpenHelperFactory();
            DatabaseConfiguration configuration = new DatabaseConfiguration(appContext, "favorite-database", factory, migrationContainer,
                    null, true, journalMode.resolve(appContext), executor, executor, false, true, false, null);

            // The generated implementation is named <ClassName>_Impl and is loaded reflectively
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Worked example: the package is "com.bellevo.hdwallpapers.models" and the
            // canonical name is that package plus ".AppDatabase". Cutting the package and its dot
            // leaves "AppDatabase", and appending "_Impl" gives "AppDatabase_Impl". Renaming or
            // moving either class breaks this lookup.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object impl;
            try {
                // The name is resolved in the same package, so the result is
                // "com.bellevo.hdwallpapers.models.AppDatabase_Impl".
                impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                // Each reflection failure is rethrown as a RuntimeException, so getInstance never
                // returns null.
                throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException e) {
                throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }
            RoomDatabaseBase database = (RoomDatabaseBase) impl;
            // The field is assigned only after init returns. If init throws, instance stays null
            // and the next call tries the whole build again.
            database.init(configuration);
            instance = (AppDatabase) database;
        }
        return instance;
    }

    /**
     * Upgrades schema version 1 to 2. Its end version matches the version 2 that AppDatabase_Impl
     * gives its open delegate.
     */
    public static final Migration MIGRATION_1_2 = new AppDatabaseMigration(1, 2);

}
