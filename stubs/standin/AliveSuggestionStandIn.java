// Stand-in for the Alive service's privacy-suggestion provider
// (content://0@com.samsung.android.alive.service.privacysuggestion): keeps rows of analysed media
// (image rows by tag or face, video rows by tag, with their analysed times) and answers the app's
// queries, counts and call() methods by filtering and counting them. A refresh analyses the pending
// rows of the enabled features and then notifies the refresh URI. Rows are added with insert() on
// /images or /videos (media_id or video_id, tag_id, face_id, pending).
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;

public class AliveSuggestionStandIn extends ContentProvider {
    public static final String AUTHORITY = "0@com.samsung.android.alive.service.privacysuggestion";
    /** The lowest app version the service works with, answered by get_min_compatible_app_version. */
    public static int minCompatibleAppVersion = 0;

    private SQLiteOpenHelper helper;
    private boolean imageRefreshRunning;
    private boolean videoRefreshRunning;
    /** The last refresh requests, method name then its extras, for a caller that wants to check them. */
    public final List<String> refreshMethods = new ArrayList<>();
    public final List<Bundle> refreshExtras = new ArrayList<>();
    /** How long a refresh takes on the main looper's clock (0: it ends when the looper next runs). */
    public long refreshMillis = 0;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (media_id INTEGER, tag_id INTEGER, face_id INTEGER, tag_analysed_time INTEGER,"
                        + " face_analysed__time INTEGER, pending INTEGER DEFAULT 0, irrelevant INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE videos (video_id INTEGER, tag_id INTEGER, tag_analysed_time INTEGER,"
                        + " pending INTEGER DEFAULT 0, irrelevant INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        if (path.contains("video")) {
            return "videos";
        }
        if (path.contains("image")) {
            return "images";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /** Appends "column IN(?,...)" for the ids of a comma-separated list, or "0" for an empty one. */
    private static String in(String column, String csv, List<String> args) {
        List<String> marks = new ArrayList<>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    marks.add("?");
                    args.add(id.trim());
                }
            }
        }
        return marks.isEmpty() ? "0" : column + " IN(" + String.join(",", marks) + ")";
    }

    private boolean onDevice(String table, long id) {
        Uri media = Uri.withAppendedPath("images".equals(table) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        try (Cursor cursor = getContext().getContentResolver().query(media, new String[] {"_id"}, null, null, null)) {
            return cursor == null || cursor.getCount() > 0;
        } catch (RuntimeException e) {
            return true;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        boolean images = "images".equals(table);
        String idColumn = images ? "media_id" : "video_id";
        String[] columns = images ? new String[] {"media_id", "tag_id", "face_id", "tag_analysed_time", "face_analysed__time"}
                : new String[] {"video_id", "tag_id", "tag_analysed_time"};
        List<String> args = new ArrayList<>();
        String tags = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        String where = images ? "((face_id IS NULL AND " + in("tag_id", tags, args) + ") OR "
                + in("face_id", selectionArgs != null && selectionArgs.length > 1 ? selectionArgs[1] : "", args) + ")"
                : in("tag_id", tags, args);
        String order = sortOrder != null && sortOrder.matches("[a-z_]+( (ASC|DESC))?(,[a-z_]+( (ASC|DESC))?)*") ? sortOrder : null;
        MatrixCursor result = new MatrixCursor(uri.getPath().endsWith("_count") ? new String[] {idColumn} : columns);
        List<Long> counted = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table, columns,
                "pending=0 AND irrelevant=0 AND " + where, args.toArray(new String[0]), null, null, order)) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (!onDevice(table, id)) {
                    continue;
                }
                if (result.getColumnCount() == 1) {
                    if (!counted.contains(id)) {
                        counted.add(id);
                        result.addRow(new Object[] {id});
                    }
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = cursor.isNull(i) ? null : cursor.getLong(i);
                }
                result.addRow(row);
            }
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("pending")) {
            row.put("pending", 0);
        }
        if (row.getAsInteger("pending") == 0 && !row.containsKey("tag_analysed_time")) {
            row.put("tag_analysed_time", System.currentTimeMillis());
        }
        if (row.containsKey("face_id") && !row.containsKey("face_analysed__time")) {
            row.put("face_analysed__time", System.currentTimeMillis());
        }
        helper.getWritableDatabase().insert(table(uri), null, row);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues();
        if (values.containsKey("irrelevant")) {
            row.put("irrelevant", Boolean.TRUE.equals(values.getAsBoolean("irrelevant")) ? 1 : 0);
        }
        return row.size() == 0 ? 0 : helper.getWritableDatabase().update(table(uri), row, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    private int pending(String table) {
        String id = "images".equals(table) ? "media_id" : "video_id";
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(DISTINCT " + id + ") FROM " + table + " WHERE pending=1 AND irrelevant=0", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private long lastAnalysed(String table) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT MAX(tag_analysed_time) FROM " + table + " WHERE pending=0", null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** Analyses the pending rows whose tags are enabled, then notifies the refresh URI. */
    private void refresh(boolean images, Bundle extras) {
        List<String> tags = new ArrayList<>();
        if (images) {
            imageRefreshRunning = true;
            String[][] features = {{"is_sensitive_feature_enabled", "1"}, {"is_social_feature_enabled", "2"}, {"is_card_feature_enabled", "6"}};
            for (String[] feature : features) {
                if (extras != null && "true".equals(extras.getString(feature[0]))) {
                    tags.add(feature[1]);
                }
            }
        } else {
            videoRefreshRunning = true;
            if (extras != null && "true".equals(extras.getString("is_video_feature_enabled"))) {
                tags.add("1");
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<String> args = new ArrayList<>();
            ContentValues analysed = new ContentValues();
            analysed.put("pending", 0);
            analysed.put("tag_analysed_time", System.currentTimeMillis());
            String where = "pending=1 AND (" + in("tag_id", String.join(",", tags), args) + (images ? " OR face_id IS NOT NULL)" : ")");
            helper.getWritableDatabase().update(images ? "images" : "videos", analysed, where, args.toArray(new String[0]));
            if (images) {
                imageRefreshRunning = false;
            } else {
                videoRefreshRunning = false;
            }
            getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY
                    + (images ? "/refresh_image_privacy_suggestion" : "/refresh_video_privacy_suggestion")), null);
        }, refreshMillis);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case "get_refresh_status":
                result.putBoolean("is_refresh_running", imageRefreshRunning || videoRefreshRunning);
                break;
            case "get_last_analyzed_time_image":
                result.putLong("last_analyzed_time", lastAnalysed("images"));
                break;
            case "get_last_analyzed_time_video":
                result.putLong("last_analyzed_time", lastAnalysed("videos"));
                break;
            case "get_pending_images_count":
                result.putInt("pending_images_count", pending("images"));
                break;
            case "get_pending_videos_count":
                result.putInt("pending_videos_count", pending("videos"));
                break;
            case "image_suggestion_refresh":
            case "video_suggestion_refresh":
                refreshMethods.add(method + ":" + arg);
                refreshExtras.add(extras);
                refresh(method.startsWith("image"), extras);
                break;
            case "get_min_compatible_app_version":
                result.putInt("key_min_compatible_app_version", minCompatibleAppVersion);
                break;
            default:
                return null;
        }
        return result;
    }
}
