/*
 * Declares the Room database with four DAO accessors and hands out one process-wide instance. That
 * instance is built on first request from a database named PersonDB, with main-thread queries
 * allowed and a migration registered.
 */
package com.samsung.android.aliveprivacy.data.model.db;

import app.alive.util.DatabaseMigration1To2;
import app.alive.util.IndexedStore;
import app.alive.util.TaggedDelegate;
import app.alive.util.TaggedHelper;
import app.alive.util.WebViewBridge;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

public abstract class AliveDatabase extends RoomDatabase {
    public static volatile AliveDatabase instance;
    public abstract TaggedDelegate getFaceDao();
    public abstract TaggedHelper getPrivacyContTypeDao();

    public abstract IndexedStore getImageInfoDao();

    public abstract WebViewBridge getPrivacyContTypeVideoDao();


    /**
     * Synchronized on the class, so concurrent first calls build only one database; after that the
     * context argument is ignored and the stored instance is returned.
     */
    public static synchronized AliveDatabase getInstance(Context context){
        DatabaseMigration1To2 migration = new DatabaseMigration1To2(1,2);
        if(instance ==null){
            RoomDatabase.Builder<AliveDatabase> builder = Room.databaseBuilder(context, AliveDatabase.class, "PersonDB");
            builder.allowMainThreadQueries();
            builder.addMigrations(migration);
            instance = (AliveDatabase) builder.build();
        }
        return instance;
    }
}
