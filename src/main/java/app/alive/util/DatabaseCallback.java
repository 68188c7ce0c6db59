/*
 * Tells Room how to create, drop and check the four Alive tables. The SQL in createAllTables and
 * the expected TableInfo built in expectedTable describe the same schema, and onValidateSchema
 * compares each stored table against that expected form. onOpen hands the opened database back to
 * the owning database object.
 */
package app.alive.util;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.aliveprivacy.data.model.db.AliveDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Open-helper delegate of AliveDatabase, schema version 2. Each table is keyed by its first
 * column; every column is a NOT NULL integer.
 */
public final class DatabaseCallback extends RoomOpenHelper.Delegate {
    public final AliveDatabase_Impl database;

    public DatabaseCallback(AliveDatabase_Impl database) {
        // This number is what Room compares with the stored version. Changing a table needs a new
        // number here and matching edits to the create, drop and expected-table lists.
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS turns a repeat call into a no-op for tables already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Face` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PrivacyContType` (`tagId` INTEGER NOT NULL, `tagValue` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ImageInfo` (`mId` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PrivacyContTypeVideo` (`tagId` INTEGER NOT NULL, `tagValue` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`tagId`))");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // The names must match createAllTables; a table left out here would survive a drop.
        db.execSQL("DROP TABLE IF EXISTS `Face`");
        db.execSQL("DROP TABLE IF EXISTS `PrivacyContType`");
        db.execSQL("DROP TABLE IF EXISTS `ImageInfo`");
        db.execSQL("DROP TABLE IF EXISTS `PrivacyContTypeVideo`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The builder registers no callbacks, so a new database needs nothing beyond its tables.
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    /**
     * Compares each table as stored with the schema above. The first one that differs makes the
     * result invalid, with both forms in the message.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Tables are checked in this order, so when two tables differ only the first one is
        // reported.
        String[] tables = {"Face", "PrivacyContType", "ImageInfo", "PrivacyContTypeVideo"};
        for (String table : tables) {
            TableInfo expected = expectedTable(table);
            TableInfo found = TableInfo.read(db, table);
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, table + ".\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    private static TableInfo expectedTable(String table) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>();
        if (table.equals("Face")) {
            columns.put("id", column("id", 1));
        } else if (table.equals("ImageInfo")) {
            columns.put("mId", column("mId", 1));
        } else {
            columns.put("tagId", column("tagId", 1));
            columns.put("tagValue", column("tagValue", 0));
            columns.put("type", column("type", 0));
        }
        // No foreign keys and no indices are expected for any table.
        return new TableInfo(table, columns, new HashSet<>(), new HashSet<>());
    }

    private static TableInfo.Column column(String name, int primaryKeyPosition) {
        // Position 1 marks the single primary key column and 0 a column outside the key. notNull
        // is true and no default is given, as in the CREATE statements.
        return new TableInfo.Column(name, "INTEGER", true, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
    }
}
