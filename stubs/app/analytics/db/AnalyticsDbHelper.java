// Stand-in for the Samsung Analytics SDK's log database helper (the SDK is served by no
// registry). Its user creates the logs table itself, so creating and upgrading add nothing.
package app.analytics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.analytics.LogStore;

public class AnalyticsDbHelper extends SQLiteOpenHelper implements LogStore {
    public AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
