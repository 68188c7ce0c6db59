// Stand-in for the device's MediaStore provider (authorities "media" and "0@media"): image and video
// rows of the internal and external volumes, each backed by a real file, with query, insert, update,
// delete and openFile, and change notifications on the row's collection. Files are kept where a
// device keeps them: at <relative_path><display name> below user 0's primary external storage
// volume, or below another user's (emulated/<id>/...) when relative_path is an absolute path
// there; user 0's collections list only the rows whose file lies in user 0's volume.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String volume : new String[] {"internal", "external"}) {
                    for (String kind : new String[] {"images", "video"}) {
                        db.execSQL("CREATE TABLE " + volume + "_" + kind + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                                + " _display_name TEXT, mime_type TEXT, relative_path TEXT, bucket_display_name TEXT, size INTEGER,"
                                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER, width INTEGER, height INTEGER,"
                                + " orientation INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0)");
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table of a URI such as content://media/external/images/media[/id]. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !"media".equals(segments.get(2))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String volume = segments.get(0).startsWith("external") ? "external" : segments.get(0);
        return volume + "_" + segments.get(1);
    }

    private static String rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 3 ? segments.get(3) : null;
    }

    private static String where(Uri uri, String selection) {
        String id = rowId(uri);
        if (id == null) {
            return selection;
        }
        String byId = "_id=" + Long.parseLong(id);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    private Uri collection(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return uri.buildUpon().path(segments.get(0) + "/" + segments.get(1) + "/media").build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        String where = where(uri, selection);
        if (rowId(uri) == null) {
            // A collection lists the rows whose file lies in user 0's volume
            where = (where == null || where.isEmpty() ? "" : "(" + where + ") AND ") + "instr(_data, ?) = 1";
            selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        // Rows with is_pending set are listed here too, while the device's MediaStore leaves them
        // out of a query unless the caller asks for them.
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        // The type is built from the table name, such as vnd.android.cursor.dir/external_images,
        // while the device's MediaStore gives vnd.android.cursor.dir/image for an image collection
        // and the row's own MIME type for an item.
        return rowId(uri) == null ? "vnd.android.cursor.dir/" + table : "vnd.android.cursor.item/" + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        if (!row.containsKey("date_added")) {
            row.put("date_added", now);
        }
        row.put("date_modified", now);
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(table, null, row);
        if (id < 0) {
            return null;
        }
        if (!row.containsKey("_data")) {
            // Without relative_path, images and videos alike go under DCIM/, while the device's
            // MediaStore puts images under Pictures/ and videos under Movies/.
            String relativePath = row.containsKey("relative_path") ? row.getAsString("relative_path") : "DCIM/";
            File dir = relativePath.startsWith("/") ? new File(relativePath) : new File(Environment.getExternalStorageDirectory(), relativePath);
            dir.mkdirs();
            String name = row.getAsString("_display_name");
            ContentValues data = new ContentValues();
            data.put("_data", new File(dir, name == null ? String.valueOf(id) : name).getAbsolutePath());
            db.update(table, data, "_id=" + id, null);
        }
        Uri inserted = ContentUris.withAppendedId(collection(uri), id);
        notifyChange(inserted);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the row changes here, so a new relative_path or _display_name leaves the file where
        // it was, while the device's MediaStore moves the file to match.
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = db.query(table, new String[] {"_data"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        int count = db.delete(table, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Notifies observers of the row under both names of this provider: on a device "0@media" is
     * user 0's "media", one provider, but Robolectric matches observer authorities verbatim.
     */
    private void notifyChange(Uri uri) {
        String authority = uri.getAuthority();
        Uri twin = uri.buildUpon().authority(authority.startsWith("0@") ? authority.substring(2) : "0@" + authority).build();
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(twin, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (rowId(uri) != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        File file = new File(path);
        if (mode.contains("w")) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
