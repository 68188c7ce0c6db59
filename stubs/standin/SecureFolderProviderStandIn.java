// Stand-in for Knox Secure Folder's external provider (authority
// com.samsung.knox.securefolder.externalprovider): a plain provider that accepts the
// "EnableSecureFolderShortcut" call and remembers that the shortcut was asked for.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class SecureFolderProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.samsung.knox.securefolder.externalprovider";
    public int shortcutRequests;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"EnableSecureFolderShortcut".equals(method)) {
            return null;
        }
        shortcutRequests++;
        return new Bundle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
