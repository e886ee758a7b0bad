/*
 * Implements AppDatabase on top of Room. createOpenHelper wraps the configuration from
 * AppDatabase.getInstance in a RoomOpenHelper with an open delegate for version 2. It then asks
 * the configured factory for the SQLite helper. createInvalidationTracker watches the "favorite"
 * and "recent" tables. The two DAO getters each create their DAO once and return that same object
 * on every later call.
 */
package com.bellevo.hdwallpapers.models;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.FavoriteDao;
import unnamed.FavoriteDao_Impl;
import unnamed.FrameworkOpenHelperFactory;
import unnamed.RecentDao;
import unnamed.RecentDao_Impl;
import unnamed.SupportOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The DAO fields are volatile so the unlocked null check in the getters sees a fully built DAO
   * from another thread.
   */
  public volatile RecentDao _recentDao;

  public volatile FavoriteDao _favoriteDao;

  @Override
  public SupportOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AppDatabaseOpenDelegate(this, 2), "689c64905629444e8a5ee850f2424169", "1f6bec9ea41562167d42e0b928fcd1cd");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportOpenHelper.Configuration _sqliteConfig = new SupportOpenHelper.Configuration(_context, _name, _openHelper);
    // The factory is cast to FrameworkOpenHelperFactory, which is the type AppDatabase.getInstance
    // supplies. Any other factory type would throw ClassCastException here.
    final SupportOpenHelper _db = ((FrameworkOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(_sqliteConfig);
    return _db;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty. Only the "favorite" and "recent" tables are
    // tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite","recent");
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second check
    // inside the lock stops two threads from each building one.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public RecentDao getRecentDao() {
    if (_recentDao != null) {
      return _recentDao;
    } else {
      synchronized(this) {
        if(_recentDao == null) {
          _recentDao = new RecentDao_Impl(this);
        }
        return _recentDao;
      }
    }
  }
}
