/*
 * Supplies the concrete Room database behind AliveDatabase: it builds the SQLite open helper,
 * tracks changes to its four tables and lazily creates one DAO object per accessor, each
 * constructed with this database. DatabaseCallback reports opens back through onDatabaseOpened,
 * which sets the live database and starts the invalidation tracker. No auto-migrations,
 * auto-migration specs or type converters are declared.
 */
package com.samsung.android.aliveprivacy.data.model.db;

import app.alive.util.DatabaseCallback;
import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.alive.util.TaggedHelper;
import app.alive.util.WebViewBridge;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"deprecation", "unchecked"})
public final class AliveDatabase_Impl extends AliveDatabase {
    // Volatile so the unsynchronized first read in each getter sees a DAO fully published by
    // another thread; the other three DAO fields follow the same rule.
    public volatile TaggedDelegate _faceDao;

    public volatile IndexedStore _imageInfoDao;

    public volatile TaggedHelper _privacyContTypeDao;

    public volatile WebViewBridge _privacyContTypeVideoDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper receives DatabaseCallback wrapping this database plus two fixed strings,
        // then serves as the callback of the SQLite configuration built below, so open events flow
        // back here.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(config, new DatabaseCallback(this), "01dcc46ccb24cf4d5f3136ef1adccbdc", "47de3eea67c0892236029865f2a5a23d");
        final Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        final Configuration supportSQLiteOpenHelperConfiguration = new Configuration(context, config.name, _openHelperDelegate, false, false);

        // The factory from the Room configuration makes the actual open helper, so the storage
        // backend is chosen by whoever built that configuration.
        return config.sqliteOpenHelperFactory
                .create(supportSQLiteOpenHelperConfiguration);

    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Changes to Face, PrivacyContType, ImageInfo and PrivacyContTypeVideo are tracked; with
        // both maps empty, no shadow tables or views feed into them.
        return new InvalidationTracker(this, shadowTablesMap, _viewTables, "Face", "PrivacyContType", "ImageInfo","PrivacyContTypeVideo");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List getAutoMigrations(final Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }


    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
       // Each DAO class maps to an empty list, meaning none of them needs a type converter.
       _typeConvertersMap.put(TaggedDelegate.class, Collections.emptyList());
             _typeConvertersMap.put(IndexedStore.class, Collections.emptyList());
             _typeConvertersMap.put(WebViewBridge.class, Collections.emptyList());
                _typeConvertersMap.put(TaggedHelper.class, Collections.emptyList());
       return _typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // Empties the four tables in one transaction; a failed delete rolls all of them back.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `Face`");
            _db.execSQL("DELETE FROM `PrivacyContType`");
            _db.execSQL("DELETE FROM `ImageInfo`");
            _db.execSQL("DELETE FROM `PrivacyContTypeVideo`");
            setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws; the transaction commits only if
            // setTransactionSuccessful was reached.
            endTransaction();
        }
    }

    /**
     * DatabaseCallback reports each opened database here: it becomes the current one and the
     * invalidation tracker starts on it.
     */
    public final void onDatabaseOpened(final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
    }

    // Double-checked locking: the fast path skips the lock once the DAO exists; otherwise the null
    // test is repeated under the lock on this database, which all four getters share, so only one
    // DAO per field is ever created.
    @Override
    public final TaggedDelegate getFaceDao() {
        if (_faceDao != null) {
            return _faceDao;
        } else {
            synchronized(this) {
                if(_faceDao == null) {
                    _faceDao = new TaggedDelegate(this);
                }
                return _faceDao;
            }
        }
    }

    // Same double-checked pattern as getFaceDao, caching a TaggedHelper.
    @Override
    public final TaggedHelper getPrivacyContTypeDao() {
        if (_privacyContTypeDao != null) {
            return _privacyContTypeDao;
        } else {
            synchronized(this) {
                if(_privacyContTypeDao == null) {
                    _privacyContTypeDao = new TaggedHelper(this);
                }
                return _privacyContTypeDao;
            }
        }
    }

    // Same double-checked pattern as getFaceDao, caching an IndexedStore.
    @Override
    public final IndexedStore getImageInfoDao() {
        if (_imageInfoDao != null) {
            return _imageInfoDao;
        } else {
            synchronized(this) {
                if(_imageInfoDao == null) {
                    _imageInfoDao = new IndexedStore(this);
                }
                return _imageInfoDao;
            }
        }
    }


    // Same double-checked pattern as getFaceDao, caching a WebViewBridge.
    @Override
    public final WebViewBridge getPrivacyContTypeVideoDao() {
        if (_privacyContTypeVideoDao != null) {
            return _privacyContTypeVideoDao;
        } else {
            synchronized(this) {
                if(_privacyContTypeVideoDao == null) {
                    _privacyContTypeVideoDao = new WebViewBridge(this);
                }
                return _privacyContTypeVideoDao;
            }
        }
    }
}
