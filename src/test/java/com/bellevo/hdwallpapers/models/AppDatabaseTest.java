/*
 * Exercises the favorite and recent stores through their repositories against a real database
 * file. It covers ordering by time, replacement of a repeated id, an upgrade from a schema-1 file,
 * and release of the database when the main screen is destroyed. setUp's serveBins clears the
 * shared AppDatabase instance, so each test starts with a new one.
 */
package com.bellevo.hdwallpapers.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.bellevo.hdwallpapers.TestApp;
import com.bellevo.hdwallpapers.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.FavoriteEntity;
import unnamed.FavoriteRepository;
import unnamed.RecentEntity;
import unnamed.RecentRepository;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
        application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void favoritesAreStoredListedNewestFirstAndDeleted() throws Exception {
        FavoriteRepository favorites = new FavoriteRepository(application);
        // get() blocks on the returned future until the write is done, so the reads that follow
        // see it.
        favorites.insertFavorite(new FavoriteEntity("city-1", 100L)).get();
        favorites.insertFavorite(new FavoriteEntity("nature-2", 200L)).get();
        assertEquals(new FavoriteEntity("city-1", 100L), favorites.getFavorite("city-1"));
        // Newest first means descending time: nature-2 at 200 comes before city-1 at 100.
        assertEquals(List.of("nature-2", "city-1"), favorites.getFavorites().stream().map(FavoriteEntity::getWallId).collect(Collectors.toList()));

        favorites.deleteFavorite(new FavoriteEntity("city-1", 100L)).get();
        assertNull(favorites.getFavorite("city-1"));
        // Only one of the two rows remains after the delete.
        assertEquals(1, favorites.getFavorites().size());
    }

    @Test
    public void aRecentViewedTwiceIsListedOnceNewestFirst() throws Exception {
        RecentRepository recents = new RecentRepository(application);
        recents.insertRecent(new RecentEntity("city-1", 100L)).get();
        recents.insertRecent(new RecentEntity("nature-1", 200L)).get();
        recents.insertRecent(new RecentEntity("city-1", 300L)).get();
        // city-1 is stored once, with its later time 300, which moves it ahead of nature-1 at 200.
        // A repeat view replaces the row rather than duplicating it.
        assertEquals(List.of(new RecentEntity("city-1", 300L), new RecentEntity("nature-1", 200L)), recents.getRecents());
    }

    @Test
    public void aStoredVersionOneDatabaseIsMigratedKeepingItsFavorites() throws Exception {
        File path = application.getDatabasePath("favorite-database");
        // The folder from getDatabasePath may not exist yet, and SQLite cannot create the file
        // without it.
        path.getParentFile().mkdirs();
        SQLiteDatabase stored = SQLiteDatabase.openOrCreateDatabase(path, null);
        // Only the favorite table exists, so the recent table is missing until the upgrade adds
        // it.
        stored.execSQL("CREATE TABLE `favorite` (`wallId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`wallId`))");
        stored.execSQL("INSERT INTO favorite VALUES ('city-1', 100)");
        // Version 1 is written into the file, so opening it through the app must run the upgrade.
        stored.setVersion(1);
        stored.close();

        // The first repository open triggers the upgrade, and the old favorite row must survive
        // it.
        assertEquals(new FavoriteEntity("city-1", 100L), new FavoriteRepository(application).getFavorite("city-1"));
        RecentRepository recents = new RecentRepository(application);
        recents.insertRecent(new RecentEntity("city-1", 200L)).get();
        // Writing and then reading a recent shows the upgrade left a working recent table.
        assertEquals(List.of(new RecentEntity("city-1", 200L)), recents.getRecents());
    }

    @Test
    public void theMainScreenClosingLeavesTheRowsForTheNextDatabase() throws Exception {
        AppDatabase first = AppDatabase.getInstance(application);
        new FavoriteRepository(application).insertFavorite(new FavoriteEntity("city-2", 1L)).get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroying the main screen is what closes the database and clears the shared instance.
        main.pause().stop().destroy();
        assertNull(AppDatabase.instance);

        AppDatabase next = AppDatabase.getInstance(application);
        // A new object shows the instance was rebuilt, and reading city-2 from it shows the write
        // reached the file before closing.
        assertNotSame(first, next);
        assertEquals("city-2", next.getFavoriteDao().getAll().get(0).getWallId());
    }
}
